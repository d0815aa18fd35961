/*
 * Builds SimpleDateFormat objects fixed to the Asia/Tokyo zone and uses them to rewrite date
 * strings into an output format. formatDateString tries each input format in array order and
 * returns the first that parses. If none parses, it reports the string through the API holder
 * asynchronously and returns the current time instead. Each getter call creates fresh formatter
 * instances.
 */
package com.lantaro.life.matome2ch5ch.util;

import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDateUtils {

    private static String TIMEZONE = "Asia/Tokyo";
    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 予め登録されている日時のformatパターン
     */
    private static String PATTERN_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static String PATTERN_ISO8601_2 = "yyyy-MM-dd'T'HH:mmZ";
    private static String PATTERN_ISO8601_3 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static String PATTERN_ISO8601_4 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static String PATTERN_ISO8601_FOR_ERROR = "yyyy/MM/dd";

    private static String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss Z"; //RFC822
    private static String PATTERN_RFC1123_FOR_ERROR = "EEE, dd MMM yyyy HH:mm:ss";
    private static String PATTERN_RFC7231 = "EEE, dd MMM yyyy HH:mm:ss z";
    /**
     * ATOM形式
     */
    private static String PATTERN_ATOM = "yyyy-MM-dd'T'HH:mm:ssXXX";


    static public SimpleDateFormat getCommonSimpleDateFormat() {
        return getSimpleDateFormat(DATE_FORMAT);
    }

    static public SimpleDateFormat getSimpleDateFormat(String format) {
        return getSimpleDateFormat(format, null);
    }

    /**
     * format文字列及び,ロケールと,タイムゾーンをセットし,SimpleDateFormatを返す
     * ロケールがnullのとき、defaultを使用する
     */
    static public SimpleDateFormat getSimpleDateFormat(String format, Locale customLocale) {
        SimpleDateFormat sdf;
        if (customLocale == null) {
            sdf = new SimpleDateFormat(format);
        } else {
            sdf = new SimpleDateFormat(format, customLocale);
        }

        // Formatters made here parse zone-less patterns such as yyyy/MM/dd as Tokyo time and print
        // in Tokyo time, whatever the device zone.
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE));
        return sdf;
    }

    public static SimpleDateFormat[] getInputDateFormatArray() {
        // Order matters because formatDateString stops at the first pattern that parses, so a
        // string several patterns accept is read by the earliest; the zone-less _FOR_ERROR
        // patterns come last. The RFC patterns use Locale.ENGLISH so day and month names like Mon
        // or Jan match whatever the device locale.
        return new SimpleDateFormat[]{getSimpleDateFormat(PATTERN_ATOM),
                getSimpleDateFormat(PATTERN_ISO8601),
                getSimpleDateFormat(PATTERN_RFC1123, Locale.ENGLISH),
                getSimpleDateFormat(PATTERN_RFC7231, Locale.ENGLISH),
                getSimpleDateFormat(PATTERN_ISO8601_2),
                getSimpleDateFormat(PATTERN_ISO8601_3),
                getSimpleDateFormat(PATTERN_ISO8601_4),
                getSimpleDateFormat(PATTERN_RFC1123_FOR_ERROR, Locale.ENGLISH),
                getSimpleDateFormat(PATTERN_ISO8601_FOR_ERROR)
        };
    }

    /**
     * Any exception, including a null dateString, moves on to the next format. For example,
     * "2020-01-02T03:04:05+09:00" parses under the ATOM pattern and, with the common format,
     * becomes "2020-01-02 03:04:05".
     */
    public static String formatDateString(String dateString, SimpleDateFormat outputFormat, SimpleDateFormat[] inputFormats) {
        String result;
        for (SimpleDateFormat inputFormat : inputFormats) {
            try {
                result = outputFormat.format(inputFormat.parse(dateString));
                return result;
            } catch (Exception e) {
                // 変換できなかったら次のSimpleDateFormatで
            }
        }
        // 日付フォーマットがエラーを起こしていたら報告する
        RequestApiHolder.getInstance().getApiMaster().notifyErrorDateFormat(dateString).enqueue(new Callback<Void>() {
            // Both callbacks are empty, so the report's outcome never changes the returned value.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });

        // エラーの時は、時刻に日付フォーマット文字列を利用できないので、現在時刻で代替する
        result = outputFormat.format(new Date());
        // An empty inputFormats array skips the loop, so it also gets the report and the current
        // time.
        return result;
    }

}
