package talnora;

/**
 * Names a cache file by the hash code of its URI, which is safe in any file name.
 */
public class DefaultFileNameGenerator implements FileNameGenerator {
    public static FileNameGenerator create() {
        return new DefaultFileNameGenerator();
    }

    @Override
    public String generate(String imageUri) {
        // URIs with equal hash codes share one file; names may start with a minus.
        return String.valueOf(imageUri.hashCode());
    }
}
