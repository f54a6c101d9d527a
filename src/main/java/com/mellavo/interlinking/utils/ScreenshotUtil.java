package com.mellavo.interlinking.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as a PNG file.
 */
public class ScreenshotUtil {

    /** The file the last screenshot was written to. */
    public static String pathfile;

    /**
     * Draws view into a bitmap and writes it to a new file whose path is then in pathfile: in the
     * app's pictures folder, or with toAlbum in the public pictures folder, in which case the media
     * scanner is told about it and a toast says where it is. When the public folder cannot be
     * written, the file goes to the app's folder and a toast says saving failed.
     */
    public static Bitmap getBitmapByView(Activity activity, View view, boolean toAlbum) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        String name = "screenshot_" + System.currentTimeMillis() + ".png";
        if (toAlbum) {
            File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
            if (write(bitmap, album)) {
                pathfile = album.getAbsolutePath();
                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scan.setData(Uri.fromFile(album));
                activity.sendBroadcast(scan);
                SCToastUtil.showToast(activity, "图片已保存到" + album.getAbsolutePath());
                return bitmap;
            }
            SCToastUtil.showToast(activity, "图片保存失败");
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        File file = new File(dir, name);
        if (write(bitmap, file)) {
            pathfile = file.getAbsolutePath();
        }
        return bitmap;
    }

    private static boolean write(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
