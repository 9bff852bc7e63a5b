/*
 * Starts the backend on the port given by gallavo.port, or on a free port, and points the app at
 * it. It then launches LoginActivity under Robolectric's native graphics, draws its window into a
 * bitmap, writes that bitmap as a PNG and stops the backend.
 */
package com.gallavo.horse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gallavo.horse.activity.LoginActivity;
import com.gallavo.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in backend, launches the launcher activity
 * under Robolectric against it and saves a picture of the first screen to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger returns 0 when the property is absent, which picks a free port.
        Backend backend = Backend.start(Integer.getInteger("gallavo.port", 0));
        System.setProperty("gallavo.host", backend.url());
        View decor = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        // Uses the decor size after setup's layout; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target directory does not exist, opening the
        // stream throws FileNotFoundException.
        File file = new File("target/first-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("backend at " + backend.url() + ", first screen saved to " + file.getAbsolutePath());
        backend.stop();
    }
}
