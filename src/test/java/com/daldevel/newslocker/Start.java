package com.daldevel.newslocker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daldevel.newslocker.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: the launcher activity on the content server
 * stand-in, past its first-launch setup, until the wallpapers have loaded; prints the screen's
 * texts and writes a picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        for (int id : new int[]{R.id.main_init_notify_rl, R.id.main_init_lock_rl, R.id.main_init_permission_rl})
            click(main.findViewById(id));
        controller.pause().resume();
        click(main.findViewById(R.id.main_init_btn));
        waitUntil("the newest wallpapers", new Condition() {
            @Override
            public boolean met() {
                return texts(main.findViewById(R.id.wallpaper), new ArrayList<String>()).size() > 3;
            }
        });
        // The images arrive after their titles.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(screen, new ArrayList<String>()));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file);
    }
}
