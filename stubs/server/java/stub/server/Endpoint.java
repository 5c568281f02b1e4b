// Part of the stand-in of the app's API server (not the real server): one endpoint of it.
package stub.server;

/** Answers one path; the returned object becomes the reply's "data" (null allowed). */
public interface Endpoint {
    Object handle(Req r) throws ApiError;
}
