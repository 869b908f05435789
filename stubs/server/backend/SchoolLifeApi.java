/*
 * Part of the backend stand-in: card attendance, recipes, class showcase and activity videos.
 * Swipe records are seeded by day (0 today, -1 yesterday) and time; the statistics are computed from
 * them, the school's arrival and leaving times and the leave list. A parent sees the card records only
 * while the card service is open (cardService, not seeded open; EndDate not passed).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SchoolLifeApi {

    private static final int PAGE_SIZE = 10;
    private static final String IN = "入园";
    /** 新记录和上传文件的编号 */
    private static int serial;

    static void register(final StubServer s) {
        // ---- 刷卡签到 ----
        s.route("/api/SwipingCard/List", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return card(s, s.user(req), LocalDate.now(), false);
            }
        });
        s.route("/api/SwipingCard/Day", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                LocalDate date = day(req.get("swipingDt"));
                return date == null ? StubServer.status("NODATA") : card(s, s.user(req), date, true);
            }
        });
        s.route("/api/SwipingCard/Statistics", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                LocalDate date = day(req.get("queryDt"));
                if (user == null || !"1".equals(StubServer.str(user, "UserType")) || date == null) {
                    return StubServer.status("ERROR");
                }
                int[] all = new int[5];
                JsonArray rows = new JsonArray();
                for (JsonElement e : s.array("classes")) {
                    String classId = StubServer.str(e.getAsJsonObject(), "ClassesCde");
                    int[] c = count(s, classId, date);
                    for (int i = 0; i < all.length; i++) {
                        all[i] += c[i];
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("CId", classId);
                    row.add("CName", e.getAsJsonObject().get("ClassName"));
                    row.addProperty("CTotalNum", c[0]);
                    row.addProperty("CLateNum", c[2]);
                    row.addProperty("CAbsenteeismNum", c[4]);
                    rows.add(row);
                }
                JsonObject o = StubServer.status("OK");
                o.addProperty("AttendanceNum", all[1]);
                o.addProperty("ShouldNum", all[0]);
                o.addProperty("LateNum", all[2]);
                o.addProperty("LeaveNum", all[3]);
                o.addProperty("AbsenteeismNum", all[4]);
                o.addProperty("LyClassNum", rows.size());
                o.add("LyClassSwipingData", rows);
                return o;
            }
        });
        s.route("/api/SwipingCard/ClassStatistics", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String classId = req.get("classId");
                JsonObject cls = classId == null ? null : s.find("classes", "ClassesCde", classId);
                LocalDate date = day(req.get("queryDt"));
                if (cls == null || date == null) {
                    return StubServer.status("NODATA");
                }
                JsonArray normal = new JsonArray();
                JsonArray abnormal = new JsonArray();
                for (JsonObject child : children(s, classId)) {
                    String id = StubServer.str(child, "ChildId");
                    List<JsonObject> swipes = swipes(s, id, date);
                    for (JsonObject sw : swipes) {
                        String status = status(s, sw);
                        ("正常".equals(status) ? normal : abnormal).add(row(StubServer.str(child, "Name"),
                                StubServer.str(sw, "Time"), StubServer.str(sw, "OutOrIn"), status));
                    }
                    if (arrival(swipes) == null) {
                        abnormal.add(row(StubServer.str(child, "Name"), "", "", onLeave(s, id, date) ? "请假" : "缺勤"));
                    }
                }
                int[] c = count(s, classId, date);
                JsonObject o = StubServer.status("OK");
                o.addProperty("LateNum", c[2]);
                o.addProperty("LeaveNum", c[3]);
                o.addProperty("AbsenteeismNum", c[4]);
                o.add("ClassName", cls.get("ClassName"));
                // 没有记录的一栏不给出(app隐藏该栏)
                if (abnormal.size() > 0) {
                    o.add("LyAbnormalData", abnormal);
                }
                if (normal.size() > 0) {
                    o.add("LyNormalData", normal);
                }
                return o;
            }
        });
        s.route("/api/SwipingCard/ClassInfo", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray classes = new JsonArray();
                if (s.schoolId().equals(req.get("schoolId"))) {
                    // 第一项"全部班级"(ClassId "")
                    classes.add(classRow("", "全部班级"));
                    for (JsonElement e : s.array("classes")) {
                        JsonObject c = e.getAsJsonObject();
                        classes.add(classRow(StubServer.str(c, "ClassesCde"), StubServer.str(c, "ClassName")));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("ClassData", classes);
                return o;
            }
        });
        s.route("/api/SwipingCard/StatisticsDetail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String classId = req.get("classId") == null ? "" : req.get("classId");
                LocalDate date = day(req.get("queryDt"));
                int page;
                try {
                    page = Integer.parseInt(String.valueOf(req.get("pageIndex")));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                if (date == null || page < 1) {
                    return StubServer.status("ERROR");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.array("classes")) {
                    JsonObject cls = e.getAsJsonObject();
                    if (!classId.isEmpty() && !classId.equals(StubServer.str(cls, "ClassesCde"))) {
                        continue;
                    }
                    for (JsonObject child : children(s, StubServer.str(cls, "ClassesCde"))) {
                        for (JsonObject sw : swipes(s, StubServer.str(child, "ChildId"), date)) {
                            JsonObject row = new JsonObject();
                            row.add("UserName", child.get("Name"));
                            row.add("ClassName", cls.get("ClassName"));
                            row.addProperty("SwipingDt", date + " " + StubServer.str(sw, "Time"));
                            row.add("OutOrIn", sw.get("OutOrIn"));
                            row.addProperty("Status", status(s, sw));
                            rows.add(row);
                        }
                    }
                }
                StubServer.sortBy(rows, "SwipingDt", false);
                int from = (page - 1) * PAGE_SIZE;
                if (from >= rows.size()) {
                    return StubServer.status("NODATA");
                }
                JsonArray detail = new JsonArray();
                for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))) {
                    detail.add(row);
                }
                JsonObject o = StubServer.status("OK");
                o.add("DetailCard", detail);
                return o;
            }
        });

        // ---- 宝宝食谱 ----
        s.route("/api/Recipes/MealType", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.data(s.schoolId().equals(req.get("schoolId")) ? life(s).getAsJsonArray("mealTypes") : new JsonArray());
            }
        });
        s.route("/api/Recipes/ReqList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray list = new JsonArray();
                if (s.schoolId().equals(req.get("schoolId"))) {
                    for (JsonElement e : life(s).getAsJsonArray("mealTypes")) {
                        JsonObject meal = e.getAsJsonObject();
                        JsonObject recipe = StubServer.find(life(s), "recipes", "MealCode", StubServer.str(meal, "MealCode"));
                        if (recipe != null && !StubServer.str(recipe, "VarietyDesc").isEmpty()) {
                            JsonObject row = new JsonObject();
                            row.add("MealName", meal.get("MealName"));
                            row.add("VarietyDesc", recipe.get("VarietyDesc"));
                            row.add("VarietyImagePath", recipe.get("VarietyImagePath"));
                            list.add(row);
                        }
                    }
                }
                JsonObject o = StubServer.data(list);
                o.addProperty("IsIssue", staff(s.user(req)));
                return o;
            }
        });
        s.route("/api/Recipes/MealTypeData", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = new JsonObject();
                JsonObject meal = StubServer.find(life(s), "mealTypes", "MealCode", String.valueOf(req.get("mealCode")));
                if (meal != null) {
                    o.add("MealName", meal.get("MealName"));
                    // 这一餐还没有食谱模板时不给TempId
                    JsonObject recipe = StubServer.find(life(s), "recipes", "MealCode", StubServer.str(meal, "MealCode"));
                    if (recipe != null) {
                        o.add("TempId", recipe.get("TempId"));
                        o.add("VarietyDesc", recipe.get("VarietyDesc"));
                        o.add("VarietyImagePath", recipe.get("VarietyImagePath"));
                    }
                }
                return o;
            }
        });
        s.route("/api/Recipes/UpdateReq", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject recipe = StubServer.find(life(s), "recipes", "TempId", String.valueOf(req.get("tempId")));
                String desc = req.get("varietyDesc");
                if (recipe == null || desc == null || desc.trim().isEmpty()) {
                    return StubServer.status("ERROR");
                }
                recipe.addProperty("VarietyDesc", desc);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Recipes/ReqSend", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String desc = req.get("varietyDesc");
                JsonObject meal = StubServer.find(life(s), "mealTypes", "MealCode", String.valueOf(req.get("mealCode")));
                if (meal == null || desc == null || desc.trim().isEmpty() || req.files.isEmpty()
                        || !s.schoolId().equals(req.get("schoolId"))) {
                    return StubServer.status("ERROR");
                }
                JsonObject recipe = StubServer.find(life(s), "recipes", "TempId", String.valueOf(req.get("tempId")));
                if (recipe == null) {
                    recipe = new JsonObject();
                    recipe.addProperty("TempId", "T" + (++serial));
                    recipe.add("MealCode", meal.get("MealCode"));
                    life(s).getAsJsonArray("recipes").add(recipe);
                }
                recipe.addProperty("VarietyDesc", desc);
                recipe.addProperty("VarietyImagePath", upload(s, "recipe_" + StubServer.str(recipe, "TempId"), req.files.values().iterator().next()));
                return StubServer.status("OK");
            }
        });

        // ---- 班级展示 ----
        s.route("/api/Classes/ShowList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray list = new JsonArray();
                if (user != null && s.schoolId().equals(req.get("schoolId"))) {
                    List<JsonObject> posts = new ArrayList<>();
                    for (JsonElement e : life(s).getAsJsonArray("posts")) {
                        JsonObject p = e.getAsJsonObject();
                        String cls = StubServer.str(p, "ClassesCde");
                        if ("1".equals(StubServer.str(user, "UserType")) || cls.isEmpty() || cls.equals(StubServer.str(user, "ClassesCde"))) {
                            posts.add(p);
                        }
                    }
                    StubServer.sortBy(posts, "SendDt", true);
                    String userId = StubServer.str(user, "UserId");
                    for (JsonObject p : posts) {
                        JsonObject row = post(s, p, userId);
                        row.addProperty("ShowUrl", StubServer.FILES + "class_show_" + StubServer.str(p, "ClasseseId") + ".html");
                        row.addProperty("IsOwnLike", liked(p, userId) ? "YES" : "NO");
                        row.addProperty("LikeNum", String.valueOf(p.getAsJsonArray("Likes").size()));
                        row.addProperty("RelayNum", String.valueOf(p.get("RelayNum").getAsInt()));
                        list.add(row);
                    }
                }
                JsonObject o = StubServer.data(list);
                o.addProperty("IsIssue", staff(user));
                return o;
            }
        });
        s.route("/api/Classes/Send", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String text = req.get("msgInfo");
                if (!staff(user) || text == null || text.trim().isEmpty() || req.files.isEmpty() || req.files.size() > 9
                        || !s.schoolId().equals(req.get("schoolId"))) {
                    return StubServer.status("ERROR");
                }
                JsonArray posts = life(s).getAsJsonArray("posts");
                String id = "P" + (++serial);
                JsonArray images = new JsonArray();
                for (byte[] file : req.files.values()) {
                    images.add(upload(s, "class_" + id, file));
                }
                JsonObject p = new JsonObject();
                p.addProperty("ClasseseId", id);
                p.add("SenderId", user.get("UserId"));
                p.add("ClassesCde", user.get("ClassesCde"));
                p.addProperty("SendDt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                p.addProperty("InfoDesc", text);
                p.add("ImgData", images);
                p.add("Likes", new JsonArray());
                p.addProperty("RelayNum", 0);
                p.add("Comments", new JsonArray());
                posts.add(p);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Classes/Del", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("classesId")));
                // 只能删除自己发布的
                if (p == null || !StubServer.str(p, "SenderId").equals(req.get("userId"))) {
                    return StubServer.status("NODATA");
                }
                life(s).getAsJsonArray("posts").remove(p);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Classes/Praise", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("dynamicId")));
                JsonObject user = s.user(req);
                if (p == null || user == null) {
                    return StubServer.status("NODATA");
                }
                // 点过赞的取消, 没点过的点赞
                JsonArray likes = p.getAsJsonArray("Likes");
                if (!likes.remove(user.get("UserId"))) {
                    likes.add(user.get("UserId"));
                }
                return StubServer.status("OK");
            }
        });
        s.route("/api/Classes/Relay", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("dynamicId")));
                if (p == null || s.user(req) == null) {
                    return StubServer.status("NODATA");
                }
                p.addProperty("RelayNum", p.get("RelayNum").getAsInt() + 1);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Classes/ShowDetail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("dynamicId")));
                if (p == null) {
                    return StubServer.status("NODATA");
                }
                String userId = String.valueOf(req.get("userId"));
                JsonObject o = post(s, p, userId);
                o.addProperty("LyStatus", "OK");
                o.addProperty("IsThumbs", liked(p, userId));
                return o;
            }
        });
        s.route("/api/Classes/PraiseEvaluation", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("dynamicId")));
                if (p == null) {
                    return StubServer.status("NODATA");
                }
                StringBuilder names = new StringBuilder();
                for (JsonElement id : p.getAsJsonArray("Likes")) {
                    names.append(names.length() > 0 ? "、" : "").append(name(s, id.getAsString()));
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("Comments")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject to = StubServer.find(p, "Comments", "CommentId", StubServer.str(c, "ReplyTo"));
                    JsonObject row = new JsonObject();
                    row.add("CommentId", c.get("CommentId"));
                    row.addProperty("CommentName", name(s, StubServer.str(c, "UserId")));
                    row.add("CommentInfo", c.get("Info"));
                    // 回复: "CommentName 回复 ReplyName: ReplyInfo"
                    row.addProperty("ReplyId", to == null ? "" : StubServer.str(to, "CommentId"));
                    row.addProperty("ReplyName", to == null ? "" : name(s, StubServer.str(to, "UserId")));
                    row.addProperty("ReplyInfo", to == null ? "" : StubServer.str(c, "Info"));
                    rows.add(row);
                }
                JsonObject o = StubServer.status("OK");
                o.addProperty("PraiseInfo", names.toString());
                o.add("LyData", rows);
                return o;
            }
        });
        s.route("/api/Classes/Comment", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject p = StubServer.find(life(s), "posts", "ClasseseId", String.valueOf(req.get("dynamicId")));
                JsonObject user = s.user(req);
                String text = req.get("commentDesc");
                if (p == null || user == null) {
                    return StubServer.status("NODATA");
                }
                if (text == null || text.trim().isEmpty()) {
                    return StubServer.status("ERROR");
                }
                JsonArray comments = p.getAsJsonArray("Comments");
                JsonObject c = new JsonObject();
                c.addProperty("CommentId", StubServer.str(p, "ClasseseId") + "_M" + (comments.size() + 1));
                c.add("UserId", user.get("UserId"));
                c.addProperty("Info", text);
                c.addProperty("ReplyTo", "");
                comments.add(c);
                return StubServer.status("OK");
            }
        });

        // ---- 活动视频 ----
        s.route("/api/Activity/VideoList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.data(s.schoolId().equals(req.get("schoolId")) ? life(s).getAsJsonArray("videos") : new JsonArray());
            }
        });
    }

    // ---- 刷卡 ----

    /**
     * A person's swipe records of one day, newest first (List and Day). A parent sees the child's
     * records while the card service is open; staff see their own, with their class.
     */
    private static JsonObject card(StubServer s, JsonObject user, LocalDate date, boolean day) {
        if (user == null) {
            return StubServer.status("NODATA");
        }
        boolean parent = "3".equals(StubServer.str(user, "UserType"));
        JsonObject child = parent ? StubServer.find(life(s), "children", "ParentId", StubServer.str(user, "UserId")) : null;
        if (parent && child == null) {
            return StubServer.status("NODATA");
        }
        String personId = parent ? StubServer.str(child, "ChildId") : StubServer.str(user, "UserId");
        String classId = parent ? StubServer.str(child, "ClassesCde") : StubServer.str(user, "ClassesCde");
        JsonObject o = StubServer.status("OK");
        String end = "";
        boolean warn = false;
        if (parent) {
            JsonObject service = life(s).getAsJsonObject("cardService").getAsJsonObject(StubServer.str(user, "UserId"));
            LocalDate endDate = service == null || !service.get("Open").getAsBoolean() ? null : day(StubServer.str(service, "EndDate"));
            if (endDate == null || endDate.isBefore(LocalDate.now())) {
                if (day) {
                    return StubServer.status("NODATA");
                }
                o.addProperty("IsView", false);
                o.add("ViewInfo", life(s).get("viewInfo"));
                o.add("LyData", new JsonArray());
                return o;
            }
            end = endDate.toString();
            warn = !endDate.isAfter(LocalDate.now().plusDays(7));
        }
        List<JsonObject> swipes = swipes(s, personId, date);
        if (swipes.isEmpty() && (parent || day)) {
            return StubServer.status("NODATA");
        }
        Collections.reverse(swipes);
        JsonArray rows = new JsonArray();
        for (JsonObject sw : swipes) {
            String id = StubServer.str(sw, "Id");
            JsonObject row = new JsonObject();
            row.addProperty("SwipingDate", date + " " + StubServer.str(sw, "Time"));
            row.addProperty("SwipingId", id);
            row.addProperty("SwipingImageUrl", StubServer.FILES + "swipe_" + id + ".jpg");
            row.add("Temperature", sw.get("Temperature"));
            row.addProperty("SwipingInfo", StubServer.str(sw, "OutOrIn") + " " + status(s, sw));
            JsonArray images = new JsonArray();
            images.add(StubServer.FILES + "swipe_" + id + "_1.jpg");
            images.add(StubServer.FILES + "swipe_" + id + "_2.jpg");
            row.add("SwipingImage", images);
            rows.add(row);
        }
        JsonObject cls = s.find("classes", "ClassesCde", classId);
        o.addProperty("IsWarn", warn);
        o.addProperty("IsView", true);
        o.addProperty("ViewInfo", "");
        o.addProperty("EndDate", end);
        o.addProperty("SwipingCardNo", parent ? StubServer.str(child, "CardNo") : "");
        o.addProperty("UserName", parent ? StubServer.str(child, "Name") : StubServer.str(user, "UserName"));
        o.addProperty("ClassId", classId);
        o.addProperty("ClassName", cls == null ? "" : StubServer.str(cls, "ClassName"));
        o.add("LyData", rows);
        return o;
    }

    /** A class's counts for a day: {children, arrived, late, on leave, absent}. */
    private static int[] count(StubServer s, String classId, LocalDate date) {
        int[] c = new int[5];
        for (JsonObject child : children(s, classId)) {
            String id = StubServer.str(child, "ChildId");
            JsonObject in = arrival(swipes(s, id, date));
            c[0]++;
            if (in != null) {
                c[1]++;
                if (!"正常".equals(status(s, in))) {
                    c[2]++;
                }
            } else if (onLeave(s, id, date)) {
                c[3]++;
            } else {
                c[4]++;
            }
        }
        return c;
    }

    private static List<JsonObject> children(StubServer s, String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : life(s).getAsJsonArray("children")) {
            if (StubServer.str(e.getAsJsonObject(), "ClassesCde").equals(classId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A person's swipes of one day, by time. */
    private static List<JsonObject> swipes(StubServer s, String personId, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : life(s).getAsJsonArray("swipes")) {
            JsonObject sw = e.getAsJsonObject();
            if (StubServer.str(sw, "PersonId").equals(personId) && LocalDate.now().plusDays(sw.get("Day").getAsInt()).equals(date)) {
                list.add(sw);
            }
        }
        StubServer.sortBy(list, "Time", false);
        return list;
    }

    private static JsonObject arrival(List<JsonObject> swipes) {
        for (JsonObject sw : swipes) {
            if (IN.equals(StubServer.str(sw, "OutOrIn"))) {
                return sw;
            }
        }
        return null;
    }

    /** 入园晚于lateAfter为迟到, 离园早于leaveFrom为早退 */
    private static String status(StubServer s, JsonObject sw) {
        String time = StubServer.str(sw, "Time");
        if (IN.equals(StubServer.str(sw, "OutOrIn"))) {
            return time.compareTo(StubServer.str(life(s), "lateAfter")) > 0 ? "迟到" : "正常";
        }
        return time.compareTo(StubServer.str(life(s), "leaveFrom")) < 0 ? "早退" : "正常";
    }

    private static boolean onLeave(StubServer s, String childId, LocalDate date) {
        for (JsonElement e : life(s).getAsJsonArray("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (StubServer.str(l, "ChildId").equals(childId) && LocalDate.now().plusDays(l.get("Day").getAsInt()).equals(date)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject row(String name, String time, String outOrIn, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("UName", name);
        o.addProperty("USwipingDt", time);
        o.addProperty("UOutOrIn", outOrIn);
        o.addProperty("UStatus", status);
        return o;
    }

    private static JsonObject classRow(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("ClassId", id);
        o.addProperty("ClassName", name);
        return o;
    }

    /** "yyyy-MM-dd" (or without leading zeros); empty or missing is today, anything else null. */
    private static LocalDate day(String text) {
        if (text == null || text.isEmpty()) {
            return LocalDate.now();
        }
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- 其它 ----

    /** The fields a post shows in the list and in its detail. */
    private static JsonObject post(StubServer s, JsonObject p, String userId) {
        JsonObject sender = s.find("users", "UserId", StubServer.str(p, "SenderId"));
        JsonObject o = new JsonObject();
        o.add("ClasseseId", p.get("ClasseseId"));
        o.addProperty("IsSalf", StubServer.str(p, "SenderId").equals(userId));
        o.add("SenderHeadImgPath", sender.get("HeadMsgPath"));
        o.add("SenderName", sender.get("UserName"));
        o.add("SendDt", p.get("SendDt"));
        o.add("InfoDesc", p.get("InfoDesc"));
        o.add("ImgData", p.get("ImgData"));
        return o;
    }

    private static boolean liked(JsonObject p, String userId) {
        for (JsonElement e : p.getAsJsonArray("Likes")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String name(StubServer s, String userId) {
        JsonObject user = s.find("users", "UserId", userId);
        return user == null ? "" : StubServer.str(user, "UserName");
    }

    private static boolean staff(JsonObject user) {
        return user != null && ("1".equals(StubServer.str(user, "UserType")) || "2".equals(StubServer.str(user, "UserType")));
    }

    private static String upload(StubServer s, String prefix, byte[] data) {
        return s.store(prefix + "_" + (++serial) + ".jpg", data);
    }

    private static JsonObject life(StubServer s) {
        return s.db.getAsJsonObject("schoolLife");
    }

}
