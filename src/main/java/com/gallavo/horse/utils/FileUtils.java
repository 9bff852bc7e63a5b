/*
 * Draws a view into a bitmap and saves a bitmap as a PNG in the shared image collection. The
 * result of getViewBitmap can be passed straight to saveImageToGallery.
 */
package com.gallavo.horse.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

public class FileUtils {

    /** 将 View 当前的内容画成图片 */
    public static Bitmap getViewBitmap(View view) {
        // The bitmap takes the view's laid-out size. A view that has not been laid out has width
        // or height 0, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 保存图片到系统相册 */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The name includes the current milliseconds, so repeated saves get different names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallavo_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when no entry could be created, and that is reported as false.
        if (uri == null) {
            return false;
        }
        try {
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            try {
                // The quality value 100 is ignored for lossless PNG; the result is compress's own
                // success flag.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed in finally even if compress throws; that exception then
                // reaches the catch and the method returns false.
                out.close();
            }
        } catch (Exception e) {
            LogUtils.e("FileUtils", e.toString());
            return false;
        }
    }
}
