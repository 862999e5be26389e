/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** A refusal that the server answers in the envelope: err_code and err_msg, and a result where the code carries one. */
public class ApiException extends RuntimeException {
    public final int code;
    /** What the refusal carries in the envelope's result (e.g. a bind token), or null. */
    public final Object result;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Object result) {
        super(message);
        this.code = code;
        this.result = result;
    }

    /** The plain refusal of a bad request (code 1). */
    public ApiException(String message) {
        this(1, message);
    }
}
