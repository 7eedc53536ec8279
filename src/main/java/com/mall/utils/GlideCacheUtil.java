/*
 * Measures and clears Glide's on-disk image cache through a lazily created shared instance.
 * getCacheSize walks the photo cache directory recursively and sums the file lengths, then scales
 * the byte count into B, KB, MB or GB text. clearImageDiskCache keeps the clear off the main
 * thread, since Glide's disk clear must run on a background thread.
 */
package com.mall.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片磁盘缓存的大小与清除
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除图片磁盘缓存（不能在主线程执行，主线程时另开线程）
     */
    public void clearImageDiskCache(final Context context) {
        // On the main thread, a new thread runs the clear, and the method returns before the clear
        // finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * 图片磁盘缓存的大小
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    private long getFolderSize(File file) {
        // A missing file or directory counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when the directory cannot be read, and such a directory adds
        // nothing to the total.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes the raw double is shown, so 512 gives "512.0B".
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 1536 bytes is 1.5 KB and prints as "1.50KB", because setScale(2) keeps
            // the trailing zero.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
