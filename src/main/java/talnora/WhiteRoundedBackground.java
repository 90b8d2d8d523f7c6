/*
 * Creates an opaque white rectangle whose 8dp rounded corners are converted to pixels with
 * Dimens.dp for the current density.
 */
package talnora;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class WhiteRoundedBackground {
    public static Drawable create(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xffffffff);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Dimens.dp(context, 8));
        return gd;
    }
}
