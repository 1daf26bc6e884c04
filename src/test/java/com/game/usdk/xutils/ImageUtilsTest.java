/*
 * Checks ImageUtils' loading against a local HTTP server that counts hits. The first load of a URL
 * downloads the PNG and writes it under the cache directory, a later load decodes that file, and
 * the next returns the same Bitmap object, with only one download in all. Native graphics mode
 * lets BitmapFactory decode the real PNG bytes.
 */
package com.game.usdk.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.usdk.xutils.tools.utils.DigestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void loadDownloadsIntoTheFileCacheThenReadsTheFileThenMemory() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 PNG built with the JDK, so the sizes checked later come from real decoding.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 takes a free port, which is read back into the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/logo.png", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String url = "http://localhost:" + server.getAddress().getPort() + "/logo.png";
            ImageUtils images = ImageUtils.getInstance(context);
            // An empty URL yields null.
            assertNull(images.load(""));
            Bitmap downloaded = images.load(url);
            assertEquals(3, downloaded.getWidth());
            assertEquals(2, downloaded.getHeight());

            // The cache file is named by the MD5 of the full URL, inside the mcsdk folder of the
            // cache directory.
            File cached = new File(context.getCacheDir(), "mcsdk/" + DigestUtil.md5(url));
            assertNotNull(BitmapFactory.decodeFile(cached.getPath()));
            Bitmap fromFile = images.load(url);
            assertEquals(3, fromFile.getWidth());
            // The same instance on the next call means it came from memory, and the counter still
            // at 1 shows that neither later load reached the server.
            assertSame(fromFile, images.load(url));
            assertEquals(1, downloads.get());
            assertSame(images.getThreadPool(), images.getThreadPool());
        } finally {
            server.stop(0);
        }
    }
}
