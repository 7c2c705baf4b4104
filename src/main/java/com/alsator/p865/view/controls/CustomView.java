/*
 * Gives views a frame-based API on top of FrameLayout: the frame is kept only in the layout
 * params, written by setFrame and read back by getFrame, with no separate stored rectangle. Size,
 * Point and Rect are mutable helpers for that frame. getBounds, setCenter and the templates'
 * layout code all derive from getFrame, so layout params set by other means change what these
 * report.
 */
package com.alsator.p865.view.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsator.p865.view.styles.Styles;

/**
 * A view placed by its frame in pixels, kept as its layout parameters (the origin as margins).
 */
public class CustomView extends FrameLayout {

    public static class Size {

        public int width;
        public int height;

        public Size(int width, int height) {

            this.width = width;
            this.height = height;
        }
    }

    public static class Point {

        public int x;
        public int y;

        public Point(int x, int y) {

            this.x = x;
            this.y = y;
        }
    }

    public static class Rect {

        public Point origin;
        public Size size;

        public Rect(int x, int y, int width, int height) {

            origin = new Point(x, y);
            size = new Size(width, height);
        }

        public int left() {

            return origin.x;
        }

        public int top() {

            return origin.y;
        }

        public int right() {

            return origin.x + size.width;
        }

        public int width() {

            return size.width;
        }

        public int height() {

            return size.height;
        }

        /**
         * Gravity left|top makes the margins act as an absolute origin inside a FrameLayout
         * parent; for example, Rect(10, 20, 100, 50) becomes a 100×50 child shifted 10 right and
         * 20 down.
         */
        public FrameLayout.LayoutParams toLayoutParams() {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.width, size.height, Gravity.LEFT | Gravity.TOP);

            params.leftMargin = origin.x;
            params.topMargin = origin.y;

            return params;
        }

        public static Rect fromLayoutParams(ViewGroup.LayoutParams params) {

            // Needs params that carry margins, such as the ones toLayoutParams produces.
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;

            return new Rect(margins.leftMargin, margins.topMargin, params.width, params.height);
        }
    }

    public CustomView(Context context) {

        super(context);

        // Gives every view layout params from the start, so getFrame works before any other
        // setFrame call.
        setFrame(new Rect(0, 0, 0, 0));
        // Insets keep only frame-filling children clear of the edges.
        setClipToPadding(false);
    }

    public Rect getFrame() {

        return Rect.fromLayoutParams(getLayoutParams());
    }

    public void setFrame(Rect frame) {

        setLayoutParams(frame.toLayoutParams());
    }

    public Rect getBounds() {

        // The origin is always 0,0; only the size comes from the frame.
        return new Rect(0, 0, getFrame().width(), getFrame().height());
    }

    public void setCenter(Point center) {

        Rect frame = getFrame();

        // Integer division rounds half-sizes down, so a width of 45 centred at x 30 gives a left
        // edge of 8.
        frame.origin = new Point(center.x - frame.width() / 2, center.y - frame.height() / 2);

        setFrame(frame);
    }

    public void removeFromSuperview() {

        ((ViewGroup) getParent()).removeView(this);
    }

    public void setInsets(ViewGroup.MarginLayoutParams insets) {

        // The margins object serves only to carry four numbers, which become the padding.
        setPadding(insets.leftMargin, insets.topMargin, insets.rightMargin, insets.bottomMargin);
    }

    // Selected (a chosen tab, day or section), a label takes color1.
    public static TextView createLabel(Context context, CharSequence text) {

        TextView label = new TextView(context);

        label.setText(text);
        label.setTypeface(Styles.fontDefault());
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Styles.fontSizeDefault());
        // The selected state set is listed first so it takes precedence, and the empty set is the
        // fallback for every other state.
        label.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {Styles.color1(), Styles.colorTextDefault()}));
        label.setGravity(Gravity.CENTER);
        label.setPadding(Styles.marginDefault(), Styles.marginDefault(), Styles.marginDefault(), Styles.marginDefault());

        return label;
    }
}
