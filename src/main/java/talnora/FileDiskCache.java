/*
 * A concrete disk cache that adds no behaviour; all storage logic comes from BaseDiskCache.
 */
package talnora;

import java.io.File;

public class FileDiskCache extends BaseDiskCache {
    public FileDiskCache(File cacheDir) {
        super(cacheDir);
    }

    public FileDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
