/*
 * Builds a close-button icon by layering the platform's close icon over a translucent black
 * circle, with insets sized in dp.
 */
package talnora;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

/**
 * 创建关闭按钮图标
 */
public class CloseButtonDrawable {
    public static Drawable create(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // ARGB with alpha 0x7f, so the circle is about half-transparent black.
        background.setColor(0x7f000000);
        Resources resources = context.getResources();
        Drawable clear = resources.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

        LayerDrawable ld = new LayerDrawable(new Drawable[]{background, clear});
        // The circle is inset 5dp on every side and the icon 6dp, so the icon sits 1dp inside the
        // circle's edge.
        ld.setLayerInset(0, Dimens.dp(context, 5), Dimens.dp(context, 5), Dimens.dp(context, 5), Dimens.dp(context, 5));
        ld.setLayerInset(1, Dimens.dp(context, 6), Dimens.dp(context, 6), Dimens.dp(context, 6), Dimens.dp(context, 6));

        return ld;
    }
}
