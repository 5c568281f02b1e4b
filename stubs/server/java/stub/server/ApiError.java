// Part of the stand-in of the app's API server (not the real server): a failure answer.
package stub.server;

/** Answered as {"code":code,"msg":msg,"data":null}; code "401" makes the app log in again, "0" is any other failure. */
public class ApiError extends Exception {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
