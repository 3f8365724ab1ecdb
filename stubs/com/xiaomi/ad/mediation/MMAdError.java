// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.MMAdError (load / render error); called members only.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMessage;
    }
}
