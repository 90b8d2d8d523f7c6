/*
 * Declares a single hook that takes a bitmap and returns a processed bitmap.
 */
package talnora;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
