/*
 * Builds memory cache keys as URI_WIDTHxHEIGHT, e.g. a URI with target 100x200 gives
 * "uri_100x200". It also supplies a comparator that orders keys by URI alone, so sizes of one
 * image compare equal.
 */
package talnora;

import java.util.Comparator;

public final class MemoryCacheUtils {
    public static String generateKey(String imageUri, ImageSize targetSize) {
        return (new StringBuilder(imageUri)).append("_").append(targetSize.getWidth()).append("x").append(targetSize.getHeight()).toString();
    }

    public static Comparator<String> createKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return this.compareKeys(o1, o2);
            }

            public int compareKeys(String key1, String key2) {
                // lastIndexOf is used because the URI itself may contain underscores; only the
                // last one separates the size suffix.
                String sourceUri1 = key1.substring(0, key1.lastIndexOf("_"));
                String sourceUri2 = key2.substring(0, key2.lastIndexOf("_"));
                return sourceUri1.compareTo(sourceUri2);
            }
        };
    }
}
