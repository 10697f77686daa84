package com.melsaren.app.net.exception;

/**
 * An error code and message reported by the server, as BaseObserver reads them.
 */
public class ResultException extends RuntimeException {
    private final int errCode;

    public ResultException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return getMessage();
    }
}
