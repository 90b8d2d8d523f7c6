package talnora;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Maps a key string to a cache file, and writes a bitmap or a stream into that file.
 */
public interface DiskCache {

    File getFile(String str);

    boolean saveBitmap(String str, Bitmap bitmap) throws IOException;

    boolean saveStream(String str, InputStream inputStream, IoUtils.ProgressListener progressListener) throws IOException;
}
