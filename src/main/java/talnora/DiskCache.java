/*
 * Contract for a URI-keyed image file cache: locate a file, or save a Bitmap or a raw stream.
 */
package talnora;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {

    File getFile(String imageUri);

    boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;

    boolean saveStream(String imageUri, InputStream inputStream, IoUtils.ProgressListener progressListener) throws IOException;
}
