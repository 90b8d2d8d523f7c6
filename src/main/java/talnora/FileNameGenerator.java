package talnora;

/**
 * Gives the cache file name for an image URI.
 */
public interface FileNameGenerator {
    /**
     * The result has to be usable as one file name.
     */
    String generate(String imageUri);
}
