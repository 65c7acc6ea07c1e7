/*
 * Exception carrying an ApiError, readable through error or getError, with an optional cause.
 */
package app.util.api;

public class ApiException extends Exception {

    public ApiError error;

    public ApiException(int errorCode, String errorMessage) {
        this(new ApiError(errorCode, errorMessage));
    }

    public ApiException(ApiError error) {
        this(error, null);
    }

    public ApiException(int errorCode, String errorMessage, Exception e) {
        this(new ApiError(errorCode, errorMessage), e);
    }

    /**
     * Every other constructor ends here, and the exception message is taken from the error.
     */
    public ApiException(ApiError error, Exception e) {
        super(error.getMessage(), e);
        this.error = error;
    }

    public ApiError getError() {
        return error;
    }
}
