/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** A refusal that the server answers in the envelope: err_code and err_msg, no result. */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The plain refusal of a bad request (code 1). */
    public ApiException(String message) {
        this(1, message);
    }
}
