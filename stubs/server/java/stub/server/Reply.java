// Part of the stand-in of the app's API server (not the real server): a reply with its own msg, or a raw body.
package stub.server;

public class Reply {
    final String msg;
    final Object data;
    final boolean raw;

    private Reply(String msg, Object data, boolean raw) {
        this.msg = msg;
        this.data = data;
        this.raw = raw;
    }

    /** The envelope with this msg and data. */
    public static Reply of(String msg, Object data) {
        return new Reply(msg, data, false);
    }

    /** The body as it is, without the envelope (WeChat's OAuth answers). */
    public static Reply raw(Object body) {
        return new Reply(null, body, true);
    }
}
