/*
 * Adapts an ImageView as an image target that is held weakly through ViewAware. When the view
 * reports no usable size, it falls back to the ImageView's maximum width or height read by
 * reflection. It takes the scale type from the view while the view is alive, and it starts
 * animation drawables once they are set.
 */
package talnora;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewAware extends ViewAware {
    @Override
    public View getWrappedView() {
        return this.getImageView();
    }

    public ImageViewAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if(width <= 0) {
            // Only reached when layout gives no positive width; if the view has been collected,
            // the non-positive value is returned as is.
            ImageView imageView = (ImageView)this.viewReference.get();
            if(imageView != null) {
                width = getFieldValue(imageView, "mMaxWidth");
            }
        }

        return width;
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        if(height <= 0) {
            ImageView imageView = (ImageView)this.viewReference.get();
            if(imageView != null) {
                height = getFieldValue(imageView, "mMaxHeight");
            }
        }

        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView)this.viewReference.get();
        // Once the view is collected, the base default of CROP is used.
        return imageView != null?ViewScaleType.fromImageView(imageView):super.getScaleType();
    }

    public ImageView getImageView() {
        return (ImageView)super.getWrappedView();
    }

    @Override
    protected void displayDrawable(Drawable d, View v) {
        ((ImageView)v).setImageDrawable(d);
        // An AnimationDrawable does not run on its own once set, so it is started here.
        if(d instanceof AnimationDrawable) {
            ((AnimationDrawable)d).start();
        }

    }

    @Override
    protected void displayBitmap(Bitmap bmp, View v) {
        ((ImageView)v).setImageBitmap(bmp);
    }

    /**
     * Reads a private int field declared on ImageView. It returns 0 when the field is missing or
     * unreadable, and also when the value is non-positive or Integer.MAX_VALUE, so an unbounded
     * maximum counts as an unknown size.
     */
    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;

        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ((Integer)field.get(object)).intValue();
            if(fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception ex) {
            L.logException(ex);
        }

        return value;
    }
}
