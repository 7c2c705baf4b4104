package com.alsator.p865;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric and saves its window to target/screen.png.
 * Not named *Test, so `mvn test` leaves it out; run it with `mvn -B test -Dtest=Screenshot`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screenshot {

    @Test
    public void start() throws Exception {

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);

        window.draw(new Canvas(bitmap));

        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
