package app.base.net.error;

/**
 * A failed SDK request: the server's message for an unsuccessful answer, or the transport error.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The throwable itself when it already is one, else an ApiException that wraps it. */
    public static ApiException from(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        return new ApiException(throwable.getMessage(), throwable);
    }
}
