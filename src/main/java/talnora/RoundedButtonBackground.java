/*
 * Creates a button background: a rectangle filled with a fixed opaque color, with 6dp rounded
 * corners converted to pixels for the device's density.
 */
package talnora;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class RoundedButtonBackground {
    public static Drawable create(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(0xff0fc00f);
        gd.setCornerRadius(Dimens.dp(context, 6));
        return gd;
    }
}
