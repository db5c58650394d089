package com.pelrorex.schedules.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.pelrorex.schedules.library.AppRunner;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (README): runs the app from its launcher under Robolectric against the
 * stand-in server, prints what is on screen and writes target/screen.png. No app logic lives here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        MainActivity main = AppRunner.launch();
        View screen = main.getWindow().getDecorView();
        System.out.println("=== On screen ===\n" + AppRunner.screenText(screen));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (RuntimeException e) {
            Log.w("AppLauncher", "no screenshot", e);
        }
        AppRunner.stopServer();
    }
}
