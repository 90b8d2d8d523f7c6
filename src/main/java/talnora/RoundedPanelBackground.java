/*
 * Creates a panel background: a rectangle filled with a fixed opaque color, with 6dp rounded
 * corners converted to pixels for the device's density.
 */
package talnora;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class RoundedPanelBackground {
    public static Drawable create(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xff0ff00f);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Dimens.dp(context, 6));
        return gd;
    }
}
