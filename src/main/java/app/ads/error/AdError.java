/*
 * Holds an ad failure as a plain code and message, which start as -1 and empty and can be copied
 * from an SDK MimoAdError or set later.
 */
package app.ads.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdError {
    public int errorCode = -1;

    public String errorMessage = "";

    public AdError() {
    }

    /**
     * Copies the SDK error's public code and message fields, so adError must not be null.
     */
    public AdError(MimoAdError adError) {
        this.errorCode = adError.ERROR_CODE;
        this.errorMessage = adError.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
