/*
 * Reports the progress of an image load as a current count against a total.
 */
package talnora;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
