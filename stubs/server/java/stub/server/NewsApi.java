// Part of the stand-in of the app's API server (not the real server): news, comments, likes, collections of news
// and activities, specials (topics and the party-building one), activities, hot search words and the calendar.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.CoreApi.find;
import static stub.server.CoreApi.now;
import static stub.server.CoreApi.obj;
import static stub.server.CoreApi.rows;
import static stub.server.CoreApi.where;

public class NewsApi {
    /** Collection types: 1 news, 3 activities of a_type 1, 4 activities of a_type 2. */
    static final String NEWS = "1";

    private final ApiServer s;

    private NewsApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        NewsApi n = new NewsApi(s);
        s.on("api/News/recommend", r -> Pages.page(n.summaries(rows(s.table("news"))), r));
        s.on("api/News/goodLook", r -> Pages.page(n.summaries(where(s.table("news"), "good_look", "1")), r));
        s.on("api/News/areaList", r -> Pages.page(n.summaries(where(s.table("news"), "area", r.need("area"))), r));
        s.on("api/News/search", r -> Pages.page(n.summaries(matching(rows(s.table("news")), "title", r.param("keyWord"))), r));
        s.on("api/News/detail", n::detail);
        s.on("api/News/like", n::like);
        s.on("api/Comment/newCommentList", n::comments);
        s.on("api/comment/newComment", n::addComment);
        s.on("api/Comment/newCommitLike", n::likeComment);
        s.on("api/Collection/news", n::collect);
        s.on("api/Collection/cancelNews", n::cancelCollect);
        s.on("api/Collection/myCollection", n::myCollection);
        s.on("api/Special/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject sp : where(s.table("specials"), "type", "topic")) l.add(pick(sp, "id", "title", "image", "statusText"));
            return Pages.page(l, r);
        });
        s.on("api/Special/detailNew", n::special);
        s.on("api/Special/dangjianNew", n::special);
        s.on("api/Activity/list", n::activities);
        s.on("api/Search/hot", r -> r.local(s.table("search_words")));
        s.on("api/Calendar/list", n::calendar);
    }

    // ---- news ----

    /** The list fields of the news rows (NewsList), newest first. */
    private List<JSONObject> summaries(List<JSONObject> news) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject row : news) l.add(summary(row));
        l.sort(Comparator.comparing((JSONObject o) -> o.getString("publishtime")).reversed());
        return l;
    }

    static JSONObject summary(JSONObject news) {
        return pick(news, "id", "news_type", "title", "publishtime", "images", "news_source");
    }

    private JSONObject news(Req r, String key) throws ApiError {
        JSONObject row = find(s.table("news"), "id", r.need(key));
        if (row == null) throw new ApiError("0", "资讯不存在");
        return row;
    }

    private Object detail(Req r) throws ApiError {
        JSONObject row = news(r, "news_id");
        JSONObject user = r.user();
        if (user != null) s.addTaskScore(user, "readNews");
        JSONObject d = r.local(row);
        // pictures in the HTML point at this server
        d.put("content", d.getString("content").replace("src=\"files/", "src=\"" + s.url() + "files/"));
        d.put("comments", String.valueOf(where(s.table("comments"), "news_id", row.getString("id")).size()));
        d.put("is_like", flag(user != null && mark(s.table("news_likes"), "news_id", row.get("id"), user) != null));
        d.put("is_collection", flag(collection(user, NEWS, row.get("id")) != null));
        d.put("shareUrl", s.url() + "api/News/detail?news_id=" + row.get("id"));
        return d;
    }

    private Object like(Req r) throws ApiError {
        JSONObject user = r.needUser();
        JSONObject row = news(r, "news_id");
        boolean liked = toggle(s.table("news_likes"), "news_id", row.get("id"), user);
        row.put("likes", Math.max(0, row.getIntValue("likes") + (liked ? 1 : -1)));
        return Reply.of(liked ? "点赞成功" : "已取消点赞", obj("is_like", flag(liked), "likes", row.getString("likes")));
    }

    // ---- comments ----

    private Object comments(Req r) throws ApiError {
        JSONObject row = news(r, "news_id");
        JSONObject user = r.user();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : where(s.table("comments"), "news_id", row.getString("id"))) {
            JSONObject o = (JSONObject) c.clone();
            o.put("is_like", flag(user != null && mark(s.table("comment_likes"), "comment_id", c.get("id"), user) != null));
            all.add(o);
        }
        all.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("createtime")).reversed());
        // the hot ones (most likes, as many as "top") come with the first page
        List<JSONObject> hot = new ArrayList<>(all);
        hot.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("like")).reversed());
        int top = r.intParam("page", 1) <= 1 ? Math.max(0, r.intParam("top", 0)) : 0;
        return obj("list", Pages.page(all, r), "hotList", r.local(hot.subList(0, Math.min(top, hot.size()))));
    }

    private Object addComment(Req r) throws ApiError {
        JSONObject user = r.needUser();
        String content = r.need("content");
        JSONObject row = news(r, "news_id");
        String time = now();
        s.table("comments").add(obj("id", s.nextId("comments"), "news_id", row.get("id"), "user_id", user.get("id"),
                "nickname", user.getString("nickname"), "avatar", user.getString("avatar"), "content", content, "like", 0,
                "createtime", System.currentTimeMillis() / 1000, "create_date", time.substring(0, 16)));
        return Reply.of("评论成功", null);
    }

    private Object likeComment(Req r) throws ApiError {
        JSONObject user = r.needUser();
        JSONObject c = find(s.table("comments"), "id", r.need("comment_id"));
        if (c == null) throw new ApiError("0", "评论不存在");
        boolean liked = toggle(s.table("comment_likes"), "comment_id", c.get("id"), user);
        c.put("like", Math.max(0, c.getIntValue("like") + (liked ? 1 : -1)));
        return Reply.of(liked ? "点赞成功" : "已取消点赞", obj("is_like", flag(liked), "like", c.getString("like")));
    }

    // ---- collections of news (type 1) and activities (types 3 and 4) ----

    private JSONObject collection(JSONObject user, String type, Object contentId) {
        if (user == null) return null;
        for (JSONObject c : where(s.table("collections"), "user_id", user.getString("id"))) {
            if (type.equals(c.getString("type")) && String.valueOf(contentId).equals(c.getString("content_id"))) return c;
        }
        return null;
    }

    private Object collect(Req r) throws ApiError {
        JSONObject user = r.needUser();
        String type = r.need("type");
        String id = r.need("content_id");
        if (content(type, id) == null) throw new ApiError("0", "内容不存在");
        if (collection(user, type, id) != null) return Reply.of("已收藏", null);
        s.table("collections").add(obj("id", s.nextId("collections"), "user_id", user.get("id"), "type", type,
                "content_id", id, "create_time", now()));
        return Reply.of("收藏成功", null);
    }

    private Object cancelCollect(Req r) throws ApiError {
        JSONObject c = collection(r.needUser(), r.need("type"), r.need("content_id"));
        if (c != null) s.table("collections").remove(c);
        return Reply.of("取消收藏成功", null);
    }

    /** The news row (type 1) or the activity row (types 3, 4) a collection points at. */
    private JSONObject content(String type, String id) {
        return find(s.table(NEWS.equals(type) ? "news" : "activities"), "id", id);
    }

    /** type 1: collected news; otherwise collected activities. Newest first. */
    private Object myCollection(Req r) throws ApiError {
        JSONObject user = r.needUser();
        boolean news = NEWS.equals(r.param("type"));
        List<JSONObject> l = new ArrayList<>();
        List<JSONObject> mine = where(s.table("collections"), "user_id", user.getString("id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject c = mine.get(i);
            if (news != NEWS.equals(c.getString("type"))) continue;
            JSONObject row = content(c.getString("type"), c.getString("content_id"));
            if (row == null) continue;
            JSONObject o = (JSONObject) c.clone();
            o.put("is_collection", "1");
            if (news) o.put("news", summary(row));
            else o.putAll(pick(row, "title", "image", "link", "statusText"));
            l.add(o);
        }
        return Pages.page(l, r);
    }

    // ---- specials and activities ----

    /** The special with its groups of news: {special, newsList:[{title, news_ids, newsData}]}. */
    private Object special(Req r) throws ApiError {
        JSONObject sp = find(s.table("specials"), "id", r.need("special_id"));
        if (sp == null) throw new ApiError("0", "专题不存在");
        JSONArray groups = new JSONArray();
        for (Object o : sp.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            List<JSONObject> news = new ArrayList<>();
            for (String id : g.getString("news_ids").split(",")) {
                JSONObject row = find(s.table("news"), "id", id.trim());
                if (row != null) news.add(summary(row));
            }
            groups.add(obj("news_ids", g.getString("news_ids"), "title", g.getString("title"), "newsData", news));
        }
        return r.local(obj("special", pick(sp, "id", "title", "image", "intro", "keywords", "statusText"), "newsList", groups));
    }

    private Object activities(Req r) {
        JSONObject user = r.user();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : where(s.table("activities"), "a_type", r.param("a_type"))) {
            JSONObject o = pick(a, "id", "image", "title", "link", "statusText");
            o.put("is_collection", flag(collection(user, "1".equals(a.getString("a_type")) ? "3" : "4", a.get("id")) != null));
            l.add(o);
        }
        return Pages.page(l, r);
    }

    // ---- calendar ----

    /** The weeks (Sunday first) around the month of yearmonth ("yyyy-MM…"), with the calendar table's day texts. */
    private Object calendar(Req r) throws ApiError {
        String ym = r.need("yearmonth").trim();
        LocalDate first;
        try {
            first = LocalDate.parse(ym.substring(0, 7) + "-01");
        } catch (RuntimeException e) {
            throw new ApiError("0", "yearmonth 格式错误");
        }
        LocalDate last = first.withDayOfMonth(first.lengthOfMonth());
        LocalDate end = last.plusDays(6 - last.getDayOfWeek().getValue() % 7);
        JSONArray days = new JSONArray();
        for (LocalDate d = first.minusDays(first.getDayOfWeek().getValue() % 7); !d.isAfter(end); d = d.plusDays(1)) {
            JSONObject day = obj("solar_day", String.valueOf(d.getDayOfMonth()), "solar_date", d.toString(),
                    "lunar_day", "", "lunar_date", "", "bo_day", "", "bo_date", "", "bo_jieri", "", "bo_source", "", "is_holiday", "0");
            JSONObject row = find(s.table("calendar"), "solar_date", d.toString());
            if (row != null) day.putAll(row);
            day.put("is_curr_day", flag(d.equals(LocalDate.now())));
            day.put("is_curr_month", flag(d.getMonth() == first.getMonth()));
            day.put("is_week", flag(d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY));
            days.add(day);
        }
        return r.local(days);
    }

    // ---- helpers (also used by the other content areas) ----

    /** A copy of these fields of the row, with their _bo siblings. */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, row.get(k));
            if (row.containsKey(k + "_bo")) o.put(k + "_bo", row.get(k + "_bo"));
        }
        return o;
    }

    /** Rows whose field (or its _bo sibling) contains the word; all rows for an empty word. */
    static List<JSONObject> matching(List<JSONObject> rows, String key, String word) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject row : rows) {
            if (word == null || word.trim().isEmpty() || String.valueOf(row.get(key)).contains(word.trim())
                    || (row.containsKey(key + "_bo") && row.getString(key + "_bo").contains(word.trim()))) l.add(row);
        }
        return l;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** The user's row in a table of marks (likes): {key: id, user_id}, or null. */
    static JSONObject mark(JSONArray table, String key, Object id, JSONObject user) {
        for (JSONObject m : where(table, key, String.valueOf(id))) {
            if (user.getString("id").equals(m.getString("user_id"))) return m;
        }
        return null;
    }

    /** Adds the user's mark, or removes it when there is one; true when added. */
    static boolean toggle(JSONArray table, String key, Object id, JSONObject user) {
        JSONObject m = mark(table, key, id, user);
        if (m != null) {
            table.remove(m);
            return false;
        }
        table.add(obj(key, id, "user_id", user.get("id")));
        return true;
    }
}
