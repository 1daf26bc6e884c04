package com.game.usdk.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存，存放在应用缓存目录的mcsdk下，文件名为图片地址的md5
 */
public class FileUtils {

    private File cacheDir;

    public FileUtils(Context context) {
        cacheDir = new File(context.getCacheDir(), "mcsdk");
    }

    public boolean isFileExists(String fileName) {
        return new File(cacheDir, fileName).exists();
    }

    public Bitmap getBitmap(String fileName) {
        return BitmapFactory.decodeFile(new File(cacheDir, fileName).getPath());
    }

    /**
     * 图片为空时不保存
     */
    public void saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
