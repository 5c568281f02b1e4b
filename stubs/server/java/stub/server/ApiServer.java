// Part of the stand-in of the app's API server (not the real server): a small working replacement of it for
// running and testing the app here. JDK HttpServer + fastjson; state lives in memory, seeded from data/*.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    /** Base folder holding data/ and files/: system property stub.server.dir, else stubs/server under the working dir. */
    final File base = new File(System.getProperty("stub.server.dir", "stubs/server"));
    /** Uploaded files (served under /files/ like the files folder). */
    final File uploads;
    /** Last SMS code per mobile+"/"+event. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, JSONArray> tables = new HashMap<>();
    private JSONObject settings;
    private final Random random = new Random();
    private HttpServer http;

    public ApiServer() {
        try {
            uploads = Files.createTempDirectory("stub-server-upload").toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        CoreApi.register(this);
        NewsApi.register(this);
        AppStoreApi.register(this);
        MusicApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in API server listening on " + s.url());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint; path without leading slash, matched case-insensitively. */
    public void on(String path, Endpoint e) {
        routes.put(path.toLowerCase(), e);
    }

    /** The mutable rows of data/<name>.json (an empty array, kept, without a file). */
    public synchronized JSONArray table(String name) {
        JSONArray t = tables.get(name);
        if (t == null) {
            File f = new File(base, "data/" + name + ".json");
            t = f.exists() ? (JSONArray) JSON.parse(read(f), Feature.OrderedField) : new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized JSONObject settings() {
        if (settings == null) settings = (JSONObject) JSON.parse(read(new File(base, "data/settings.json")), Feature.OrderedField);
        return settings;
    }

    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    public synchronized int nextId(String table) {
        int max = 0;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        return max + 1;
    }

    /** The SMS gateway's stand-in: a 4-digit code per mobile and event, printed to the log. */
    public String sendSms(String mobile, String event) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(mobile + "/" + event, code);
        System.out.println("SMS to " + mobile + " [" + event + "]: " + code);
        return code;
    }

    public void checkSms(String mobile, String event, String code) throws ApiError {
        if (code == null || !code.equals(smsCodes.get(mobile + "/" + event))) throw new ApiError("0", "验证码错误");
        smsCodes.remove(mobile + "/" + event);
    }

    /** Adds points to the user's score and writes a row of table score_log. */
    public synchronized void addScore(JSONObject user, int points, String reason) {
        user.put("score", user.getIntValue("score") + points);
        JSONObject log = new JSONObject(true);
        log.put("id", nextId("score_log"));
        log.put("user_id", user.get("id"));
        log.put("score", points);
        log.put("memo", reason);
        log.put("createtime", System.currentTimeMillis() / 1000);
        table("score_log").add(log);
    }

    /** Gives the points of a daily task (settings "score_tasks") unless today's limit is reached; false when reached. */
    public synchronized boolean addTaskScore(JSONObject user, String task) {
        JSONObject t = settings().getJSONObject("score_tasks").getJSONObject(task);
        if (t.containsKey("limit") && todayCount(user, task) >= t.getIntValue("limit")) return false;
        addScore(user, t.getIntValue("score"), task);
        return true;
    }

    /** How many score_log rows of this reason the user has from today. */
    public synchronized int todayCount(JSONObject user, String reason) {
        int n = 0;
        for (Object o : table("score_log")) {
            JSONObject l = (JSONObject) o;
            if (String.valueOf(user.get("id")).equals(l.getString("user_id")) && reason.equals(l.getString("memo"))
                    && java.time.Instant.ofEpochSecond(l.getLongValue("createtime")).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                    .equals(java.time.LocalDate.now())) n++;
        }
        return n;
    }

    /** The seller's part: ships order (by id) status 1 → 2 with the shipping company and number. */
    public synchronized void shipOrder(String orderId, String company, String number) {
        JSONObject o = CoreApi.find(table("order"), "id", orderId);
        if (o == null || !"1".equals(o.getString("status"))) throw new IllegalStateException("order " + orderId + " not waiting for shipping");
        o.put("status", "2");
        o.put("virtual_name", company);
        o.put("virtual_sn", number);
    }

    public void shipOrder(String orderId) {
        shipOrder(orderId, "顺丰速运", "SF" + (100000000 + random.nextInt(900000000)));
    }

    /** The staff's part: answers feedback (by id). */
    public synchronized void replyFeedback(String id, String text) {
        JSONObject f = CoreApi.find(table("feedback"), "id", id);
        f.put("status", "2");
        f.put("check_content", text);
        f.put("reply_time", CoreApi.now());
    }

    /** Sets the version code api/Version/android answers (the app's own is 2020112301). */
    public synchronized void setVersionCode(String code) {
        settings().getJSONObject("version").put("version_code", code);
    }

    String newToken() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Endpoint e = routes.get(path.toLowerCase());
            if (e == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object body;
            synchronized (this) {
                Req r = new Req(this, path, ex);
                JSONObject env = new JSONObject(true);
                try {
                    Object data = e.handle(r);
                    if (data instanceof Reply && ((Reply) data).raw) {
                        body = ((Reply) data).data;
                    } else {
                        env.put("code", "1");
                        env.put("msg", data instanceof Reply ? ((Reply) data).msg : "ok");
                        env.put("data", data instanceof Reply ? ((Reply) data).data : data);
                        body = env;
                    }
                } catch (ApiError err) {
                    env.put("code", err.code);
                    env.put("msg", err.getMessage());
                    env.put("data", null);
                    body = env;
                }
            }
            String json = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(new File(base, "files"), name);
        if (!f.isFile()) f = new File(uploads, name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(f.toPath());
        // a download client asks for a part (Range: bytes=from-[to]) to learn the length and to resume
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches()) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(range.group(2)), body.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            send(ex, 206, contentType(name), java.util.Arrays.copyOfRange(body, from, to + 1));
            return;
        }
        send(ex, 200, contentType(name), body);
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "lrc": case "txt": return "text/plain; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
