// Part of the stand-in of the app's API server (not the real server): the app store (banners, categories, lists,
// details, ratings, search and download counts).
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.CoreApi.find;
import static stub.server.CoreApi.obj;
import static stub.server.CoreApi.rows;
import static stub.server.CoreApi.where;
import static stub.server.NewsApi.matching;
import static stub.server.NewsApi.pick;

public class AppStoreApi {
    private final ApiServer s;

    private AppStoreApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        AppStoreApi a = new AppStoreApi(s);
        s.on("api/Appstore/banner", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : where(s.table("app_banners"), "type", String.valueOf(r.intParam("type", 0)))) l.add(pick(b, "image", "title"));
            return r.local(l);
        });
        s.on("api/Appstore/getCate", r -> r.local(s.table("app_cates")));
        s.on("api/Appstore/list", a::list);
        s.on("api/Appstore/search", r -> Pages.page(a.summaries(matching(rows(s.table("apps")), "title", r.param("name"))), r));
        s.on("api/Appstore/detail", a::detail);
        s.on("api/Appstore/score", a::score);
        s.on("api/Appstore/adddown", r -> {
            JSONObject app = a.app(r, "appid");
            app.put("down_num", app.getIntValue("down_num") + 1);
            return obj("down_num", app.getString("down_num"));
        });
    }

    /** category_id (empty: all), need=1 (must-have apps only), hot=1 (most downloaded first). */
    private Object list(Req r) {
        List<JSONObject> apps = where(s.table("apps"), "category_id", r.param("category_id"));
        if (r.intParam("need", 0) == 1) apps = where(apps, "need", "1");
        if (r.intParam("hot", 0) == 1) apps.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("down_num")).reversed());
        return Pages.page(summaries(apps), r);
    }

    /** The list fields of the apps (AppBean). */
    private List<JSONObject> summaries(List<JSONObject> apps) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject app : apps) {
            JSONObject o = pick(app, "Id", "title", "file", "image", "description", "category_id", "PackageName", "VersionCode", "VersionName");
            o.putAll(category(app));
            l.add(o);
        }
        return l;
    }

    /** {category, category_bo} of the app's category. */
    private JSONObject category(JSONObject app) {
        JSONObject c = find(s.table("app_cates"), "id", app.get("category_id"));
        JSONObject o = new JSONObject(true);
        if (c != null) {
            o.put("category", c.get("title"));
            if (c.containsKey("title_bo")) o.put("category_bo", c.get("title_bo"));
        }
        return o;
    }

    private JSONObject app(Req r, String key) throws ApiError {
        JSONObject app = find(s.table("apps"), "Id", r.need(key));
        if (app == null) throw new ApiError("0", "应用不存在");
        return app;
    }

    /** The app's details (AppInfo) with its package facts and rating summary. */
    private Object detail(Req r) throws ApiError {
        JSONObject app = app(r, "id");
        JSONObject d = (JSONObject) app.clone();
        d.putAll(category(app));
        d.put("appInfo", pick(app, "PackageName", "VersionName", "VersionCode"));
        d.put("version_code", app.getString("VersionCode"));
        d.put("app_img_url", app.get("image"));
        d.put("down_num", app.getString("down_num"));
        d.put("grade", grade(app));
        return r.local(d);
    }

    /** Ratings of the app: average (one decimal), count and count per star. */
    private JSONObject grade(JSONObject app) {
        List<JSONObject> scores = where(s.table("app_scores"), "app_id", app.getString("Id"));
        int[] stars = new int[6];
        int sum = 0;
        for (JSONObject sc : scores) {
            stars[sc.getIntValue("score")]++;
            sum += sc.getIntValue("score");
        }
        return obj("App_id", app.getString("Id"), "App_num", String.valueOf(scores.size()),
                "App_score", scores.isEmpty() ? "" : String.format("%.1f", (double) sum / scores.size()),
                "score_detail", obj("one", "" + stars[1], "two", "" + stars[2], "three", "" + stars[3], "four", "" + stars[4], "five", "" + stars[5]));
    }

    /** Rates the app 1–5 (rounded); a logged-in user's new rating replaces their earlier one. */
    private Object score(Req r) throws ApiError {
        JSONObject app = app(r, "appid");
        int score;
        try {
            score = Math.max(1, Math.min(5, Math.round(Float.parseFloat(r.need("score")))));
        } catch (NumberFormatException e) {
            throw new ApiError("0", "评分无效");
        }
        JSONObject user = r.user();
        JSONObject row = null;
        if (user != null) {
            for (JSONObject sc : where(s.table("app_scores"), "app_id", app.getString("Id"))) {
                if (user.getString("id").equals(sc.getString("user_id"))) row = sc;
            }
        }
        if (row == null) {
            row = obj("id", s.nextId("app_scores"), "app_id", app.get("Id"), "user_id", user == null ? 0 : user.get("id"));
            s.table("app_scores").add(row);
        }
        row.put("score", score);
        return Reply.of("评分成功", grade(app));
    }
}
