/*
 * Abstracts a target that shows a loaded image: its size and scale type for decoding, an id,
 * whether it was collected, and setters that report whether the image was applied.
 */
package talnora;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageAware {
    int getWidth();

    int getHeight();

    ViewScaleType getScaleType();

    View getWrappedView();

    boolean isCollected();

    int getId();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
