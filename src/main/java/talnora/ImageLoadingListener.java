/*
 * Callbacks for the lifecycle of one image load, each given the image URI and target view: start,
 * failure with a reason, completion with the bitmap, and cancellation.
 */
package talnora;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
