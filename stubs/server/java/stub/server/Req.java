// Part of the stand-in of the app's API server (not the real server): one request with its parameters.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    private final ApiServer server;
    private final String path;
    private final String token;
    private final Map<String, String> params = new HashMap<>();
    private byte[] file;
    private String fileName;

    Req(ApiServer server, String path, HttpExchange ex) throws IOException {
        this.server = server;
        this.path = path;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String t = ex.getRequestHeaders().getFirst("token");
        token = t != null && !t.isEmpty() ? t : params.get("token");
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fn = attr(head, "filename");
            if (fn != null) {
                if (name.equals("file")) {
                    file = bytes;
                    fileName = new String(fn.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public String path() {
        return path;
    }

    public String param(String k) {
        return params.get(k);
    }

    public String need(String k) throws ApiError {
        String v = params.get(k);
        if (v == null || v.isEmpty()) throw new ApiError("0", k + " 不能为空");
        return v;
    }

    public int intParam(String k, int def) {
        try {
            return Integer.parseInt(params.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String lang() {
        String l = params.get("lang");
        return l == null || l.isEmpty() ? "zh_cn" : l;
    }

    /** The user row of the request's token, or null. */
    public JSONObject user() {
        if (token == null || token.isEmpty()) return null;
        for (Object o : server.table("user")) {
            JSONObject u = (JSONObject) o;
            if (token.equals(u.getString("token"))) return u;
        }
        return null;
    }

    public JSONObject needUser() throws ApiError {
        JSONObject u = user();
        if (u == null) throw new ApiError("401", "请先登录");
        return u;
    }

    public byte[] file() {
        return file;
    }

    public String fileName() {
        return fileName;
    }

    /**
     * A copy of the row where, in Tibetan (bo_cn), each field x with a sibling x_bo takes that value; x_bo fields are dropped.
     * A text value starting with "files/" (a file of this server) becomes its full URL.
     */
    public JSONObject local(JSONObject row) {
        boolean bo = "bo_cn".equals(lang());
        JSONObject copy = new JSONObject(true);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().endsWith("_bo")) continue;
            Object v = e.getValue();
            if (bo && row.containsKey(e.getKey() + "_bo")) v = row.get(e.getKey() + "_bo");
            if (v instanceof JSONObject) v = local((JSONObject) v);
            else if (v instanceof List) v = local((List<?>) v);
            else if (v instanceof String && ((String) v).startsWith("files/")) v = server.url() + v;
            copy.put(e.getKey(), v);
        }
        return copy;
    }

    public JSONArray local(List<?> rows) {
        JSONArray a = new JSONArray();
        for (Object o : rows) {
            if (o instanceof JSONObject) a.add(local((JSONObject) o));
            else if (o instanceof String && ((String) o).startsWith("files/")) a.add(server.url() + o);
            else a.add(o);
        }
        return a;
    }
}
