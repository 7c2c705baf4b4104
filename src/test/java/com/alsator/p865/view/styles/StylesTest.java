/*
 * Tests the static helpers in Styles under Robolectric at xhdpi, where one dp is two pixels. It
 * covers bitmap decoding with downsampling, dp and sp conversion, the bundled fonts, the colour
 * setters and their defaults, string joining and unique ids. Each test first starts MainActivity
 * through its full setup.
 */
package com.alsator.p865.view.styles;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alsator.p865.MainActivity;
import com.alsator.p865.view.controls.CustomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StylesTest {

    @Before
    public void start() {

        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void bitmapsDecodeScaledAndMissingOnesAreNull() throws Exception {

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        File file = File.createTempFile("image", ".png");
        CustomView.Size size = new CustomView.Size(100, 50);

        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());

        // A 2000x1500 source asked for 400x300 gets 4, so it decodes at 500x375 and stays no
        // smaller than the request. Equal sizes give 1.
        assertEquals(4, Styles.calculateInSampleSize(2000, 1500, 400, 300));
        assertEquals(1, Styles.calculateInSampleSize(400, 300, 400, 300));
        // The 400x200 PNG comes back 200 wide from the bytes and 100 high from the file, for a
        // requested size of 100x50.
        assertEquals(200, Styles.getBitmapFromData(png.toByteArray(), size).getWidth());
        assertEquals(100, Styles.getBitmapFromFile(file.getPath(), size).getHeight());
        // A path to a missing file and a null path both give null.
        assertNull(Styles.getBitmapFromFile(file.getPath() + ".missing", size));
        assertNull(Styles.getBitmapFromFile((String) null, size));
    }

    @Test
    public void sizesFollowTheDensity() {

        // At xhdpi, 10 dp is 20 px and 0.3 dp is 0.6 px, which still gives 1. With the default
        // font scale, 15 sp gives 30 px.
        assertEquals(20, Styles.ConvertDPToPX(10));
        assertEquals(1, Styles.ConvertDPToPX(0.3f));
        assertEquals(30, Styles.ConvertSPToPX(15), 0.01);
    }

    @Test
    public void fontsLoadFromTheAssets() {

        assertNotNull(Styles.fontDefault());
        assertNotNull(Styles.fontMedium());
    }

    @Test
    public void colorsDefaultUntilSetAndZeroResets() {

        Styles.setColor1(Color.BLUE);
        // Zero counts as unset. color2 keeps its grey default, and setting color1 back to 0 brings
        // back the red default.
        Styles.setColor2(0);

        assertEquals(Color.BLUE, Styles.color1());
        assertEquals(Color.rgb(157, 157, 157), Styles.color2());

        Styles.setColor1(0);

        assertEquals(Color.rgb(204, 0, 0), Styles.color1());
    }

    @Test
    public void joinSkipsEmptyPartsAndIdsCountUp() {

        // Null and empty parts are dropped along with their separators, so only parts with text
        // get joined.
        assertEquals("a, b", Styles.stringJoin(", ", "a", null, "", "b"));
        assertEquals("", Styles.stringJoin(", ", null, ""));
        // Java evaluates the left call first, so the later id must be the earlier one plus one.
        assertEquals(Styles.getUniqueId() + 1, Styles.getUniqueId());
    }
}
