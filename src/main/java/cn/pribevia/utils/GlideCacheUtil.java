/*
 * One shared instance that reports and clears Glide's image cache; the size is the byte total of
 * Glide's photo cache directory, formatted by AppUtils.getFormatSize.
 */
package cn.pribevia.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 图片缓存：大小与清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    //清除内存缓存（主线程）与磁盘缓存（子线程）
    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the new
        // thread.
        Glide.get(app).clearMemory();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    //磁盘缓存大小，如 "1.25MB"
    public String getCacheSize(Context context) {
        return AppUtils.getFormatSize(String.valueOf(getFolderSize(Glide.getPhotoCacheDir(context))));
    }

    /**
     * Recursive byte total where a missing directory counts 0; e.g. files of 1024 and 512 bytes
     * sum to 1536, shown as "1.5KB".
     */
    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
