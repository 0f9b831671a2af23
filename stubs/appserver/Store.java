package appserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's own server's endpoints and in-memory data (not the real server): configs,
 * SMS codes, users and sessions, assets, events, coupons, VIP plans, orders, feedback, recommended
 * apps. Paths are those under ".../translate/".
 */
final class Store {
    static final String DEFAULT_PACKAGE = "com.brivaza.translate_ja";
    private static final long DAY = 24L * 3600 * 1000;

    final AppServer s;
    final Map<String, String> configs = new java.util.concurrent.ConcurrentHashMap<>();
    final List<String> feedback = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, scene}
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>(); // code -> openId
    private final Map<String, int[]> assetCodes = new HashMap<>(); // code -> {type, count}
    private final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<Map<String, Object>> plans = new ArrayList<>();
    private final List<Map<String, Object>> coinPlans = new ArrayList<>();
    private long nextId = 1000;

    static final class User {
        long id;
        String phone, password, nickname, wxOpenId;
        String regTime;
        int coin, transImgTimes = 5, transVoiceTimes = 5, convertMarkersTimes = 10;
        long vipExpire, showMarkersExpire, advancedSettingExpire;
        boolean vipForever;
        final Map<Long, long[]> records = new LinkedHashMap<>(); // eventId -> {times, lastDone}
    }

    Store(AppServer s) {
        this.s = s;
        // Config values as the callers parse them (the "val" text is JSON); these mirror the
        // app's own defaults: no build is an audit build, splash ads off, every engine allowed.
        configs.put("audit_version", "{\"clearVersion\":[],\"clearChannel\":[]}");
        configs.put("ad_setting", "{\"splash_type\":\"none\"}");
        configs.put("trans_engine_setting", "{\"ja_tts\":[\"BAIDU\",\"TENCENT\"],\"tranEngine\":[\"HW\",\"FANYIJUN\",\"BAIDU\",\"AUTO\"],"
                + "\"tts\":[\"BAIDU\",\"TENCENT_AI\",\"TENCENT\",\"AUTO\"],\"ocrTypes\":[\"AUTO\",\"HUAWEI\"]}");
        configs.put("common_config", "{\"show_recommend\":true,\"show_vip\":true,\"comment_recommand_market\":\"\","
                + "\"share_app_content\":\"\",\"about_app\":\"日语翻译\"}");
        // The flags are those the app looks events up by (AssetType.commenEventFlag, "daily_check_in");
        // repeatTimes 0 is a one-time event, otherwise once per repeatInterval repeatUnit(s).
        addEvent(1, "video_ad_coin", "看视频领金币", 0, 1, 5, 20, 1, "hour", 1);
        addEvent(2, "video_ad_trans_img_times", "领图片翻译次数", 1, 0, 3, 3, 1, "day", 1);
        addEvent(3, "video_ad_trans_voice_times", "领语音翻译次数", 2, 0, 1, 3, 1, "day", 1);
        addEvent(4, "daily_check_in", "每日签到", 0, 0, 1, 5, 1, "day", 1);
        addEvent(5, "video_ad_convert_marker_times", "看视频领罗马音转换次数", 4, 1, 3, 5, 1, "day", 1);
        addEvent(6, "video_ad_show_marker_duration", "看视频领罗马音标注时长", 3, 1, 30, 30, 1, "day", 1);
        addEvent(7, "video_ad_advanced_setting_duration", "看视频领高级设置时长", 5, 1, 30, 30, 1, "day", 1);
        addPlan(plans, 1, 1, 18.0, "月度会员", 30);
        addPlan(plans, 2, 1, 45.0, "季度会员", 90);
        addPlan(plans, 3, 1, 128.0, "永久会员", 0);
        addPlan(coinPlans, 11, 0, 100, "7天会员", 7);
        addPlan(coinPlans, 12, 0, 200, "15天会员", 15);
    }

    private void addEvent(long id, String flag, String title, int awardType, int completeMode, int min, int max,
                          int repeatTimes, String unit, int interval) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", id);
        e.put("eventFlag", flag);
        e.put("icon", "");
        e.put("title", title);
        e.put("vipEvent", 0);
        e.put("completeMode", completeMode);
        e.put("awardMin", min);
        e.put("awardMax", max);
        e.put("repeatTimes", repeatTimes);
        e.put("repeatUnit", unit);
        e.put("repeatInterval", interval);
        e.put("awardType", awardType);
        e.put("displayType", 1);
        e.put("actionText", completeMode == 1 ? "去观看" : "领取");
        e.put("descFormatter", "");
        e.put("eventDesc", "可获得{award_min}-{award_max}");
        events.add(e);
    }

    private static void addPlan(List<Map<String, Object>> list, long id, int costType, double cost, String title, int days) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", id);
        v.put("costType", costType);
        v.put("cost", cost);
        v.put("title", title);
        v.put("subTitle", days == 0 ? "永久有效" : days + "天");
        v.put("info", title);
        v.put("validDay", days);
        list.add(v);
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    synchronized AppServer.Reply handle(String path, AppServer.Request r) {
        switch (path) {
            case "config/getExact": return config(r);
            case "feedback/save": return feedback(r);
            case "sms/code": return smsCode(r);
            case "user/login_password": return loginPassword(r);
            case "user/login_code": return loginCode(r);
            case "user/login_wx": return loginWx(r);
            case "user/logout": return logout(r);
            case "user/register": return register(r);
            case "app/recommend": return recommend(r);
            case "event/list": return s.ok(events);
            case "vip/list": return s.ok(plans);
            case "vip/coin_list": return s.ok(coinPlans);
        }
        if (path.startsWith("app/apk/") && path.endsWith(".apk")) return apk(path.substring(8, path.length() - 4), r);
        if (path.equals("pay/alipay")) return alipayPage(r);
        User u = r.session == null ? null : users.get(sessions.get(r.session));
        if (u == null) return AppServer.text(403, "not logged in");
        switch (path) {
            case "user/get_user": return s.ok(userData(u));
            case "user/bind_phone": return bindPhone(u, r);
            case "user/cost_asset": return costAsset(u, r);
            case "user/update_local_coin": return updateLocalCoin(u, r);
            case "asset/use": return useAsset(u, r);
            case "event/records": return s.ok(records(u));
            case "event/done": return eventDone(u, r);
            case "coupon/list": return couponList(u);
            case "coupon/bind": return bindCoupon(u, r);
            case "order/create_vip": return createCoinOrder(u, r);
            case "order/prepay_vip": return prepay(u, r);
            case "order/detail":
            case "order/info": return order(u, r);
            case "order/prepay": return repay(u, r);
            case "order/page": return orderPage(u, r);
            case "order/delete": return deleteOrder(u, r);
        }
        return AppServer.text(404, "not found");
    }

    // ---- config, feedback, recommend ----

    private AppServer.Reply config(AppServer.Request r) {
        String key = r.params.get("ckey");
        String val = key == null ? null : configs.get(key);
        if (val == null && "app_version_info".equals(key)) {
            // No release is known here beyond the caller's own version (a test may set one).
            String code = r.version != null && r.version.matches("\\d+") ? r.version : "0";
            val = "{\"code\":" + code + ",\"downloadUrl\":\"\",\"versionInfo\":\"\",\"forceUpdate\":false}";
        }
        if (val == null) return s.fail("配置不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ckey", key);
        d.put("val", val);
        return s.ok(d);
    }

    private AppServer.Reply feedback(AppServer.Request r) {
        String content = r.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) return s.fail("反馈内容不能为空");
        feedback.add(content + " | " + r.params.getOrDefault("contactUs", ""));
        return s.ok("提交成功");
    }

    private AppServer.Reply recommend(AppServer.Request r) {
        List<Map<String, Object>> apps = new ArrayList<>();
        for (String[] a : new String[][]{{"英语翻译", "com.example.translate_en"}, {"韩语翻译", "com.example.translate_ko"}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("iconUrl", "");
            m.put("appName", a[0]);
            m.put("packageName", a[1]);
            m.put("market", "");
            m.put("adult", false);
            apps.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appsList", apps);
        d.put("windowName", r.params.getOrDefault("windowNo", ""));
        return s.ok(d);
    }

    /**
     * The package file of a version that publishVersion named: a zip holding its version info (the
     * same bytes on every request). A "Range: bytes=N-" request gets the rest from N (206).
     */
    private AppServer.Reply apk(String code, AppServer.Request r) {
        String val = configs.get("app_version_info");
        if (val == null || !val.contains("/app/apk/" + code + ".apk")) return AppServer.text(404, "no such version");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("version.json");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(val.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            return AppServer.text(500, e.toString());
        }
        AppServer.Reply reply = new AppServer.Reply();
        reply.contentType = "application/vnd.android.package-archive";
        reply.body = bytes.toByteArray();
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(r.range));
        if (range.matches()) {
            int start = Integer.parseInt(range.group(1)), length = reply.body.length;
            if (start >= length) return AppServer.text(416, "range not satisfiable");
            reply.code = 206;
            reply.headers.put("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            reply.body = Arrays.copyOfRange(reply.body, start, length);
        }
        return reply;
    }

    // ---- SMS codes and accounts ----

    String lastSmsCode(String phone) {
        synchronized (this) {
            String[] c = smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** scene: 1 register (phone must be new), 2 login (phone must be registered), 3 bind (phone must be new). */
    private AppServer.Reply smsCode(AppServer.Request r) {
        String phone = r.params.getOrDefault("phone", "");
        int scene;
        try {
            scene = Integer.parseInt(r.params.getOrDefault("type", ""));
        } catch (NumberFormatException e) {
            return s.fail("参数错误");
        }
        if (!phone.matches("1\\d{10}")) return s.fail("手机号格式不正确");
        if (scene < 1 || scene > 3) return s.fail("参数错误");
        boolean known = byPhone(phone) != null;
        if (scene == 2 && !known) return s.fail("该手机号未注册");
        if (scene != 2 && known) return s.fail("该手机号已被使用");
        String code = s.randomDigits(6);
        smsCodes.put(phone, new String[]{code, String.valueOf(scene)});
        return s.ok("验证码已发送");
    }

    /** Checks and uses up the code sent to this phone for this scene. */
    private boolean useCode(String phone, String code, int scene) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || Integer.parseInt(c[1]) != scene) return false;
        smsCodes.remove(phone);
        return true;
    }

    private User newUser() {
        User u = new User();
        u.id = ++nextId;
        u.regTime = fmt(System.currentTimeMillis());
        u.nickname = "用户" + u.id;
        u.showMarkersExpire = System.currentTimeMillis() + 15 * 60_000L;
        users.put(u.id, u);
        return u;
    }

    private AppServer.Reply login(User u) {
        String token = s.randomHex(16);
        sessions.put(token, u.id);
        AppServer.Reply reply = s.ok(userData(u));
        reply.headers.put("Set-Cookie", "session=" + token + "; Path=/");
        return reply;
    }

    private AppServer.Reply loginPassword(AppServer.Request r) {
        User u = byPhone(r.params.getOrDefault("phone", ""));
        if (u == null || u.password == null || !u.password.equals(AppServer.md5(r.params.getOrDefault("password", "")))) {
            return s.fail("手机号或密码错误");
        }
        return login(u);
    }

    private AppServer.Reply loginCode(AppServer.Request r) {
        String phone = r.params.getOrDefault("phone", "");
        User u = byPhone(phone);
        if (u == null) return s.fail("该手机号未注册");
        if (!useCode(phone, r.params.getOrDefault("code", ""), 2)) return s.fail("验证码错误");
        return login(u);
    }

    String issueWxCode(String openId) {
        synchronized (this) {
            String code = s.randomHex(12);
            wxCodes.put(code, openId);
            return code;
        }
    }

    private AppServer.Reply loginWx(AppServer.Request r) {
        String openId = wxCodes.remove(r.params.getOrDefault("code", ""));
        if (openId == null) return s.fail("微信授权失败");
        User u = null;
        for (User x : users.values()) if (openId.equals(x.wxOpenId)) u = x;
        if (u == null) {
            u = newUser();
            u.wxOpenId = openId;
        }
        return login(u);
    }

    private AppServer.Reply logout(AppServer.Request r) {
        if (r.session == null || sessions.remove(r.session) == null) return AppServer.text(403, "not logged in");
        AppServer.Reply reply = s.ok("已退出");
        reply.headers.put("Set-Cookie", "session=; Path=/; Max-Age=0");
        return reply;
    }

    private AppServer.Reply register(AppServer.Request r) {
        JsonObject j = r.json;
        if (j == null) return s.fail("参数错误");
        String phone = AppServer.signText(j, "phone"), code = AppServer.signText(j, "code");
        String password = AppServer.signText(j, "password"), nick = AppServer.signText(j, "nickName");
        if (!phone.matches("1\\d{10}")) return s.fail("手机号格式不正确");
        if (byPhone(phone) != null) return s.fail("该手机号已被使用");
        if (password.length() < 6 || password.length() > 15) return s.fail("密码长度不符合要求");
        if (nick.length() < 2 || nick.length() > 15) return s.fail("昵称长度不符合要求");
        if (!useCode(phone, code, 1)) return s.fail("验证码错误");
        User u = newUser();
        u.phone = phone;
        u.password = AppServer.md5(password);
        u.nickname = nick;
        return login(u);
    }

    private AppServer.Reply bindPhone(User u, AppServer.Request r) {
        String phone = r.params.getOrDefault("phone", "");
        if (u.phone != null) return s.fail("已绑定手机号");
        if (byPhone(phone) != null) return s.fail("该手机号已被使用");
        if (!useCode(phone, r.params.getOrDefault("code", ""), 3)) return s.fail("验证码错误");
        u.phone = phone;
        return s.ok(userInfo(u));
    }

    // ---- user data and assets ----

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("regTime", u.regTime);
        m.put("phone", u.phone);
        m.put("loginChannel", u.wxOpenId != null ? "wx" : "phone");
        return m;
    }

    private boolean vipValid(User u) {
        return u.vipForever || u.vipExpire > System.currentTimeMillis();
    }

    private Map<String, Object> asset(User u) {
        int couponsCount = 0;
        for (Map<String, Object> c : coupons.values()) if (Long.valueOf(u.id).equals(c.get("userId"))) couponsCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("coin", u.coin);
        m.put("couponsCount", couponsCount);
        m.put("vipForever", u.vipForever);
        m.put("vipExpire", fmt(u.vipExpire));
        m.put("vipValid", vipValid(u));
        m.put("serverTime", System.currentTimeMillis());
        m.put("advancedSettingExpire", fmt(u.advancedSettingExpire));
        m.put("convertMarkersTimes", u.convertMarkersTimes);
        m.put("showMarkersExpire", fmt(u.showMarkersExpire));
        m.put("transVoiceTimes", u.transVoiceTimes);
        m.put("transImgTimes", u.transImgTimes);
        return m;
    }

    private List<Map<String, Object>> records(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, long[]> e : u.records.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("eventId", e.getKey());
            m.put("times", e.getValue()[0]);
            m.put("lastDone", e.getValue()[1]);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> userData(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", asset(u));
        m.put("eventRecords", records(u));
        m.put("userInfo", userInfo(u));
        return m;
    }

    /** Adds (or, negative, takes) count of an AssetType; false when the balance would go below zero. */
    private boolean effect(User u, int type, int count) {
        long now = System.currentTimeMillis();
        switch (type) {
            case 0: if (u.coin + count < 0) return false; u.coin = Math.min(u.coin + count, 200); return true;
            case 1: if (u.transImgTimes + count < 0) return false; u.transImgTimes += count; return true;
            case 2: if (u.transVoiceTimes + count < 0) return false; u.transVoiceTimes += count; return true;
            case 3: if (count < 0) return false; u.showMarkersExpire = Math.max(u.showMarkersExpire, now) + count * 60_000L; return true;
            case 4: if (u.convertMarkersTimes + count < 0) return false; u.convertMarkersTimes += count; return true;
            case 5: if (count < 0) return false; u.advancedSettingExpire = Math.max(u.advancedSettingExpire, now) + count * 60_000L; return true;
        }
        return false;
    }

    private String pkg(AppServer.Request r) {
        return r.packageName != null ? r.packageName : DEFAULT_PACKAGE;
    }

    private AppServer.Reply costAsset(User u, AppServer.Request r) {
        JsonObject j = r.json;
        if (j == null || !AppServer.checkSign(j, "s", Arrays.asList("count", "event", "ms", "nonce", "oprType", "type"), pkg(r))) {
            return s.fail("签名错误");
        }
        int count, type;
        try {
            count = j.get("count").getAsInt();
            type = j.get("type").getAsInt();
        } catch (Exception e) {
            return s.fail("参数错误");
        }
        if (!"cost".equals(AppServer.signText(j, "oprType")) || count < 0) return s.fail("参数错误");
        boolean vipFree = type == 1 || type == 3 || type == 4 || type == 5;
        if (!(vipFree && vipValid(u)) && !effect(u, type, -count)) return s.fail("余额不足");
        return s.ok(asset(u));
    }

    private AppServer.Reply updateLocalCoin(User u, AppServer.Request r) {
        JsonObject j = r.json;
        if (j == null || !AppServer.checkSign(j, "s", Arrays.asList("coin", "ms", "nonce"), pkg(r))) return s.fail("签名错误");
        int coin = j.get("coin").getAsInt();
        if (coin < 0) return s.fail("参数错误");
        effect(u, 0, coin);
        return s.ok(asset(u));
    }

    String issueAssetCode(int type, int count) {
        synchronized (this) {
            String code = s.randomHex(6).toUpperCase(Locale.ROOT);
            assetCodes.put(code, new int[]{type, count});
            return code;
        }
    }

    private AppServer.Reply useAsset(User u, AppServer.Request r) {
        Map<String, Object> c = coupons.get(r.params.getOrDefault("code", ""));
        if (c != null && Long.valueOf(u.id).equals(c.get("userId"))) return useCoupon(u, c);
        int[] a = assetCodes.remove(r.params.getOrDefault("code", ""));
        if (a == null) return s.fail("兑换码无效");
        effect(u, a[0], a[1]);
        return s.ok(asset(u));
    }

    // ---- events ----

    private AppServer.Reply eventDone(User u, AppServer.Request r) {
        JsonObject j = r.json;
        if (j == null || !AppServer.checkSign(j, "s", Arrays.asList("doneTime", "eventId", "nonce"), pkg(r))) return s.fail("签名错误");
        long id = j.get("eventId").getAsLong();
        Map<String, Object> e = null;
        for (Map<String, Object> x : events) if (((Number) x.get("id")).longValue() == id) e = x;
        if (e == null) return s.fail("活动不存在");
        long now = System.currentTimeMillis();
        long[] rec = u.records.computeIfAbsent(id, k -> new long[2]);
        int repeatTimes = (Integer) e.get("repeatTimes");
        long window = repeatTimes == 0 ? Long.MAX_VALUE : ("day".equals(e.get("repeatUnit")) ? DAY : 3600_000L) * (Integer) e.get("repeatInterval");
        if (rec[1] != 0 && now - rec[1] >= window) rec[0] = 0;
        if (rec[0] >= Math.max(repeatTimes, 1)) return s.fail("今日次数已用完");
        int min = (Integer) e.get("awardMin"), max = (Integer) e.get("awardMax");
        int award = min + s.random.nextInt(max - min + 1);
        int type = (Integer) e.get("awardType");
        effect(u, type, award);
        rec[0]++;
        rec[1] = now;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("awardValue", award);
        info.put("awardType", type);
        info.put("eventId", id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("award", info);
        d.put("user", asset(u));
        d.put("eventRecords", records(u));
        return s.ok(d);
    }

    // ---- coupons ----

    String issueCoupon(int type, int value, int expireSeconds) {
        synchronized (this) {
            String code = s.randomHex(6).toUpperCase(Locale.ROOT);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", code);
            c.put("type", type);
            c.put("value", value);
            c.put("expireTime", expireSeconds);
            c.put("status", 0);
            c.put("info", type == 1 ? value + "金币抵用券" : value + "天会员抵用券");
            c.put("bindDate", fmt(System.currentTimeMillis()));
            c.put("userId", 0L);
            coupons.put(code, c);
            return code;
        }
    }

    private AppServer.Reply couponList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) if (Long.valueOf(u.id).equals(c.get("userId"))) list.add(c);
        return s.ok(list);
    }

    /** A bound coupon is used once, before it expires (expireTime seconds after binding; 0 never expires). */
    private AppServer.Reply useCoupon(User u, Map<String, Object> c) {
        int expire = (Integer) c.get("expireTime");
        long bound;
        try {
            bound = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse((String) c.get("bindDate")).getTime();
        } catch (java.text.ParseException e) {
            return s.fail("抵用券不可用");
        }
        if ((Integer) c.get("status") == 2 || (expire != 0 && bound + expire * 1000L < System.currentTimeMillis())) return s.fail("抵用券不可用");
        if ((Integer) c.get("type") == 1) effect(u, 0, (Integer) c.get("value"));
        else grantVip(u, (Integer) c.get("value"));
        c.put("status", 2);
        return s.ok(asset(u));
    }

    private AppServer.Reply bindCoupon(User u, AppServer.Request r) {
        Map<String, Object> c = coupons.get(r.params.getOrDefault("code", ""));
        if (c == null) return s.fail("抵用券不存在");
        if (!Long.valueOf(0L).equals(c.get("userId"))) return s.fail("抵用券已被领取");
        c.put("userId", u.id);
        c.put("status", 1);
        c.put("bindDate", fmt(System.currentTimeMillis()));
        return s.ok(c);
    }

    // ---- VIP plans and orders ----

    private Map<String, Object> plan(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> p : list) if (String.valueOf(p.get("id")).equals(id)) return p;
        return null;
    }

    private Map<String, Object> newOrder(User u, Map<String, Object> plan, Integer payChannel) {
        Map<String, Object> o = new LinkedHashMap<>();
        long id = ++nextId;
        o.put("id", id);
        o.put("costType", plan.get("costType"));
        o.put("costValue", plan.get("cost"));
        o.put("goodInfo", plan.get("title"));
        o.put("orderTime", fmt(System.currentTimeMillis()));
        o.put("payTime", null);
        o.put("status", 0);
        o.put("effect", 0);
        o.put("openOrderId", null);
        o.put("payChannel", payChannel);
        o.put("userId", u.id);
        o.put("validDay", plan.get("validDay"));
        orders.put(id, o);
        return o;
    }

    private void grantVip(User u, int days) {
        if (days == 0) u.vipForever = true;
        else u.vipExpire = Math.max(u.vipExpire, System.currentTimeMillis()) + days * DAY;
    }

    boolean markPaid(long orderId) {
        synchronized (this) {
            Map<String, Object> o = orders.get(orderId);
            if (o == null || (Integer) o.get("status") == 1) return false;
            o.put("status", 1);
            o.put("payTime", fmt(System.currentTimeMillis()));
            o.put("effect", 1);
            grantVip(users.get((Long) o.get("userId")), (Integer) o.get("validDay"));
            return true;
        }
    }

    /** Closes an unpaid money order (status 2), as the payment provider's notice of a closed payment would. */
    boolean closeOrder(long orderId) {
        synchronized (this) {
            Map<String, Object> o = orders.get(orderId);
            if (o == null || (Integer) o.get("status") != 0) return false;
            o.put("status", 2);
            return true;
        }
    }

    /** A VIP plan bought with coins: paid at once from the user's coins, or refused. */
    private AppServer.Reply createCoinOrder(User u, AppServer.Request r) {
        Map<String, Object> p = plan(coinPlans, r.params.getOrDefault("vipId", ""));
        if (p == null) return s.fail("商品不存在");
        int cost = ((Number) p.get("cost")).intValue();
        if (u.coin < cost) return s.fail("金币不足");
        u.coin -= cost;
        Map<String, Object> o = newOrder(u, p, 2);
        o.put("status", 1);
        o.put("payTime", fmt(System.currentTimeMillis()));
        o.put("effect", 1);
        grantVip(u, (Integer) p.get("validDay"));
        return s.ok(o);
    }

    private Map<String, Object> prepayOf(Map<String, Object> o) {
        int channel = (Integer) o.get("payChannel");
        String nonce = s.randomHex(16), prepayId = "wx" + s.randomHex(14);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appid", "YOUR_WECHAT_APP_ID"); // the WeChat app id the app registers (App.initSdk)
        info.put("noncestr", nonce);
        info.put("package", "Sign=WXPay");
        info.put("partnerid", "1900000000"); // this stand-in's WeChat Pay merchant number
        info.put("prepayid", prepayId);
        info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the uppercased MD5 of the prepay id, the nonce and the order id strung
        // together. WeChat Pay's own APP signature is built differently: the other payment fields
        // are sorted as key=value pairs, the merchant key is appended, and the result is hashed.
        info.put("sign", AppServer.md5(prepayId + nonce + o.get("id")).toUpperCase(Locale.ROOT));
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("code", channel == 0 ? prepayId : s.url() + "/translate/pay/alipay?orderId=" + o.get("id"));
        code.put("payChannel", channel);
        code.put("clientPayInfo", channel == 0 ? s.gson.toJson(info) : "out_trade_no=" + o.get("id"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order", o);
        d.put("prepayCode", code);
        return d;
    }

    private AppServer.Reply prepay(User u, AppServer.Request r) {
        Map<String, Object> p = plan(plans, r.params.getOrDefault("vipId", ""));
        if (p == null) return s.fail("商品不存在");
        int channel;
        try {
            channel = Integer.parseInt(r.params.getOrDefault("payChannel", ""));
        } catch (NumberFormatException e) {
            return s.fail("参数错误");
        }
        if (channel != 0 && channel != 1) return s.fail("不支持的支付方式");
        return s.ok(prepayOf(newOrder(u, p, channel)));
    }

    private Map<String, Object> ownOrder(User u, AppServer.Request r) {
        try {
            Map<String, Object> o = orders.get(Long.parseLong(r.params.getOrDefault("orderId", "")));
            return o != null && Long.valueOf(u.id).equals(o.get("userId")) ? o : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private AppServer.Reply order(User u, AppServer.Request r) {
        Map<String, Object> o = ownOrder(u, r);
        return o == null ? s.fail("订单不存在") : s.ok(o);
    }

    private AppServer.Reply repay(User u, AppServer.Request r) {
        Map<String, Object> o = ownOrder(u, r);
        if (o == null) return s.fail("订单不存在");
        if ((Integer) o.get("status") == 1 || o.get("payChannel") == null || (Integer) o.get("payChannel") > 1) return s.fail("订单不能重新支付");
        o.put("status", 0);
        return s.ok(prepayOf(o));
    }

    private AppServer.Reply deleteOrder(User u, AppServer.Request r) {
        Map<String, Object> o = ownOrder(u, r);
        if (o == null) return s.fail("订单不存在");
        orders.remove((Long) o.get("id"));
        return s.ok("已删除");
    }

    /** The Alipay H5 page that the app opens: no payment can be made here. */
    private AppServer.Reply alipayPage(AppServer.Request r) {
        AppServer.Reply reply = AppServer.text(200, "<html><body>订单 " + r.params.getOrDefault("orderId", "").replaceAll("\\D", "")
                + "：支付宝支付在本地服务器上无法完成。</body></html>");
        reply.contentType = "text/html;charset=UTF-8";
        return reply;
    }

    private AppServer.Reply orderPage(User u, AppServer.Request r) {
        int current, size;
        try {
            current = Math.max(1, Integer.parseInt(r.params.getOrDefault("current", "1")));
            size = Math.max(1, Integer.parseInt(r.params.getOrDefault("size", "30")));
        } catch (NumberFormatException e) {
            return s.fail("参数错误");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) if (Long.valueOf(u.id).equals(o.get("userId"))) mine.add(0, o);
        int from = Math.min((current - 1) * size, mine.size()), to = Math.min(from + size, mine.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("records", new ArrayList<>(mine.subList(from, to)));
        d.put("current", current);
        d.put("size", size);
        d.put("total", mine.size());
        d.put("pages", (mine.size() + size - 1) / size);
        return s.ok(d);
    }
}
