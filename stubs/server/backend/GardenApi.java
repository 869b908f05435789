/*
 * Part of the backend stand-in: the Garden tab's dashboard, notices, principal's mailbox, pick-up by proxy, baby school and baby growth.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

final class GardenApi {

    /** ProxyStatus -> ProxyStatusDesc, index = status. */
    private static final String[] PROXY_DESC = {"家长已拒绝", "等待老师确认", "老师已同意", "等待家长确认", "家长已同意", "代接完成"};

    static void register(final StubServer s) {
        s.route("/api/Com/Image", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = StubServer.status("OK");
                o.add("TopAdvertiseImge", garden(s).get("TopAdvertiseImge"));
                o.add("DownAdvertiseImge", garden(s).get("DownAdvertiseImge"));
                return o;
            }
        });
        // 家园菜单：按角色从种子里取，通知和园长信箱带未读数
        s.route("/api/PhoneUser/SelectSchoolHomeSchoolTopMenu", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null || !s.schoolId().equals(req.get("schoolId"))) {
                    return StubServer.warning("ERROR", "用户不存在");
                }
                String type = StubServer.str(user, "UserType");
                JsonArray menu = new JsonArray();
                for (JsonElement e : garden(s).getAsJsonArray("menu")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!StubServer.str(item, "Roles").contains(type)) {
                        continue;
                    }
                    String code = StubServer.str(item, "OprationCde");
                    int unread = "TZ".equals(code) ? unreadNotices(s, user) : "TSJY".equals(code) ? unreadLetters(s, user) : 0;
                    JsonObject m = new JsonObject();
                    for (String member : new String[]{"OprationNme", "OprationImageUrl", "OprationCde", "OprationDesc"}) {
                        m.add(member, item.get(member));
                    }
                    m.addProperty("NotifyNum", String.valueOf(unread));
                    menu.add(m);
                }
                JsonObject o = StubServer.warning("OK", "");
                o.add("Menu", menu);
                return o;
            }
        });
        registerNotices(s);
        registerMailbox(s);
        registerProxy(s);
        registerBabySchool(s);
        registerGrowth(s);
    }

    // ---- 通知 ----

    private static void registerNotices(final StubServer s) {
        // 每一类通知：未读条数和最新一条
        s.route("/api/Notify/MsgAllList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                if (user != null) {
                    for (int type = 1; type <= 4; type++) {
                        List<JsonObject> list = notices(s, user, type);
                        if (list.isEmpty()) {
                            continue;
                        }
                        JsonObject latest = list.get(0);
                        int unread = 0;
                        for (JsonObject n : list) {
                            unread += isUnread(n, user) ? 1 : 0;
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("NotifyType", type);
                        row.addProperty("NotifyNum", unread);
                        row.add("NotifyDt", latest.get("NotifyDt"));
                        row.addProperty("NotifyMsg", noticeText(latest));
                        out.add(row);
                    }
                }
                return StubServer.data(out);
            }
        });
        // 一类通知的消息，取过即为已读
        s.route("/api/Notify/MsgList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                int type = number(req.get("notifyType"));
                if (user != null && type > 0) {
                    for (JsonObject n : notices(s, user, type)) {
                        JsonObject row = new JsonObject();
                        row.add("UserName", n.get("UserName"));
                        row.add("NotifyDt", n.get("NotifyDt"));
                        row.addProperty("NotifyMsg", noticeText(n));
                        out.add(row);
                        if (isUnread(n, user)) {
                            n.getAsJsonArray("ReadBy").add(user.get("UserId"));
                        }
                    }
                }
                return StubServer.data(out);
            }
        });
        // 园长发园长消息(全园)，老师发老师消息(本班)
        s.route("/api/Notify/SendMessage", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String type = user == null ? "" : StubServer.str(user, "UserType");
                if (!"1".equals(type) && !"2".equals(type) || StubServer.blank(req.get("msgTitle")) || StubServer.blank(req.get("msgInfo"))) {
                    return StubServer.status("ERROR");
                }
                JsonObject n = new JsonObject();
                JsonArray all = garden(s).getAsJsonArray("notices");
                n.addProperty("NotifyId", "N" + (all.size() + 1));
                n.addProperty("NotifyType", "1".equals(type) ? 2 : 3);
                n.add("SenderId", user.get("UserId"));
                n.add("UserName", user.get("UserName"));
                n.add("To", "1".equals(type) ? new JsonPrimitive("") : user.get("ClassesCde"));
                n.addProperty("Title", req.get("msgTitle"));
                n.addProperty("Msg", req.get("msgInfo"));
                n.addProperty("NotifyDt", StubServer.now("yyyy-MM-dd HH:mm"));
                n.add("ReadBy", new JsonArray());
                all.add(n);
                return StubServer.status("OK");
            }
        });
    }

    /** The notices of one type the user may see (whole school, own class, own child, own), newest first. */
    private static List<JsonObject> notices(StubServer s, JsonObject user, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : garden(s).getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            String to = StubServer.str(n, "To");
            boolean mine = to.isEmpty() || to.equals(StubServer.str(user, "ClassesCde")) || to.equals(StubServer.str(user, "UserId"))
                    || StubServer.str(n, "SenderId").equals(StubServer.str(user, "UserId"));
            if (mine && (type == 0 || n.get("NotifyType").getAsInt() == type)) {
                out.add(n);
            }
        }
        StubServer.sortBy(out, "NotifyDt", true);
        return out;
    }

    private static boolean isUnread(JsonObject n, JsonObject user) {
        JsonElement id = user.get("UserId");
        return !n.get("SenderId").equals(id) && !n.getAsJsonArray("ReadBy").contains(id);
    }

    private static int unreadNotices(StubServer s, JsonObject user) {
        int count = 0;
        for (JsonObject n : notices(s, user, 0)) {
            count += isUnread(n, user) ? 1 : 0;
        }
        return count;
    }

    private static String noticeText(JsonObject n) {
        return StubServer.str(n, "Title") + "：" + StubServer.str(n, "Msg");
    }

    // ---- 园长信箱 ----

    private static void registerMailbox(final StubServer s) {
        s.route("/api/Suggestions/ParentsSend", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null || !"3".equals(StubServer.str(user, "UserType")) || StubServer.blank(req.get("msgInfo"))) {
                    return StubServer.status("ERROR");
                }
                JsonArray all = garden(s).getAsJsonArray("suggestions");
                JsonObject sug = new JsonObject();
                sug.addProperty("SugId", "SUG" + (all.size() + 1));
                sug.add("UserId", user.get("UserId"));
                sug.addProperty("SugMsg", req.get("msgInfo"));
                sug.addProperty("SugDt", StubServer.now("yyyy-MM-dd HH:mm"));
                sug.addProperty("IsAnonymous", "true".equals(req.get("isAnonymous")));
                sug.addProperty("ReplyMsg", "");
                sug.addProperty("ReplyDt", "");
                sug.addProperty("ReplySeen", false);
                all.add(sug);
                return StubServer.status("OK");
            }
        });
        // 家长自己的来信和回复，看过的回复不再计入未读
        s.route("/api/Suggestions/ParentsList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                for (JsonObject sug : suggestions(s)) {
                    if (user != null && sug.get("UserId").equals(user.get("UserId"))) {
                        out.add(letter(s, sug, false));
                        if (!StubServer.str(sug, "ReplyMsg").isEmpty()) {
                            sug.addProperty("ReplySeen", true);
                        }
                    }
                }
                return StubServer.data(out);
            }
        });
        s.route("/api/Suggestions/LeaderList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                boolean replied = "true".equals(req.get("isReply"));
                if (user != null && "1".equals(StubServer.str(user, "UserType"))) {
                    for (JsonObject sug : suggestions(s)) {
                        if (StubServer.str(sug, "ReplyMsg").isEmpty() != replied) {
                            out.add(letter(s, sug, true));
                        }
                    }
                }
                return StubServer.data(out);
            }
        });
        s.route("/api/Suggestions/LeaderReply", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonObject sug = null;
                for (JsonObject e : suggestions(s)) {
                    if (StubServer.str(e, "SugId").equals(req.get("sugId"))) {
                        sug = e;
                    }
                }
                if (user == null || !"1".equals(StubServer.str(user, "UserType")) || sug == null || StubServer.blank(req.get("msgInfo"))) {
                    return StubServer.status("ERROR");
                }
                sug.addProperty("ReplyMsg", req.get("msgInfo"));
                sug.addProperty("ReplyDt", StubServer.now("yyyy-MM-dd HH:mm"));
                sug.addProperty("ReplySeen", false);
                return StubServer.status("OK");
            }
        });
    }

    /** All letters, newest first. */
    private static List<JsonObject> suggestions(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : garden(s).getAsJsonArray("suggestions")) {
            out.add(e.getAsJsonObject());
        }
        StubServer.sortBy(out, "SugDt", true);
        return out;
    }

    private static JsonObject letter(StubServer s, JsonObject sug, boolean withName) {
        JsonObject row = new JsonObject();
        for (String member : new String[]{"SugId", "SugMsg", "SugDt", "ReplyMsg", "ReplyDt"}) {
            row.add(member, sug.get(member));
        }
        if (withName) {
            row.addProperty("UserName", sug.get("IsAnonymous").getAsBoolean() ? "匿名" : StubServer.str(s.find("users", "UserId", StubServer.str(sug, "UserId")), "UserName"));
        }
        return row;
    }

    /** 园长：未回复的来信；家长：还没看过的回复。 */
    private static int unreadLetters(StubServer s, JsonObject user) {
        int count = 0;
        boolean principal = "1".equals(StubServer.str(user, "UserType"));
        for (JsonObject sug : suggestions(s)) {
            boolean replied = !StubServer.str(sug, "ReplyMsg").isEmpty();
            if (principal ? !replied : sug.get("UserId").equals(user.get("UserId")) && replied && !sug.get("ReplySeen").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    // ---- 代接 ----

    private static void registerProxy(final StubServer s) {
        s.route("/api/Proxy/Apply", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null || !"3".equals(StubServer.str(user, "UserType"))) {
                    return StubServer.warning("ERROR", "只有家长可以申请代接");
                }
                for (String field : new String[]{"applyNme", "applyRelation", "applyPhone", "pickUpDate"}) {
                    if (StubServer.blank(req.get(field))) {
                        return StubServer.warning("ERROR", "姓名、关系、电话、时间的内容不能为空");
                    }
                }
                JsonArray all = garden(s).getAsJsonArray("proxies");
                String pickUp = req.get("pickUpDate");
                JsonObject p = new JsonObject();
                p.addProperty("ProxyId", String.format("P%03d", all.size() + 1));
                p.add("ParentId", user.get("UserId"));
                p.add("ClassesCde", user.get("ClassesCde"));
                p.addProperty("ApplyDate", StubServer.now("yyyy-MM-dd"));
                p.addProperty("ApplyNme", req.get("applyNme"));
                p.addProperty("ApplyRelation", req.get("applyRelation"));
                p.addProperty("ApplyPhone", req.get("applyPhone"));
                p.addProperty("ApplyDesc", req.get("applyDesc") == null ? "" : req.get("applyDesc"));
                p.addProperty("PickUpDate", pickUp);
                // 代接时间 = 申请日期 + 选的时分（pickUpDate 为 yyyy年MM月dd日HH:mm）
                p.addProperty("ApplyTime", pickUp.substring(pickUp.lastIndexOf('日') + 1));
                p.addProperty("ProxyStatus", "1");
                for (String member : new String[]{"ApplyImagePath", "ApplyRemark", "TeacherConsentApplyDate", "TeacherApplyAffirmDate", "ParentFeedBackDate", "TeacherLetGoDate"}) {
                    p.addProperty(member, "");
                }
                all.add(p);
                return StubServer.warning("OK", "");
            }
        });
        s.route("/api/Proxy/PHistoryList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                for (JsonObject p : proxies(s)) {
                    if (user != null && p.get("ParentId").equals(user.get("UserId"))) {
                        out.add(proxyRow(s, p, "ProxyId", "ApplyDate", "ApplyNme", "ApplyRelation", "ApplyPhone", "ApplyDesc", "ApplyTime", "ProxyStatus"));
                    }
                }
                return proxyList(out);
            }
        });
        // 班主任看本班的代接申请
        s.route("/api/Proxy/THistoryList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray out = new JsonArray();
                for (JsonObject p : proxies(s)) {
                    if (teaches(user, p)) {
                        out.add(proxyRow(s, p, "ProxyId", "ProxyStatus"));
                    }
                }
                return proxyList(out);
            }
        });
        s.route("/api/Proxy/ParentDetail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonObject p = proxy(s, req);
                if (p == null || user == null || !p.get("ParentId").equals(user.get("UserId"))) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                return detail(proxyRow(s, p, "ProxyId", "ProxyStatus", "PickUpDate", "ApplyDate", "ApplyNme", "ApplyRelation", "ApplyPhone",
                        "ApplyImagePath", "ApplyRemark", "TeacherConsentApplyDate", "TeacherApplyAffirmDate", "ParentFeedBackDate", "TeacherLetGoDate"));
            }
        });
        s.route("/api/Proxy/ProxyDetail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = proxy(s, req);
                if (p == null || !teaches(s.user(req), p)) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                return detail(proxyRow(s, p, "ProxyId", "ProxyStatus", "PickUpDate", "ApplyDate", "ApplyNme", "ApplyRelation", "ApplyPhone",
                        "TeacherConsentApplyDate", "TeacherApplyAffirmDate", "ParentFeedBackDate", "TeacherLetGoDate"));
            }
        });
        // 老师同意申请 1 -> 2
        s.route("/api/Proxy/ConsentApply", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = proxy(s, req);
                if (p == null || !teaches(s.user(req), p)) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                return step(p, "1", "2", "TeacherConsentApplyDate");
            }
        });
        // 老师发代接人照片和备注给家长确认 2 -> 3（学校号的字段名按应用的拼写 shcoolId）
        s.route("/api/Proxy/ApplyAffirmSend", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = proxy(s, req);
                if (p == null || !teaches(s.user(req), p) || !s.schoolId().equals(req.get("shcoolId"))) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                if (req.files.isEmpty()) {
                    return StubServer.warning("ERROR", "代接人照片不能为空");
                }
                JsonObject reply = step(p, "2", "3", "TeacherApplyAffirmDate");
                if ("OK".equals(StubServer.str(reply, "LyStatus"))) {
                    String name = "proxy_" + StubServer.str(p, "ProxyId") + "_" + System.currentTimeMillis() + ".jpg";
                    p.addProperty("ApplyImagePath", s.store(name, req.files.values().iterator().next()));
                    p.addProperty("ApplyRemark", req.get("applyAffirmRemark") == null ? "" : req.get("applyAffirmRemark"));
                }
                return reply;
            }
        });
        // 家长确认代接人：isGo 1 -> 4，0 -> 0
        s.route("/api/Proxy/ConsentLetGo", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonObject p = proxy(s, req);
                if (p == null || user == null || !p.get("ParentId").equals(user.get("UserId"))) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                if (!"1".equals(req.get("isGo")) && !"0".equals(req.get("isGo"))) {
                    return StubServer.warning("ERROR", "参数错误");
                }
                return step(p, "3", "1".equals(req.get("isGo")) ? "4" : "0", "ParentFeedBackDate");
            }
        });
        // 老师确认接走 4 -> 5
        s.route("/api/Proxy/LetGo", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = proxy(s, req);
                if (p == null || !teaches(s.user(req), p)) {
                    return StubServer.warning("ERROR", "没有这条代接申请");
                }
                return step(p, "4", "5", "TeacherLetGoDate");
            }
        });
    }

    /** Moves a request from one status to the next and stamps the date of that step. */
    private static JsonObject step(JsonObject p, String from, String to, String dateMember) {
        if (!from.equals(StubServer.str(p, "ProxyStatus"))) {
            return StubServer.warning("ERROR", "当前状态为" + PROXY_DESC[number(StubServer.str(p, "ProxyStatus"))]);
        }
        p.addProperty("ProxyStatus", to);
        p.addProperty(dateMember, StubServer.now("yyyy-MM-dd HH:mm"));
        return StubServer.warning("OK", "");
    }

    /** Newest first. */
    private static List<JsonObject> proxies(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : garden(s).getAsJsonArray("proxies")) {
            out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject proxy(StubServer s, StubServer.Req req) {
        for (JsonObject p : proxies(s)) {
            if (StubServer.str(p, "ProxyId").equals(req.get("proxyId"))) {
                return p;
            }
        }
        return null;
    }

    private static boolean teaches(JsonObject user, JsonObject p) {
        return user != null && "2".equals(StubServer.str(user, "UserType")) && p.get("ClassesCde").equals(user.get("ClassesCde"));
    }

    /** The named members of a request plus its status text and the child's name, class and card number. */
    private static JsonObject proxyRow(StubServer s, JsonObject p, String... members) {
        JsonObject row = new JsonObject();
        for (String member : members) {
            row.add(member, p.get(member));
        }
        JsonObject child = garden(s).getAsJsonObject("children").getAsJsonObject(StubServer.str(p, "ParentId"));
        JsonObject parent = s.find("users", "UserId", StubServer.str(p, "ParentId"));
        row.add("StudentName", child.get("ChildName"));
        row.add("StudentClasses", parent.get("ClassName"));
        row.add("StudentCarNo", child.get("CardNo"));
        row.addProperty("ProxyStatusDesc", PROXY_DESC[number(StubServer.str(p, "ProxyStatus"))]);
        return row;
    }

    private static JsonObject proxyList(JsonArray rows) {
        JsonObject o = StubServer.warning(rows.size() == 0 ? "NODATA" : "OK", rows.size() == 0 ? "暂无代接记录" : "");
        o.add("Proxy", rows);
        return o;
    }

    private static JsonObject detail(JsonObject row) {
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject o = StubServer.warning("OK", "");
        o.add("Proxy", list);
        return o;
    }

    // ---- 宝宝学堂 ----

    private static void registerBabySchool(final StubServer s) {
        s.route("/api/ByScol/TypeList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject school = garden(s).getAsJsonObject("babySchool");
                JsonObject o = new JsonObject();
                for (String part : new String[]{"Kindergarten", "PrimarySchool"}) {
                    JsonArray list = s.schoolId().equals(req.get("SchoolId")) ? school.getAsJsonArray(part) : new JsonArray();
                    o.addProperty(part + "Status", list.size() == 0 ? "NODATA" : "OK");
                    o.add(part + "Data", list);
                }
                return o;
            }
        });
        s.route("/api/ByScol/TypeDetailList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray out = new JsonArray();
                for (JsonElement e : garden(s).getAsJsonObject("babySchool").getAsJsonArray("items")) {
                    if (StubServer.str(e.getAsJsonObject(), "CyTypeId").equals(req.get("CyTypeId"))) {
                        out.add(e);
                    }
                }
                return StubServer.data(out);
            }
        });
    }

    // ---- 宝宝成长 ----

    private static void registerGrowth(final StubServer s) {
        // 最近一次测量
        s.route("/api/ChildHealth/SelectTodyInfo", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                List<JsonObject> records = user == null ? new ArrayList<JsonObject>() : measurements(s, StubServer.str(user, "UserId"));
                if (records.isEmpty()) {
                    return StubServer.status("NODATA");
                }
                JsonObject child = garden(s).getAsJsonObject("children").getAsJsonObject(StubServer.str(user, "UserId"));
                JsonObject o = StubServer.status("OK");
                for (String member : new String[]{"ChildName", "Sex", "Age", "HeadImagePath", "BackImagePath"}) {
                    o.add(member, child.get(member));
                }
                JsonObject latest = records.get(records.size() - 1);
                for (String member : new String[]{"Height", "Weight", "Temperature", "MeasureDt", "HealthInfo"}) {
                    o.add(member, latest.get(member));
                }
                return o;
            }
        });
        // 两个日期之间（含）的测量，新的在前
        s.route("/api/ChildHealth/SelectDetailList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String start = req.get("startDt");
                String end = req.get("endDt");
                if (user == null || !isDate(start) || !isDate(end)) {
                    return StubServer.status("ERROR");
                }
                JsonObject child = garden(s).getAsJsonObject("children").getAsJsonObject(StubServer.str(user, "UserId"));
                JsonArray out = new JsonArray();
                List<JsonObject> records = measurements(s, StubServer.str(user, "UserId"), start, end);
                Collections.reverse(records);
                for (JsonObject m : records) {
                    m.add("Age", child.get("Age"));
                    out.add(m);
                }
                JsonObject o = StubServer.status(out.size() == 0 ? "NODATA" : "OK");
                o.add("HCHealthList", out);
                return o;
            }
        });
        // 两个日期之间（含）身高、体重、体温的走势，旧的在前
        s.route("/api/ChildHealth/SelectTrend", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String start = req.get("startDt");
                String end = req.get("endDt");
                if (user == null || !isDate(start) || !isDate(end)) {
                    return StubServer.status("ERROR");
                }
                List<JsonObject> records = measurements(s, StubServer.str(user, "UserId"), start, end);
                JsonObject o = StubServer.status(records.isEmpty() ? "NODATA" : "OK");
                String[][] lists = {{"HList", "Height"}, {"WList", "Weight"}, {"TList", "Temperature"}};
                for (String[] list : lists) {
                    JsonArray points = new JsonArray();
                    for (JsonObject m : records) {
                        JsonObject point = new JsonObject();
                        point.add("MeasureDt", m.get("MeasureDt"));
                        point.addProperty(list[1], m.get(list[1]).getAsFloat());
                        points.add(point);
                    }
                    o.add(list[0], points);
                }
                return o;
            }
        });
    }

    /**
     * The child's measurements, oldest first. The seed gives each its DaysAgo (days before today), so
     * the record always reaches up to today; MeasureDt is the date that makes.
     */
    private static List<JsonObject> measurements(StubServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray records = garden(s).getAsJsonObject("health").getAsJsonArray(userId);
        if (records == null) {
            return out;
        }
        for (JsonElement e : records) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -m.remove("DaysAgo").getAsInt());
            m.addProperty("MeasureDt", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            out.add(m);
        }
        StubServer.sortBy(out, "MeasureDt", false);
        return out;
    }

    // ---- helpers ----

    private static JsonObject garden(StubServer s) {
        return s.db.getAsJsonObject("garden");
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The child's measurements between the two yyyy-MM-dd days (both included), oldest first. */
    private static List<JsonObject> measurements(StubServer s, String userId, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : measurements(s, userId)) {
            String day = StubServer.str(m, "MeasureDt");
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                out.add(m);
            }
        }
        return out;
    }

    private static boolean isDate(String value) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            format.parse(value);
            return value.length() == 10;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

}
