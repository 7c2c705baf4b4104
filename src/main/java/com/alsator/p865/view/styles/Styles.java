/*
 * Shared look-and-feel values for the views: fixed colours, two overridable colours, lazily loaded
 * typefaces, and font sizes and margins converted to pixels through the shared activity's display
 * metrics. It also has a bitmap loader that subsamples images to a requested size, a string joiner
 * and a counter for unique ids. Every font, size and margin accessor reads from
 * `MainActivity.getSharedActivity()`, so that activity must exist before any of them is called.
 * Typefaces are created from assets on their first request and then kept in static fields. Sizes
 * are converted again on every call.
 */
package com.alsator.p865.view.styles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.alsator.p865.MainActivity;
import com.alsator.p865.view.controls.CustomView;

import java.io.File;
import java.util.Locale;

/**
 * Pattern: Static
 */
public final class Styles {
    /**
     * Zero means "not set": `color1()` and `color2()` then return the matching default, so passing
     * 0 to a setter restores the default.
     */
    private static int _color1 = 0;
    private static int _color2 = 0;
    /**
     * Counter behind `getUniqueId()`, starting at 0, so the first id handed out is 1.
     */
    private static int _id = 0;
    /**
     * Typeface caches that stay null until their accessor first runs; some accessors share one
     * cache, as noted on `fontDefault()`.
     */
    private static Typeface _fontDefault = null;
    private static Typeface _fontMedium = null;
    private static Typeface _fontBold = null;
    private static Typeface _fontLight = null;

    //Default Colors
    private static final int ColorDefault1 = Color.rgb(204, 0, 0);
    private static final int ColorDefault2 = Color.rgb(157, 157, 157);

    public static int getUniqueId() {

        _id++;

        return _id;
    }

    /**
     * Returns a power of two, for use as a `BitmapFactory` sample size, that still leaves the
     * decoded image larger than the request in both dimensions. For example, 4000x3000 requested
     * at 500x500: the halves 2000x1500 pass at 1 and at 2, because 1000>500 and 750>500. At 4 they
     * fail, because 500 is not greater than 500. The result is 4, which decodes to 1000x750.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {

        int inSampleSize = 1;
        int halfHeight;
        int halfWidth;

        // An image that is already no larger than the request in both dimensions keeps sample size
        // 1.
        if (height > reqHeight || width > reqWidth) {

            halfHeight = height / 2;
            halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {

                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes from memory; `data` must not be null, because `getBitmap` reads its length.
     */
    public static Bitmap getBitmapFromData(byte[] data, CustomView.Size desiredSize) {

        return getBitmap(null, data, desiredSize);
    }

    public static Bitmap getBitmapFromFile(String fileName, CustomView.Size desiredSize) {

        // A null name gives null instead of building a `File`.
        if (fileName == null) {

            return null;
        }

        return getBitmapFromFile(new File(fileName), desiredSize);
    }

    public static Bitmap getBitmapFromFile(File file, CustomView.Size desiredSize) {

        return getBitmap(file, null, desiredSize);
    }

