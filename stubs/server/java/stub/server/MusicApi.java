// Part of the stand-in of the app's API server (not the real server): music (banner, song sheets, songs,
// categories, singers, albums, videos, the user's music collections) and the radio stations.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.CoreApi.find;
import static stub.server.CoreApi.obj;
import static stub.server.CoreApi.rows;
import static stub.server.CoreApi.where;
import static stub.server.NewsApi.flag;
import static stub.server.NewsApi.pick;

public class MusicApi {
    /** Collection types (c_type): 1 songs, 2 song sheets, 3 videos. */
    static final String SONG = "1", SHEET = "2", VIDEO = "3";

    private final ApiServer s;

    private MusicApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        MusicApi m = new MusicApi(s);
        s.on("api/music/Banner/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : rows(s.table("music_banner"))) {
                JSONObject song = find(s.table("songs"), "id", b.get("audio_id"));
                if (song == null) continue;
                JSONObject o = m.song(song, r.user());
                o.put("url", b.get("url"));
                l.add(o);
            }
            return r.local(l);
        });
        s.on("api/music/Songsheet/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject sh : m.recommended(rows(s.table("sheets")), r)) l.add(m.sheet(sh, r.user(), false));
            return Pages.page(l, r);
        });
        s.on("api/music/Songsheet/detail", r -> r.local(m.sheet(m.row("sheets", r.need("id")), r.user(), true)));
        s.on("api/music/Audio/list", m::songList);
        s.on("api/music/Audio/detail", r -> r.local(m.song(m.row("songs", r.need("audio_id")), r.user())));
        s.on("api/music/Cate/list", r -> r.local(s.table("music_cates")));
        s.on("api/music/Cate/detail", r -> {
            JSONObject c = (JSONObject) m.row("music_cates", r.need("cate_id")).clone();
            c.put("total", String.valueOf(where(s.table("songs"), "category_id", c.getString("id")).size()));
            return r.local(c);
        });
        s.on("api/music/Cate/audioList", r -> {
            List<JSONObject> songs = where(s.table("songs"), "category_id", r.need("cate_id"));
            // a category's sort: 1 by hits, 2 by time (sort's codes 2 and 3)
            int sortType = r.intParam("sortType", 0);
            return Pages.page(m.songs(sort(songs, sortType == 0 ? 0 : sortType + 1), r.user()), r);
        });
        s.on("api/music/Singer/list", m::singers);
        s.on("api/music/Singer/detail", r -> r.local(m.singer(m.row("singers", r.need("singer_id")))));
        s.on("api/music/Album/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : where(s.table("albums"), "singer_id", r.param("singer_id"))) l.add(m.album(a, null, false));
            return Pages.page(l, r);
        });
        s.on("api/music/Album/detail", r -> r.local(m.album(m.row("albums", r.need("album_id")), r.user(), true)));
        s.on("api/music/Video/list", r -> {
            List<JSONObject> videos = m.recommended(where(s.table("music_videos"), "singer_id", r.param("singer_id")), r);
            videos.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("createtime")).reversed());
            return Pages.page(m.videos(videos, r.user()), r);
        });
        s.on("api/music/Collection/collection", m::collect);
        s.on("api/music/Collection/Audiolist", r -> {
            List<JSONObject> songs = m.collected(r.needUser(), SONG, "songs");
            return Pages.page(m.songs(sort(songs, r.intParam("sortType", 0)), r.user()), r);
        });
        s.on("api/music/Collection/AudioSheetlist", r -> {
            JSONObject user = r.needUser();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject sh : m.collected(user, SHEET, "sheets")) l.add(m.sheet(sh, user, false));
            return Pages.page(l, r);
        });
        s.on("api/music/Collection/Videolist", r -> Pages.page(m.videos(m.collected(r.needUser(), VIDEO, "music_videos"), r.user()), r));
        s.on("api/music/Airwaves/cover", r -> {
            JSONArray covers = s.table("radio_covers");
            return covers.isEmpty() ? null : r.local(pick(covers.getJSONObject(covers.size() - 1), "url"));
        });
        s.on("api/music/Airwaves/getall", r -> {
            JSONArray cates = new JSONArray();
            for (JSONObject c : where(s.table("radio_cates"), "pid", "0")) {
                JSONArray child = new JSONArray();
                for (JSONObject c2 : where(s.table("radio_cates"), "pid", c.getString("id"))) {
                    JSONObject o = pick(c2, "id", "name");
                    o.put("audio", where(s.table("radios"), "cate_id", c2.getString("id")));
                    child.add(o);
                }
                JSONObject o = pick(c, "id", "name");
                o.put("child", child);
                cates.add(o);
            }
            return r.local(cates);
        });
    }

    private JSONObject row(String table, String id) throws ApiError {
        JSONObject row = find(s.table(table), "id", id);
        if (row == null) throw new ApiError("0", "内容不存在");
        return row;
    }

    /** is_recommend=1 keeps the recommended rows; otherwise all. */
    private List<JSONObject> recommended(List<JSONObject> rows, Req r) {
        return r.intParam("is_recommend", 0) == 1 ? where(rows, "is_recommend", "1") : rows;
    }

    // ---- songs ----

    /** singer_id, cate_id filters; is_recommend 1: recommended songs, 2: all songs, most played first. */
    private Object songList(Req r) {
        List<JSONObject> songs = where(where(s.table("songs"), "singer_id", r.param("singer_id")), "category_id", r.param("cate_id"));
        songs = recommended(songs, r);
        if (r.intParam("is_recommend", 0) == 2) sort(songs, 2);
        return Pages.page(songs(songs, r.user()), r);
    }

    /** sortType 2: most played first; 3: newest first; else (0, 1) as given (collections: last collected first). */
    private static List<JSONObject> sort(List<JSONObject> songs, int sortType) {
        if (sortType == 2) songs.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("hits")).reversed());
        else if (sortType == 3) songs.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("createtime")).reversed());
        return songs;
    }

    private List<JSONObject> songs(List<JSONObject> songs, JSONObject user) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject song : songs) l.add(song(song, user));
        return l;
    }

    /** The song with its singer's name and the user's collection flag. */
    private JSONObject song(JSONObject song, JSONObject user) {
        JSONObject o = (JSONObject) song.clone();
        singerName(o);
        o.put("is_collection", flag(collection(user, SONG, song.get("id")) != null));
        return o;
    }

    /** Puts singer (and singer_bo) of the row's singer_id. */
    private void singerName(JSONObject o) {
        JSONObject singer = find(s.table("singers"), "id", o.get("singer_id"));
        if (singer == null) return;
        o.put("singer", singer.get("name"));
        if (singer.containsKey("name_bo")) o.put("singer_bo", singer.get("name_bo"));
    }

    // ---- sheets, albums, singers, videos ----

    private JSONObject sheet(JSONObject sheet, JSONObject user, boolean withSongs) {
        JSONObject o = pick(sheet, "id", "name", "cover");
        List<JSONObject> songs = new ArrayList<>();
        for (Object id : sheet.getJSONArray("audio_ids")) {
            JSONObject song = find(s.table("songs"), "id", id);
            if (song != null) songs.add(song(song, user));
        }
        o.put("total", String.valueOf(songs.size()));
        o.put("is_collection", flag(collection(user, SHEET, sheet.get("id")) != null));
        if (withSongs) o.put("audios", songs);
        return o;
    }

    /** The album with its singer, count of songs and (details) the songs. */
    private JSONObject album(JSONObject album, JSONObject user, boolean withSongs) {
        JSONObject o = (JSONObject) album.clone();
        singerName(o);
        List<JSONObject> songs = songs(where(s.table("songs"), "album_id", album.getString("id")), user);
        o.put("total", String.valueOf(songs.size()));
        if (withSongs) o.put("audios", songs);
        return o;
    }

    private JSONObject singer(JSONObject singer) {
        JSONObject o = (JSONObject) singer.clone();
        o.put("audioNum", String.valueOf(where(s.table("songs"), "singer_id", singer.getString("id")).size()));
        return o;
    }

    /** is_recommend=1: the hot singers; else all, by index letter. area and sex filter (0: all). */
    private Object singers(Req r) {
        List<JSONObject> l = new ArrayList<>();
        boolean hot = r.intParam("is_recommend", 0) == 1;
        int area = r.intParam("area", 0), sex = r.intParam("sex", 0);
        for (JSONObject singer : rows(s.table("singers"))) {
            if (hot && singer.getIntValue("hot") != 1) continue;
            if (area != 0 && singer.getIntValue("area") != area || sex != 0 && singer.getIntValue("sex") != sex) continue;
            l.add(singer(singer));
        }
        if (!hot) l.sort(Comparator.comparing((JSONObject o) -> o.getString("letter")));
        return r.local(l);
    }

    private List<JSONObject> videos(List<JSONObject> videos, JSONObject user) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : videos) {
            JSONObject o = (JSONObject) v.clone();
            singerName(o);
            o.put("is_collection", flag(collection(user, VIDEO, v.get("id")) != null));
            l.add(o);
        }
        return l;
    }

    // ---- the user's collections ----

    private JSONObject collection(JSONObject user, String type, Object id) {
        if (user == null) return null;
        for (JSONObject c : where(s.table("music_collections"), "user_id", user.getString("id"))) {
            if (type.equals(c.getString("c_type")) && String.valueOf(id).equals(c.getString("item_id"))) return c;
        }
        return null;
    }

    /** The rows of the table the user collected (c_type), last collected first. */
    private List<JSONObject> collected(JSONObject user, String type, String table) {
        List<JSONObject> l = new ArrayList<>();
        List<JSONObject> mine = where(s.table("music_collections"), "user_id", user.getString("id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (!type.equals(mine.get(i).getString("c_type"))) continue;
            JSONObject row = find(s.table(table), "id", mine.get(i).get("item_id"));
            if (row != null) l.add(row);
        }
        return l;
    }

    /** Collects the item (c_type 1 song, 2 sheet, 3 video) or, when collected, cancels it: {flag: "1"|"0"}. */
    private Object collect(Req r) throws ApiError {
        JSONObject user = r.needUser();
        String type = r.need("c_type");
        String table = SONG.equals(type) ? "songs" : SHEET.equals(type) ? "sheets" : VIDEO.equals(type) ? "music_videos" : null;
        if (table == null) throw new ApiError("0", "c_type 无效");
        JSONObject item = row(table, r.need("id"));
        JSONObject c = collection(user, type, item.get("id"));
        if (c != null) {
            s.table("music_collections").remove(c);
            return Reply.of("取消收藏成功", obj("flag", "0"));
        }
        s.table("music_collections").add(obj("id", s.nextId("music_collections"), "user_id", user.get("id"), "c_type", type,
                "item_id", item.get("id"), "create_time", System.currentTimeMillis() / 1000));
        return Reply.of("收藏成功", obj("flag", "1"));
    }
}
