package com.lantaro.life.matome2ch5ch.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileCompressionUtils {

    private static final String CHAR_SET_NAME = "UTF-8";

    /**
     * String型をGZip形式に圧縮し、指定のUriのファイルに保存する
     *
     * @param targetUri     保存先のファイル
     * @param text         保存する文字列
     * @throws IOException 圧縮における例外
     */
    public static void compressStringToFile(Context context, Uri targetUri, String text) throws IOException {
        // 指定のファイルにデータを保存する
        try (GZIPOutputStream fos = new GZIPOutputStream(context.getContentResolver().openOutputStream(targetUri))) {
            // The text is encoded as UTF-8 before compression. decompressStringFromFile decodes
            // with the same CHAR_SET_NAME, so the two must stay in step.
            fos.write(text.getBytes(CHAR_SET_NAME));
        }
    }

    /**
     * GZip型の圧縮ファイルからStringに解凍する
     *
     * @throws IOException 圧縮における例外
     */
    public static String decompressStringFromFile(Context context, Uri targetUri) throws IOException {
        // Throws IOException if the content is not GZIP data of the kind compressStringToFile
        // writes.
        // byteの配列で取得
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Buffer
        byte[] buffer = new byte[1024];
        // サイズ
        int size;
        // 読み込めなくなるまで書き出す。ストリームは失敗しても閉じる
        try (InputStream is = context.getContentResolver().openInputStream(targetUri);
             GZIPInputStream fis = new GZIPInputStream(is)) {
            while ((size = fis.read(buffer)) > 0) {
                baos.write(buffer, 0, size);
            }
        }
        // ByteデータをStringへ
        byte[] bResult = baos.toByteArray();

        String strResult;

        // 閉じる
        baos.close();

        // Decoding waits until all bytes are collected, so a multibyte UTF-8 character split
        // across two 1024-byte reads still decodes correctly.
        strResult = new String(bResult, 0, bResult.length, CHAR_SET_NAME);


        return strResult;
    }
}
