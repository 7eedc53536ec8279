/*
 * Static helpers for paths, images and files. getPathByUri turns a file or content Uri into a path
 * and falls back to copyToCache when no media path is found; copyToCache, getAssetsContent and
 * copyAssetsFiles read streams through readAll, which closes the stream it is given. Image helpers
 * measure, scale and JPEG-compress bitmaps, and saveImageToGallery also asks the media scanner to
 * index the saved file. Four helpers catch I/O failure and return null, false or an empty string;
 * autoReplace and copyAssetsFiles throw instead.
 */
package com.mall.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 路径中的文件名
     */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole path is returned; e.g. "a/b.jpg" gives
        // "b.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 文件的后缀名（不含点）
     */
    public static String getSuffixName(String path) {
        // e.g. "a/b.jpg" gives "jpg"; with no dot the whole path is returned.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Uri对应的文件路径
     */
    public static String getPathByUri(Context context, Uri uri) {
        // file Uris already carry their path; every other scheme is looked up through the content
        // resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // The column index is checked first because a provider without the DATA column
                // would make getColumnIndexOrThrow throw.
                if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        // When the provider gives no path the content is copied into the cache, so the result may
        // point to a copy; null comes back only if that copy fails.
        return path != null ? path : copyToCache(context, uri);
    }

    /**
     * 没有路径的Uri（如文档Uri）：内容复制到缓存目录中的文件
     */
    private static String copyToCache(Context context, Uri uri) {
        // nanoTime keeps names distinct between calls; the .jpg suffix is fixed whatever the
        // content is.
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(readAll(context.getContentResolver().openInputStream(uri)));
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片的宽高
     */
    public static Pair<Integer, Integer> getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so no pixels are allocated; decodeFile then
        // fills outWidth and outHeight, which are -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Matrix matrix = new Matrix();
        // Each axis is scaled by target over source, e.g. 200x100 to 100x100 gives 0.5 and 1.0, so
        // the aspect ratio is not kept; filtering smooths the result.
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩图片到临时文件，用于上传
     */
    public static File compressImage(Bitmap bitmap) {
        // Quality 100 is the highest JPEG setting, so this overload keeps the most detail.
        return compressImage(bitmap, 100);
    }

    public static File compressImage(Bitmap bitmap, int quality) {
        try {
            // The file goes into the system temp directory and nothing here deletes it, so the
            // caller owns it.
            File file = File.createTempFile("compress", ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片到相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Saves into the shared public Pictures folder, named by the current time in milliseconds.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // mkdirs does nothing when the folder exists; its result is not checked, so a failure
            // surfaces as an IOException when the stream opens.
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (ok) {
                // The scanner broadcast is sent only after a successful compress, so the gallery
                // picks up the new picture.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取assets中的文本
     */
    public static String getAssetsContent(String fileName, Context context) {
        try {
            // Reads the whole asset and decodes it as UTF-8; a missing file gives an empty string
            // rather than an exception.
            return new String(readAll(context.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static void deleteSingleFile(String path) {
        File file = new File(path);
        // isFile skips directories and missing paths, so only a regular file is deleted; the
        // delete result is not returned.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 以content覆盖写入文件
     */
    public static void autoReplace(String content, String path) throws IOException {
        File file = new File(path);
        // Missing parent folders are created first; the stream truncates an existing file, so its
        // old content is replaced, not appended.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
    }

    /**
     * 复制assets中的目录（或文件）到destPath
     */
    public static void copyAssetsFiles(Context context, String assetsPath, String destPath) throws IOException {
        String[] names = context.getAssets().list(assetsPath);
        // An asset folder lists its children, so the method recurses into each with matching
        // source and destination paths; e.g. folder "a" holding "b.txt" creates destPath and
        // copies b.txt into it. A path that lists no children is copied as a file.
        if (names != null && names.length > 0) {
            new File(destPath).mkdirs();
            for (String name : names) {
                copyAssetsFiles(context, assetsPath + "/" + name, destPath + "/" + name);
            }
        } else {
            OutputStream out = new FileOutputStream(destPath);
            try {
                out.write(readAll(context.getAssets().open(assetsPath)));
            } finally {
                out.close();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1 at end of stream, then closes the input
        // before returning the collected bytes.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
