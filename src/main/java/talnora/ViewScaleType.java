package talnora;

import android.widget.ImageView;

/**
 * FIT_INSIDE shows the whole image inside the view; CROP fills the view and cuts off the rest.
 */
public enum ViewScaleType {
    FIT_INSIDE,
    CROP;

    public static ViewScaleType fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            // CENTER and MATRIX may show only part of the image, so they count as cropping.
            case CENTER:
            case CENTER_CROP:
            case MATRIX:
                return CROP;
            // FIT_XY, FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE show the whole image.
            default:
                return FIT_INSIDE;
        }
    }
}
