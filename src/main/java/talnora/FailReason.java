package talnora;

/**
 * Why an image load failed.
 */
public class FailReason {
}
