/*
 * Holds the numeric error code delivered to a response callback's onError.
 */
package talnora;

public class ErrorInfo {
    private int code;

    ErrorInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
