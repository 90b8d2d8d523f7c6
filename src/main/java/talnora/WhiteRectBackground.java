/*
 * Creates an opaque white rectangle with square corners for use as a plain background; the Context
 * is not used.
 */
package talnora;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class WhiteRectBackground {
    public static Drawable create(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xffffffff);
        gd.setShape(GradientDrawable.RECTANGLE);
        return gd;
    }
}
