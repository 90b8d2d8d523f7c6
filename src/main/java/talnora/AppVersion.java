package talnora;

/**
 * The SDK's version, the same as the version in pom.xml.
 */
public class AppVersion {
    /**
     * Change together with the version in pom.xml.
     */
    public static final String VERSION = "1.0.0";
}
