/*
 * Renders a view into a bitmap, and saves a bitmap as a JPEG under external storage before asking
 * the media scanner to index it.
 */
package com.mall.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class View2Image {
  /**
   * 当前的view转换成bitmap
   */
  public static Bitmap viewConversionBitmap(View v) {
    // The view must already have a nonzero size, since createBitmap rejects a zero width or
    // height.
    int w = v.getWidth();
    int h = v.getHeight();
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    c.drawColor(Color.WHITE);
    /**  如果不设置canvas画布为白色，则生成透明 */
    v.layout(0, 0, w, h);
    v.draw(c);
    return bmp;
  }


  /**
   * 最后通过流将图片保存到系统文件夹
   *
   * @return 2 成功, -1 失败
   */
  public static int saveImageToGallery(Activity activity, Bitmap bmp) {

    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    File appDir = new File(storagePath, "qbbImage");
    if (!appDir.exists()) {
      appDir.mkdirs();
    }

    // Names come from the time to the second, so two saves in the same second write to the same
    // file.
    long timeStamp = System.currentTimeMillis();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String date = sdf.format(new Date(timeStamp));
    String fileName = date + ".jpg";
    File saveFile = new File(appDir, fileName);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(saveFile);
      // Quality 100 is the highest JPEG setting, and the broadcast that follows lets the gallery
      // list the new file.
      bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      // 最后通知图库更新
      activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getPath()))));
      return 2;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return -1;
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
