/*
 * Loads a bitmap for a URL from three places in turn: an in-memory map, a file cache handled by
 * FileUtils, and the network. The MD5 of the URL is the key in the map and the file name in the
 * file cache. A file-cache hit is copied into the map. A network result is saved to the file cache
 * by the pool task but is not put into the map. One shared instance is created lazily. Downloads
 * run on a two-thread pool, but the calling thread waits for each one to finish.
 */
package com.game.usdk.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DigestUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Singleton holding the memory cache, the file helper and the download pool.
 */
public class ImageUtils {

    /**
     * 单例
     */
    private static ImageUtils instance;

    //内存中可以缓存的最大图片,M
    private int MAX_CACHE_IMG_SIZE_M = 30;
    //图片的缓存,Gc友好
    private WeakHashMap<String, Bitmap> imgs;

    private FileUtils fileUtils;
    private String IMAGE_CACHE_PATH = Environment.getDownloadCacheDirectory().getPath() + "/mcsdk/";
    private ExecutorService threadPool;

    private ImageUtils(Context context) {
        // WeakHashMap lets the garbage collector drop an entry once nothing else holds its key
        // string.
        imgs = new WeakHashMap<String, Bitmap>();
        //初始化文件
        fileUtils = new FileUtils(context);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static synchronized ImageUtils getInstance(Context context) {
        // The method is synchronized, so only one instance is built; the Context from the first
        // call is kept and later ones are ignored.
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;

    }

    /**
     * 加载图片
     *
     * @param imgUrl 如果 imgurl 是 空. 返回空对象
     * @return
     */
    public Bitmap load(String imgUrl) {
        // A null or empty URL returns null without touching any cache.
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        //获取md5
        final String imgUrl_md5 = DigestUtil.md5(imgUrl);
        LoggerU.i("image load url:" + imgUrl + ", md5:" + imgUrl_md5);

        //从内存中寻找,存在且不为空
        if (imgs != null) {
            // Both checks are needed so that a key mapped to null falls through to the file cache.
            if (imgs.containsKey(imgUrl_md5) && imgs.get(imgUrl_md5) != null) {
                return imgs.get(imgUrl_md5);
            }
        }

        //内存中没有,从sd卡中寻找
        if (fileUtils.isFileExists(imgUrl_md5)) {
            // The file is looked up by the same MD5 name that download() saves under.
            Bitmap bitmap_temp = fileUtils.getBitmap(imgUrl_md5);
            if (bitmap_temp != null) {
                imgs.put(imgUrl_md5, bitmap_temp);
                return bitmap_temp;
            }
        }
        //网络中
        return download(imgUrl);
    }

    public synchronized ExecutorService getThreadPool() {
        // Fixed at two threads; the pool is created on first use under the instance lock.
        int poolSize = 2;
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(poolSize);
        }
        return threadPool;
    }

    /**
     * 开新到线程下载这张图片，等下载完成后返回
     *
     * @param imgUrl
     */
    public Bitmap download(String imgUrl) {
        //路径md5,文件名
        final String imgUrl_md5 = DigestUtil.md5(imgUrl);
        // A one-element array lets the anonymous Runnable hand its result back, since captured
        // locals must be final.
        final Bitmap[] bitmap = new Bitmap[1];
        //在线程池中下载并保存到文件
        Future<?> task = getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                bitmap[0] = getBitmapFromUrl(imgUrl);

                try {
                    // Saved under the MD5 name so the next load() finds it in the file cache; an
                    // IOException is only printed.
                    fileUtils.saveBitmap(imgUrl_md5, bitmap[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Blocks until the task ends; an interrupt or execution failure is printed, and
            // whatever bitmap[0] holds, possibly null, is returned.
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap[0];
    }

    /**
     * 通过URL获得Bitmap对象
     *
     * @param url
     * @return
     */
    private Bitmap getBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        try {
            URL mImageUrl = new URL(url);
            con = (HttpURLConnection) mImageUrl.openConnection();
            // 10 * 1000 = 10000 ms for both the connect and the read timeout.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setDoInput(true);
            con.setDoOutput(false);
            // decodeStream gives null for data it cannot decode; any exception also leaves bitmap
            // null.
            bitmap = BitmapFactory.decodeStream(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                // Runs in finally, so the connection is closed on both success and failure.
                con.disconnect();
            }

        }
        return bitmap;
    }

}
