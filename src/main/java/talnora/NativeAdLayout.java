/*
 * Builds a native ad card as a view tree in code and keeps references to its images, texts,
 * call-to-action, overlay and ad-choices views so callers can fill them in. The constructor runs
 * buildRoot, which nests the builders top-down. The nesting is: a padded outer frame, then a
 * 312dp-wide card, then a vertical column (media/icon/headline stack, body text, footer), with an
 * ad-choices square layered over the column. Each builder that creates a referenced view stores it
 * in its field as a side effect. The setters and getters rely on those fields, which are filled
 * once the constructor returns.
 */
package talnora;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdLayout {
    private LinearLayout mediaContainer;
    private ImageView mediaImage;
    private ImageView iconImage;
    private TextView headlineView;
    private TextView bodyView;
    private TextView callToActionView;
    private View overlayView;
    private View adChoicesView;
    private View rootView;

    public NativeAdLayout(Context context) {
        // Every view field is assigned during this call, so the accessors below never see unset
        // fields after construction.
        rootView = buildRoot(context);
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getMediaImage() {
        return mediaImage;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    /**
     * The text setters only forward to the views built in the constructor. They do no formatting
     * or truncation beyond each TextView's own maxLines settings.
     */
    public void setHeadline(String headline) {
        headlineView.setText(headline);
    }

    public TextView getHeadlineView() {
        return headlineView;
    }

    public void setBody(String body) {
        bodyView.setText(body);
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public void setCallToAction(String callToAction) {
        callToActionView.setText(callToAction);
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    /**
     * The listener goes on the 32dp square that sits near the card's top-right corner.
     */
    public void setAdChoicesClickListener(View.OnClickListener listener) {
        adChoicesView.setOnClickListener(listener);
    }

    private View buildRoot(Context context) {
        FrameLayout root = new FrameLayout(context);
        // The root fills its parent in both directions, and the gravity centers it when its parent
        // is a LinearLayout.
        LinearLayout.LayoutParams rootLp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        rootLp.gravity = Gravity.CENTER;
        root.setLayoutParams(rootLp);
        root.setBackgroundDrawable(WhiteRectBackground.create(context));
        // The 1dp padding on each side keeps the card one dp inside the root's background.
        root.setPadding(
                Dimens.dp(context, 1),
                Dimens.dp(context, 1),
                Dimens.dp(context, 1),
                Dimens.dp(context, 1));

        root.addView(buildBody(context));

        return root;
    }

    private View buildBody(Context context) {
        FrameLayout card = new FrameLayout(context);
        // The card has a fixed width of 312dp, and its height grows with the content column.
        FrameLayout.LayoutParams cardLp
                = new FrameLayout.LayoutParams(
                Dimens.dp(context, 312),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        card.setLayoutParams(cardLp);

        // A FrameLayout draws children in the order they are added, so the ad-choices view, added
        // second, is drawn above the content.
        card.addView(buildContent(context));
        card.addView(buildAdChoices(context));

        return card;
    }

    private View buildAdChoices(Context context) {
        View adc = new View(context);
        FrameLayout.LayoutParams lp
                = new FrameLayout.LayoutParams(
                Dimens.dp(context, 32),
                Dimens.dp(context, 32));
        // Margins place the square at left 270dp and top 10dp. With a 32dp width it ends at 302dp,
        // which is 10dp inside the 312dp card's right edge.
        lp.leftMargin = Dimens.dp(context, 270);
        lp.topMargin = Dimens.dp(context, 10);
        adc.setLayoutParams(lp);
        adc.setBackgroundDrawable(CloseButtonDrawable.create(context));
        adChoicesView = adc;
        return adc;
    }

    private View buildContent(Context context) {
        LinearLayout vlinear = new LinearLayout(context);
        vlinear.setLayoutParams(
                new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        vlinear.setOrientation(LinearLayout.VERTICAL);

        // Top-to-bottom order of the column: the media/icon/headline stack, then the body text,
        // then the footer.
        vlinear.addView(buildTextContainer(context));
        vlinear.addView(buildBodyView(context));
        vlinear.addView(buildFooter(context));

        return vlinear;
    }

    private View buildTextContainer(Context context) {
        FrameLayout textContainer = new FrameLayout(context);
        LinearLayout.LayoutParams textContainerLp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        textContainer.setLayoutParams(textContainerLp);

        // These three children overlap in one frame, whose height is set by the tallest: 120dp
        // image + 50dp margin = 170dp. The bottom-aligned 64dp icon spans 106–170dp, overlapping
        // the image's last 14dp. The 43dp headline spans 127–170dp.
        textContainer.addView(buildMediaContainer(context));
        textContainer.addView(buildIconContainer(context));
        textContainer.addView(buildHeadlineContainer(context));

        return textContainer;
    }

    private View buildMediaContainer(Context context) {
        LinearLayout media_container = new LinearLayout(context);
        FrameLayout.LayoutParams mc_lp
                = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This bottom margin reserves a 50dp band under the 120dp image, where the headline sits.
        mc_lp.bottomMargin = Dimens.dp(context, 50);
        media_container.setLayoutParams(mc_lp);
        media_container.setOrientation(LinearLayout.VERTICAL);
        mediaContainer = media_container;

        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams img_lp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                Dimens.dp(context, 120));
        img.setLayoutParams(img_lp);
        img.setId(0);
        // FIT_XY stretches the image to the full width by 120dp, ignoring its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaImage = img;

        media_container.addView(img);
        return media_container;
    }

    private View buildIconContainer(Context context) {
        FrameLayout icon_container = new FrameLayout(context);

        FrameLayout.LayoutParams ic_lp
                = new FrameLayout.LayoutParams(
                Dimens.dp(context, 64),
                Dimens.dp(context, 64));
        // The icon is 20dp from the left. Its top margin only counts toward the frame's measured
        // height (24 + 64 = 88dp), because BOTTOM gravity pins it to the bottom.
        ic_lp.leftMargin = Dimens.dp(context, 20);
        ic_lp.topMargin = Dimens.dp(context, 24);
        ic_lp.gravity = Gravity.BOTTOM;
        icon_container.setLayoutParams(ic_lp);
        icon_container.setBackgroundDrawable(WhiteRoundedBackground.create(context));


        ImageView img = new ImageView(context);
        FrameLayout.LayoutParams i_lp
                = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // A 5dp inset on every side leaves a 54×54dp image inside the 64dp square, with the
        // container's background showing around it.
        i_lp.leftMargin = Dimens.dp(context, 5);
        i_lp.topMargin = Dimens.dp(context, 5);
        i_lp.rightMargin = Dimens.dp(context, 5);
        i_lp.bottomMargin = Dimens.dp(context, 5);
        img.setLayoutParams(i_lp);

        img.setId(4);
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        iconImage = img;
        icon_container.addView(img);
        return icon_container;
    }

    private View buildHeadlineContainer(Context context) {
        LinearLayout vlinear = new LinearLayout(context);
        FrameLayout.LayoutParams vl_lp
                = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                Dimens.dp(context, 43));

        // The 92dp left margin equals the 20dp icon margin plus the 64dp icon width plus an 8dp
        // gap, so the headline starts just right of the icon.
        vl_lp.leftMargin = Dimens.dp(context, 92);
        vl_lp.rightMargin = Dimens.dp(context, 20);
        vl_lp.gravity = Gravity.BOTTOM;
        vlinear.setLayoutParams(vl_lp);

        vlinear.setOrientation(LinearLayout.VERTICAL);

        TextView textEl = new TextView(context);
        LinearLayout.LayoutParams t_lp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        textEl.setLayoutParams(t_lp);
        textEl.setId(5);
        textEl.setTextColor(0xff000000);
        // At most two lines are shown within the 43dp-high headline box.
        textEl.setMaxLines(2);
        headlineView = textEl;

        vlinear.addView(textEl);
        return vlinear;
    }

    private View buildBodyView(Context context) {
        TextView textEl = new TextView(context);
        textEl.setId(2);
        LinearLayout.LayoutParams textLp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = Dimens.dp(context, 20);
        textLp.rightMargin = Dimens.dp(context, 20);
        textLp.topMargin = Dimens.dp(context, 6);
        textEl.setLayoutParams(textLp);

        textEl.setPadding(
                Dimens.dp(context, 6),
                0,
                Dimens.dp(context, 6),
                0);
        // The 53dp minimum keeps the body's space even for short or empty text. Text longer than
        // three lines is cut with an ellipsis at the end.
        textEl.setMinHeight(Dimens.dp(context, 53));
        textEl.setMaxLines(3);
        textEl.setEllipsize(TextUtils.TruncateAt.END);
        textEl.setGravity(Gravity.START);
        // The size is given in dip, so it does not follow the user's font-scale setting as sp
        // would.
        textEl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        bodyView = textEl;
        return textEl;
    }

    private View buildFooter(Context context) {
        FrameLayout footer = new FrameLayout(context);
        LinearLayout.LayoutParams footerLp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                Dimens.dp(context, 40));
        // The footer is 40dp tall, with 20dp side and bottom margins and a 7dp gap above it.
        footerLp.gravity = Gravity.BOTTOM;
        footerLp.leftMargin = Dimens.dp(context, 20);
        footerLp.bottomMargin = Dimens.dp(context, 20);
        footerLp.rightMargin =  Dimens.dp(context, 20);
        footerLp.topMargin =  Dimens.dp(context, 7);

        footer.setLayoutParams(footerLp);

        // The call-to-action is added first and the overlay second, so the overlay is drawn over
        // the button and spans the whole footer.
        footer.addView(
                buildCallToActionView(context)
        );
        footer.addView(
                buildOverlay(context)
        );

        return footer;
    }

    private View buildCallToActionView(Context context) {
        TextView td = new TextView(context);
        td.setId(1);
        FrameLayout.LayoutParams t_lp
                = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // The button's width wraps its text plus 15dp side padding, it is centered horizontally,
        // and it fills the footer's 40dp height.
        t_lp.gravity = Gravity.CENTER_HORIZONTAL;
        td.setLayoutParams(t_lp);

        td.setTextColor(0xffffffff);
        td.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        td.setAllCaps(true);
        td.setGravity(Gravity.CENTER);
        td.setPadding(
                Dimens.dp(context, 15),
                0,
                Dimens.dp(context, 15),
                0);
        td.setBackgroundDrawable(RoundedButtonBackground.create(context));

        callToActionView = td;
        return td;
    }

    private View buildOverlay(Context context) {
        View o = new View(context);
        o.setId(6);
        FrameLayout.LayoutParams oLp
                = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // The overlay fills the footer in both directions; getOverlayView exposes it to callers.
        oLp.gravity = Gravity.BOTTOM;
        o.setLayoutParams(oLp);
        overlayView = o;
        return o;
    }
}
