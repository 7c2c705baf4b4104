package com.alsator.p865.view.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A button that shows an image, its frame sized to the image.
 */
public class CustomButton extends CustomView {

    public CustomButton(Context context, Drawable image) {

        super(context);

        setBackground(image);
        setFrame(new Rect(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight()));
    }
}
