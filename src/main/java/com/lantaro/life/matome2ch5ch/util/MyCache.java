package com.lantaro.life.matome2ch5ch.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Named text cache in the app's cache directory. Pages are saved as name + page number, so
 * clearCache(name) clears every entry whose name starts with name.
 */
public class MyCache {
    private static final String DIR_NAME = "my_cache";
    private static File sDir;

    public static synchronized void init(Context context) {
        sDir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        sDir.mkdirs();
    }

    /**
     * @param lifetime seconds
     * @return null when the entry is absent or older than lifetime
     */
    public static synchronized String getCache(String name, long lifetime) {
        File file = new File(sDir, name);
        if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > lifetime * 1000) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void saveCache(String name, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(new File(sDir, name))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void clearCache(String name) {
        File[] files = sDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(name)) {
                    file.delete();
                }
            }
        }
    }

    public static synchronized void clearCacheAll() {
        clearCache("");
    }
}