    /**
     * Decodes in two passes: one reads only the image size, the other decodes with the computed
     * sample size. A non-null file takes precedence and a missing file gives null. `data` is used
     * only when `file` is null. `desiredSize` is required by both paths.
     */
    public static Bitmap getBitmap(File file, byte[] data, CustomView.Size desiredSize) {

        if (file != null && !file.exists()) {

            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With this flag set, the decode calls return no bitmap and only fill `outWidth` and
        // `outHeight`.
        options.inJustDecodeBounds = true;

        if (file != null) {

            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else {

            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, desiredSize.width, desiredSize.height);
        // The flag must be cleared, or the final decode would also return no pixels.
        options.inJustDecodeBounds = false;

        if (file != null) {

            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Uses `scaledDensity`, which also reflects the user's text size setting, so sp values follow
     * that setting.
     */
    public static float ConvertSPToPX(float f) {

        DisplayMetrics displaymetrics = MainActivity.getSharedActivity().getResources().getDisplayMetrics();

        return f * displaymetrics.scaledDensity;
    }

    public static int ConvertDPToPX(float f) {

        float dpScale = MainActivity.getSharedActivity().getResources().getDisplayMetrics().density;

        // Rounding up keeps small non-zero sizes from becoming 0 px; for example, 1 dp at density
        // 1.5 gives 2 px.
        return (int) Math.ceil(f * dpScale);
    }

    public static Locale locale() {

        return Locale.US;
    }

    /**
     * Loads the same Roboto Light asset as `fontName2` and `fontName3` but caches it separately.
     * `fontName2` and `fontName3` share `_fontLight`, `fontMedium` and `fontName1` share
     * `_fontMedium`, and `fontBold` keeps its own copy of the Gotham file.
     */
    public static Typeface fontDefault() {

        if (_fontDefault == null) {

            _fontDefault = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Roboto-Light.ttf");
        }

        return _fontDefault;
    }

    public static Typeface fontMedium() {

        if (_fontMedium == null) {

            _fontMedium = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Gotham-Medium.otf");
        }

        return _fontMedium;
    }

    public static Typeface fontBold() {

        if (_fontBold == null) {

            _fontBold = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Gotham-Medium.otf");
        }

        return _fontBold;
    }

    public static Typeface fontName1() {

        if (_fontMedium == null) {

            _fontMedium = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Gotham-Medium.otf");
        }

        return _fontMedium;
    }

    public static Typeface fontName2() {

        if (_fontLight == null) {

            _fontLight = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Roboto-Light.ttf");
        }

        return _fontLight;
    }

    public static Typeface fontName3() {

        if (_fontLight == null) {

            _fontLight = Typeface.createFromAsset(MainActivity.getSharedActivity().getAssets(), "fonts/Roboto-Light.ttf");
        }

        return _fontLight;
    }

    public static float fontSizeSmall() {

        // The sp to pixel conversion runs on each call, so the result follows the current display
        // metrics.
        return ConvertSPToPX(13);
    }

    public static float fontSizeDefault() {

        return ConvertSPToPX(15);
    }

    public static float fontSize1() {

        return ConvertSPToPX(20);
    }

    public static float fontSize2() {

        return ConvertSPToPX(18);
    }

    public static float fontSize3() {

        return ConvertSPToPX(14);
    }

    public static float fontSize4() {

        return ConvertSPToPX(12);
    }

    public static int marginDefault() {

        return ConvertDPToPX(10);
    }

    public static int marginSeparator() {

        return ConvertDPToPX(1);
    }

    public static int colorBackgroundDefault() {

        return Color.WHITE;
    }

    public static int colorBackgroundWindow() {

        return Styles.colorWhite();
    }

    public static int colorBackgroundAlternative1() {

        return Color.rgb(227, 227, 227);
    }

    public static int colorTextDefault() {

        return Color.rgb(51, 51, 51);
    }

    public static int colorTextAlternative1() {

        return Color.rgb(170, 170, 170);
    }

    public static int colorDefaultLight() {

        return Color.rgb(0, 25, 43);
    }

    public static int colorDefaultDark() {

        return Color.rgb(22, 22, 22);
    }

    public static int colorDefault() {

        return Color.rgb(119, 118, 119);
    }

    /**
     * Returns the value set through `setColor1`, or `ColorDefault1` while none has been set.
     */
    public static int color1() {

        if (_color1 == 0) {

            return ColorDefault1;
        }

        return _color1;
    }

    public static void setColor1(int _color1) {

        Styles._color1 = _color1;
    }

    public static int color2() {

        if (_color2 == 0) {

            return ColorDefault2;
        }

        return _color2;
    }

    public static void setColor2(int _color2) {

        Styles._color2 = _color2;
    }

    public static int colorSeparator() {

        return Color.rgb(236, 240, 242);
    }

    /**
     * Follows `color2()`, so `setColor2` also changes the button colour.
     */
    public static int colorButtons() {

        return color2();
    }

    public static int colorGray() {

        return Color.rgb(224, 224, 224);
    }

    public static int colorGray2() {

        return Color.rgb(209, 209, 209);
    }

    public static int colorWhite() {

        return Color.WHITE;
    }

    public static int colorDisagree() {

        return Color.rgb(173, 173, 176);
    }

    public static int heightDefault1() {

        return ConvertDPToPX(45);
    }

    /**
     * Skips null and empty parts, and puts the separator only between kept parts. For example, (",
     * ", "a", null, "", "b") gives "a, b". When every part is skipped, the result is "".
     */
    public static String stringJoin(String joinString, String... subStrings) {

        StringBuffer separatedString = new StringBuffer();

        for (int i = 0; i < subStrings.length; i++) {

            String subString = subStrings[i];

            if (subString == null || subString.length() == 0) {

                continue;
            }

            if (separatedString.length() > 0) {

                separatedString.append(joinString);
            }

            separatedString.append(subString);
        }

        return separatedString.toString();
    }

    public static float disabledButtonAlpha() {

        return 0.3f;
    }
}
