/*
 * Stores images as files in a cache directory, naming each file by passing the image URI through
 * the FileNameGenerator. Both save methods write to a sibling ".tmp" file first and rename it to
 * the final name only after the write succeeds. On failure they delete the temp file, so a partial
 * write never appears under the final name. buildFile serves both lookup and saving, and it falls
 * back to the reserve directory when the main one is missing and cannot be created.
 */
package talnora;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseDiskCache implements DiskCache {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    protected final File cacheDir;
    protected int bufferSize;
    protected Bitmap.CompressFormat compressFormat;
    protected int compressQuality;
    protected final FileNameGenerator fileNameGenerator;
    protected final File reserveCacheDir;

    public BaseDiskCache(File cacheDir) {
        this(cacheDir, null);
    }

    public BaseDiskCache(File cacheDir, File reserveCacheDir) {
        this(cacheDir, reserveCacheDir, DefaultFileNameGenerator.create());
    }

    public BaseDiskCache(final File cacheDir, final File reserveCacheDir, final FileNameGenerator fileNameGenerator) {
        // Defaults are set before the argument checks: a 32768-byte buffer and PNG at quality 100.
        this.bufferSize = 32768;
        this.compressFormat = DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = 100;
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(final String imageUri) {
        // Returns the computed path whether or not a file exists there, so callers must check
        // existence themselves.
        return this.buildFile(imageUri);
    }

    @Override
    public boolean saveStream(final String imageUri, final InputStream imageStream, final IoUtils.ProgressListener progressListener) throws IOException {
        final File imageFile = this.buildFile(imageUri);
        final File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                // loaded becomes true only if copyStream reports a complete copy. If it throws,
                // loaded stays false and the outer finally deletes the temp file before the
                // exception propagates.
                loaded = IoUtils.copyStream(imageStream, os, progressListener, this.bufferSize);
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            // A failed rename turns success into failure, so the temp file is removed and false is
            // returned.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public boolean saveBitmap(final String imageUri, final Bitmap bitmap) throws IOException {
        final File imageFile = this.buildFile(imageUri);
        final File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        // This is opened before the try block, so an exception while opening propagates with no
        // cleanup step.
        final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
        boolean savedSuccessfully;
        try {
            savedSuccessfully = bitmap.compress(this.compressFormat, this.compressQuality, os);
        } catch (Throwable e) {
            IoUtils.closeSilently(os);
            tmpFile.delete();
            throw e;
        }
        IoUtils.closeSilently(os);
        if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
            savedSuccessfully = false;
        }
        if (!savedSuccessfully) {
            tmpFile.delete();
        }
        // The bitmap is recycled on every normal return, success or not, so callers must not use
        // it afterwards.
        bitmap.recycle();
        return savedSuccessfully;
    }

    protected File buildFile(final String imageUri) {
        final String fileName = this.fileNameGenerator.generate(imageUri);
        File dir = this.cacheDir;
        // The reserve directory is used only when cacheDir neither exists nor can be created,
        // reserveCacheDir is non-null, and the reserve exists or can be created. Otherwise
        // cacheDir is kept even when it is unusable.
        if (!this.cacheDir.exists() && !this.cacheDir.mkdirs() && this.reserveCacheDir != null && (this.reserveCacheDir.exists() || this.reserveCacheDir.mkdirs())) {
            dir = this.reserveCacheDir;
        }
        return new File(dir, fileName);
    }
}
