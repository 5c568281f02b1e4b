// Part of the stand-in of the app's API server (not the real server): paged lists.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Pages {
    /** {total, per_page, current_page, last_page, data:[…]} from params page (default 1) and limit (default 10). */
    public static JSONObject page(List<?> rows, Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", 10));
        int total = rows.size();
        int from = Math.min(total, (page - 1) * limit);
        int to = Math.min(total, from + limit);
        JSONObject o = new JSONObject(true);
        o.put("total", total);
        o.put("per_page", limit);
        o.put("current_page", page);
        o.put("last_page", Math.max(1, (total + limit - 1) / limit));
        o.put("data", r.local(rows.subList(from, to)));
        return o;
    }
}
