// Part of the stand-in of the app's API server (not the real server): users, SMS, scores, mall, feedback,
// messages, complaints, content texts, version and WeChat's two OAuth calls.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CoreApi {
    private final ApiServer s;

    private CoreApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        CoreApi c = new CoreApi(s);
        // content
        s.on("api/content/appAd", r -> r.local(s.settings().getJSONObject("app_ad")));
        s.on("api/content/banner", r -> r.local(s.table("banner")));
        s.on("api/content/appBanner", r -> Pages.page(s.table("app_banner"), r));
        s.on("api/content/getShopUrl", r -> r.local(obj("url", s.settings().getString("shop_url"))));
        s.on("api/content/contract", r -> c.agreement(r, "contract"));
        s.on("api/content/conceal", r -> c.agreement(r, "conceal"));
        s.on("api/content/contact", r -> r.local(s.settings().getJSONObject("contact")));
        s.on("api/Version/android", r -> r.local(s.settings().getJSONObject("version")));
        s.on("api/Common/upload", c::upload);
        // users
        s.on("api/Sms/send", r -> {
            s.sendSms(r.need("mobile"), r.need("event"));
            return Reply.of("发送成功", null);
        });
        s.on("api/User/register", c::register);
        s.on("api/User/mobilelogin", c::mobileLogin);
        s.on("api/User/resetpwd", c::resetPwd);
        s.on("api/User/WechatLogin", c::wechatLogin);
        s.on("api/User/bindPhone", c::bindPhone);
        s.on("api/User/profile", r -> c.userInfo(r, r.needUser()));
        s.on("api/User/update", c::update);
        s.on("sns/oauth2/access_token", c::wxAccessToken);
        s.on("sns/userinfo", c::wxUserInfo);
        // score
        s.on("api/Score/info", c::scoreInfo);
        s.on("api/Signin/dosign", c::sign);
        s.on("api/Score/addShareNewsScore", r -> c.share(r, "shareNews"));
        s.on("api/Score/addShareAppScore", r -> c.share(r, "shareApp"));
        // mall
        s.on("api/mall/Content/banner", r -> r.local(s.table("mall_banner")));
        s.on("api/mall/Goods/list", c::store);
        s.on("api/mall/Goods/getGoodsList", r -> Pages.page(where(s.table("goods"), "category_id", r.param("category_id")), r));
        s.on("api/mall/Goods/detail", r -> r.local(c.goods(r.need("gid"))));
        s.on("api/mall/Order/createOrder", c::createOrder);
        s.on("api/mall/Order/orderlist", r -> Pages.page(newestFirst(where(c.mine(r, "order"), "status", r.param("listType"))), r));
        s.on("api/mall/Order/Detail", r -> r.local(c.order(r)));
        s.on("api/mall/Order/orderSign", c::orderSign);
        s.on("api/mall/Address/list", r -> r.local(c.mine(r, "address")));
        s.on("api/mall/Address/add", r -> c.saveAddress(r, new JSONObject(true)));
        s.on("api/mall/Address/edit", r -> c.saveAddress(r, c.address(r, r.need("id"))));
        s.on("api/mall/Address/delete", c::deleteAddress);
        s.on("api/mall/Address/getdefault", r -> {
            List<JSONObject> d = where(c.mine(r, "address"), "status", "1");
            return d.isEmpty() ? null : r.local(d.get(0));
        });
        // feedback, messages, complaints
        s.on("api/Feedback/getType", r -> {
            JSONArray names = new JSONArray();
            for (Object o : r.local(s.table("feedback_type"))) names.add(((JSONObject) o).getString("name"));
            return names;
        });
        s.on("api/Feedback/add", c::addFeedback);
        s.on("api/Feedback/reply", r -> Pages.page(newestFirst(c.mine(r, "feedback")), r));
        s.on("api/Message/getlist", c::messages);
        s.on("api/Push/getlist", r -> Pages.page(newestFirst(rows(s.table("push"))), r));
        s.on("api/Complaint/newsComplaintType", r -> r.local(s.table("complaint_type")));
        s.on("api/Complaint/news", c::complaint);
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    static JSONObject find(List<?> t, String key, Object value) {
        for (Object o : t) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(key))) return row;
        }
        return null;
    }

    static List<JSONObject> rows(JSONArray t) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t) l.add((JSONObject) o);
        return l;
    }

    /** Rows whose field equals the value; all rows when the value is null or empty. */
    static List<JSONObject> where(List<?> t, String key, String value) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t) {
            JSONObject row = (JSONObject) o;
            if (value == null || value.isEmpty() || value.equals(row.getString(key))) l.add(row);
        }
        return l;
    }

    static List<JSONObject> newestFirst(List<JSONObject> l) {
        l.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
        return l;
    }

    /** The rows of the table that belong to the token's user. */
    private List<JSONObject> mine(Req r, String table) throws ApiError {
        return where(s.table(table), "user_id", r.needUser().getString("id"));
    }

    private Object agreement(Req r, String which) {
        return obj(which, r.local(s.settings().getJSONObject("agreement")).getString(which));
    }

    private Object upload(Req r) throws ApiError {
        r.needUser();
        if (r.file() == null) throw new ApiError("0", "file 不能为空");
        String fn = r.fileName() == null ? "" : r.fileName();
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : "";
        String name = "upload-" + (s.uploads.list().length + 1) + ext;
        try {
            Files.write(new File(s.uploads, name).toPath(), r.file());
        } catch (IOException e) {
            throw new ApiError("0", "上传失败");
        }
        return Reply.of("上传成功", obj("url", s.fileUrl(name)));
    }

    // ---- users ----

    private JSONObject userInfo(Req r, JSONObject u) {
        return r.local(obj("id", u.get("id"), "user_id", u.get("id"), "username", u.get("username"), "nickname", u.get("nickname"),
                "avatar", u.get("avatar"), "mobile", u.get("mobile"), "score", u.get("score"), "token", u.get("token")));
    }

    /** Logs the user in: a new token saved in the row. */
    private JSONObject login(Req r, JSONObject u) {
        u.put("token", s.newToken());
        return userInfo(r, u);
    }

    private JSONObject newUser(String mobile, String nickname, String avatar) {
        JSONObject u = obj("id", s.nextId("user"), "username", mobile, "nickname", nickname, "avatar", avatar,
                "mobile", mobile, "password", "", "score", 0, "token", "", "openid", "", "unionid", "", "createtime", now());
        s.table("user").add(u);
        return u;
    }

    private Object register(Req r) throws ApiError {
        String mobile = r.need("mobile");
        s.checkSms(mobile, "register", r.need("code"));
        if (find(s.table("user"), "mobile", mobile) != null) throw new ApiError("0", "手机号已被注册");
        newUser(mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "files/grey.png");
        return Reply.of("注册成功", null);
    }

    private Object mobileLogin(Req r) throws ApiError {
        String mobile = r.need("mobile");
        s.checkSms(mobile, "ver_code", r.need("captcha"));
        JSONObject u = find(s.table("user"), "mobile", mobile);
        if (u == null) u = newUser(mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "files/grey.png");
        return Reply.of("登录成功", obj("userinfo", login(r, u)));
    }

    private Object resetPwd(Req r) throws ApiError {
        String mobile = r.need("mobile");
        s.checkSms(mobile, "resetpwd", r.need("captcha"));
        JSONObject u = find(s.table("user"), "mobile", mobile);
        if (u == null) throw new ApiError("0", "用户不存在");
        u.put("password", r.need("newpassword"));
        u.put("token", "");
        return Reply.of("重置密码成功", null);
    }

    /** Logs in the user bound to the WeChat unionid (status "1"); status "0" asks the app to bind a phone. */
    private Object wechatLogin(Req r) throws ApiError {
        JSONObject u = find(s.table("user"), "unionid", r.need("unionid"));
        if (u == null) return Reply.of("请绑定手机号", obj("status", "0", "userinfo", null));
        return Reply.of("登录成功", obj("status", "1", "userinfo", login(r, u)));
    }

    /** Binds the WeChat account to the phone's user (made when new) and logs it in. */
    private Object bindPhone(Req r) throws ApiError {
        String mobile = r.need("mobile");
        s.checkSms(mobile, "ver_code", r.need("code"));
        JSONObject u = find(s.table("user"), "mobile", mobile);
        if (u == null) u = newUser(mobile, r.param("nickname"), r.param("avatar"));
        u.put("openid", r.param("open_id"));
        u.put("unionid", r.param("unionid"));
        return Reply.of("绑定成功", login(r, u));
    }

    private Object update(Req r) throws ApiError {
        JSONObject u = r.needUser();
        if (r.param("avatar") != null) u.put("avatar", r.param("avatar"));
        if (r.param("nickname") != null) u.put("nickname", r.param("nickname"));
        return Reply.of("修改成功", null);
    }

    // WeChat's OAuth: raw WeChat answers, accounts in table "wechat" (code = the auth code the WeChat app hands out)
    private Object wxAccessToken(Req r) {
        // Unlike WeChat, which also checks appid and secret and accepts each auth code only once,
        // this stub reads only code and lets the same code be exchanged any number of times, each
        // exchange replacing the account's access_token.
        JSONObject a = find(s.table("wechat"), "code", r.param("code"));
        if (a == null) return Reply.raw(obj("errcode", 40029, "errmsg", "invalid code"));
        a.put("access_token", s.newToken());
        // expires_in is always 7200 here, but the stub never expires the token, whereas WeChat
        // rejects an access_token after that many seconds.
        return Reply.raw(obj("access_token", a.get("access_token"), "expires_in", 7200, "refresh_token", s.newToken(),
                "openid", a.get("openid"), "scope", "snsapi_userinfo", "unionid", a.get("unionid")));
    }

    private Object wxUserInfo(Req r) {
        JSONObject a = find(s.table("wechat"), "openid", r.param("openid"));
        if (a == null || r.param("access_token") == null || !r.param("access_token").equals(a.getString("access_token"))) {
            return Reply.raw(obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
        }
        // province and city are always empty and country is always "CN" here, while WeChat answers
        // with the user's own values.
        return Reply.raw(r.local(obj("openid", a.get("openid"), "nickname", a.get("nickname"), "sex", a.get("sex"),
                "province", "", "city", "", "country", "CN", "headimgurl", a.get("headimgurl"), "privilege", new JSONArray(),
                "unionid", a.get("unionid"))));
    }

    // ---- score ----

    private Object scoreInfo(Req r) throws ApiError {
        JSONObject u = r.needUser();
        JSONObject tasks = s.settings().getJSONObject("score_tasks");
        JSONObject texts = r.local(s.settings().getJSONObject("score_texts"));
        JSONObject info = obj("score", u.get("score"));
        info.put("sgin", obj("score", tasks.getJSONObject("signin").get("score"), "is_signin", s.todayCount(u, "signin") > 0 ? "1" : "0",
                "text", String.format(texts.getString("signin"), where(s.table("score_log"), "user_id", u.getString("id")).stream()
                        .filter(l -> "signin".equals(l.getString("memo"))).count())));
        for (String t : new String[]{"readNews", "shopping", "shareApp", "shareNews"}) {
            JSONObject task = tasks.getJSONObject(t);
            info.put(t, obj("score", task.get("score"), "text", String.format(texts.getString("task"), s.todayCount(u, t),
                    task.containsKey("limit") ? task.getIntValue("limit") : 0)));
        }
        return info;
    }

    private Object sign(Req r) throws ApiError {
        JSONObject u = r.needUser();
        if (s.todayCount(u, "signin") > 0) throw new ApiError("0", "今天已签到");
        s.addTaskScore(u, "signin");
        return Reply.of("签到成功，积分+" + s.settings().getJSONObject("score_tasks").getJSONObject("signin").get("score"), null);
    }

    private Object share(Req r, String task) throws ApiError {
        if (!s.addTaskScore(r.needUser(), task)) return Reply.of("今日分享积分已达上限", null);
        return Reply.of("分享成功，积分+" + s.settings().getJSONObject("score_tasks").getJSONObject(task).get("score"), null);
    }

    // ---- mall ----

    private Object store(Req r) {
        JSONArray cates = new JSONArray();
        for (Object o : s.table("goods_cate")) {
            JSONObject c = ((JSONObject) o).clone();
            List<JSONObject> goods = where(s.table("goods"), "category_id", c.getString("id"));
            c.put("goods", goods.subList(0, Math.min(4, goods.size())));
            cates.add(c);
        }
        return obj("cate", r.local(cates));
    }

    private JSONObject goods(String id) throws ApiError {
        JSONObject g = find(s.table("goods"), "id", id);
        if (g == null) throw new ApiError("0", "商品不存在");
        return g;
    }

    private JSONObject address(Req r, String id) throws ApiError {
        JSONObject a = find(mine(r, "address"), "id", id);
        if (a == null) throw new ApiError("0", "地址不存在");
        return a;
    }

    private Object createOrder(Req r) throws ApiError {
        JSONObject u = r.needUser();
        JSONObject g = goods(r.need("goods_id"));
        JSONObject a = address(r, r.need("address_id"));
        int n = r.intParam("number", 0);
        if (n < 1) throw new ApiError("0", "数量错误");
        if (g.getIntValue("stock") < n) throw new ApiError("0", "库存不足");
        int total = g.getIntValue("scoreprice") * n;
        if (u.getIntValue("score") < total) throw new ApiError("0", "积分不足");
        s.addScore(u, -total, "order");
        g.put("stock", g.getIntValue("stock") - n);
        g.put("usenum", g.getIntValue("usenum") + n);
        int id = s.nextId("order");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        JSONObject o = obj("id", id, "order_id", no, "user_id", u.get("id"), "score_total", total, "pay", total, "status", "1",
                "paytime", now(), "virtual_name", "", "virtual_sn", "",
                "order_goods", obj("id", id, "order_id", no, "goods_id", g.get("id"), "goods_name", g.get("name"), "goods_name_bo", g.get("name_bo"),
                        "goods_thumb", g.get("thumb"), "buy_num", n, "score", g.get("scoreprice")),
                "address_infos", obj("id", a.get("id"), "name", a.get("name"), "mobile", a.get("mobile"), "region", a.get("region"), "address", a.get("address")));
        s.table("order").add(o);
        s.addTaskScore(u, "shopping");
        return Reply.of("兑换成功", null);
    }

    private JSONObject order(Req r) throws ApiError {
        JSONObject o = find(mine(r, "order"), "id", r.need("order_id"));
        if (o == null) throw new ApiError("0", "订单不存在");
        return o;
    }

    private Object orderSign(Req r) throws ApiError {
        JSONObject o = order(r);
        if (!"2".equals(o.getString("status"))) throw new ApiError("0", "订单未发货");
        o.put("status", "3");
        return Reply.of("确认收货成功", null);
    }

    private Object saveAddress(Req r, JSONObject a) throws ApiError {
        JSONObject u = r.needUser();
        a.put("name", r.need("name"));
        a.put("mobile", r.need("mobile"));
        a.put("region", r.need("region"));
        a.put("address", r.need("address"));
        boolean first = mine(r, "address").isEmpty();
        String status = first ? "1" : "1".equals(r.param("status")) ? "1" : "0";
        if (status.equals("1")) for (JSONObject o : mine(r, "address")) o.put("status", "0");
        a.put("status", status);
        if (!a.containsKey("id")) {
            a.put("id", s.nextId("address"));
            a.put("user_id", u.get("id"));
            s.table("address").add(a);
        }
        return Reply.of("保存成功", null);
    }

    private Object deleteAddress(Req r) throws ApiError {
        JSONObject a = address(r, r.need("id"));
        s.table("address").remove(a);
        List<JSONObject> left = mine(r, "address");
        if ("1".equals(a.getString("status")) && !left.isEmpty()) left.get(0).put("status", "1");
        return Reply.of("删除成功", null);
    }

    // ---- feedback, messages, complaints ----

    private Object addFeedback(Req r) throws ApiError {
        JSONObject u = r.needUser();
        s.table("feedback").add(obj("id", s.nextId("feedback"), "user_id", u.get("id"), "type", r.param("type"),
                "content", r.need("content"), "contact", r.param("contact"), "images", r.param("images"),
                "status", "1", "create_time", now(), "reply_time", "", "check_content", ""));
        return Reply.of("提交成功", null);
    }

    /** Messages to everyone (user_id 0) and, with a token, to the user. */
    private Object messages(Req r) {
        JSONObject u = r.user();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : rows(s.table("message"))) {
            if ("0".equals(m.getString("user_id")) || u != null && u.getString("id").equals(m.getString("user_id"))) l.add(m);
        }
        Collections.reverse(l);
        return Pages.page(l, r);
    }

    private Object complaint(Req r) throws ApiError {
        JSONObject u = r.user();
        s.table("complaint").add(obj("id", s.nextId("complaint"), "user_id", u == null ? 0 : u.get("id"), "news_id", r.need("news_id"),
                "type", r.need("type"), "content", r.param("content"), "createtime", now()));
        return Reply.of("举报成功", null);
    }
}
