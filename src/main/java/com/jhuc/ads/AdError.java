/*
 * Holds a failed load's numeric code and message; both are set once in the constructor, and the
 * class offers no way to change them.
 */
package com.jhuc.ads;

/**
 * Why a native ad failed to load.
 */
public class AdError {
    private int errorCode;
    private String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
