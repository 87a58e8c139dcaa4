/*
 * Runs the app end to end under Robolectric with native graphics. It starts the server, launches
 * the app from its launcher and prints the texts of that screen and of the next one. It then draws
 * the second screen's decor view into a bitmap and writes it as a PNG. The server is stopped in
 * the finally block, so a failed launch or draw does not leave it running.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command (see README): the stand-in server, then the program from its launcher; prints
 * the texts of each screen it shows until the login screen and saves a PNG of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            Activity screen = AppRun.launch();
            show(screen);
            screen = AppRun.next();
            show(screen);
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
            // alpha for the PNG; a view that was never laid out would give a zero size here.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen) {
        // The simple class name shows which activity each block of texts came from.
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppRun.texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
