/*
 * Part of the backend stand-in: the Parenting tab (articles, songs, stories, encyclopedia, the community's activities).
 * State: the "parenting" section of seed.json. "child" holds the 育儿 items (LyId, LyType, Section ARTICLE/SONG/STORY),
 * "categories" the 百科 categories (Group Health/Pabulum/Early), "encyclopedia" their items (RosId, RosType, CyTypeId),
 * "activities" the schools' activities with their sign-ups ("Applies") and withdrawals.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class ParentingApi {

    /** How many items of each section the 育儿 page shows; /api/Child/More gives them all. */
    private static final int REARING_ITEMS = 3;

    static void register(final StubServer s) {
        s.route("/api/Child/Rearing", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = StubServer.status("OK");
                o.add("AdvertiseImge", section(s).get("AdvertiseImge"));
                String[][] sections = {{"ARTICLE", "LyArticle"}, {"SONG", "LyChildSong"}, {"STORY", "LyStory"}};
                for (String[] sec : sections) {
                    JsonArray items = child(s, sec[0], REARING_ITEMS);
                    o.addProperty(sec[1] + "Status", items.size() == 0 ? "NODATA" : "OK");
                    o.add(sec[1] + "Data", items);
                }
                return o;
            }
        });
        s.route("/api/Child/More", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.data(child(s, req.get("LyRosType"), Integer.MAX_VALUE));
            }
        });
        s.route("/api/Child/Article", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject item = content(s, req.get("LyId"));
                if (item == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject o = head(req.get("LyId"), item);
                o.add("ArticleDoc", item.get("RosDoc"));
                return o;
            }
        });
        s.route("/api/Child/Audio", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject item = content(s, req.get("LyId"));
                if (item == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject o = head(req.get("LyId"), item);
                o.add("AudioDoc", item.get("RosDoc"));
                o.add("AudioUrl", item.get("RosUrl"));
                return o;
            }
        });
        s.route("/api/Clpa/TypeList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = new JsonObject();
                o.add("AdvertiseImge", section(s).get("ClpaAdvertiseImge"));
                for (String group : new String[]{"Health", "Pabulum", "Early"}) {
                    JsonArray data = new JsonArray();
                    for (JsonElement e : section(s).getAsJsonArray("categories")) {
                        JsonObject c = e.getAsJsonObject();
                        if (StubServer.str(c, "Group").equals(group)) {
                            data.add(copy(c, "CyTypeId", "CyTypeName", "CyTypeImg"));
                        }
                    }
                    o.addProperty(group + "Status", data.size() == 0 ? "NODATA" : "OK");
                    o.add(group + "Data", data);
                }
                return o;
            }
        });
        s.route("/api/Clpa/TypeDetailList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray data = new JsonArray();
                for (JsonElement e : section(s).getAsJsonArray("encyclopedia")) {
                    JsonObject item = e.getAsJsonObject();
                    if (StubServer.str(item, "CyTypeId").equals(req.get("CyTypeId"))) {
                        data.add(copy(item, "RosId", "RosType", "ImgPath", "Title", "AbstractInfo", "RosUrl", "RosDoc"));
                    }
                }
                return StubServer.data(data);
            }
        });

        s.route("/api/Activity/List", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray data = new JsonArray();
                String userId = String.valueOf(req.get("userId"));
                JsonArray all = activities(s);
                // 新发布的在前
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject a = all.get(i).getAsJsonObject();
                    if (StubServer.str(a, "SchoolId").equals(req.get("schoolId"))) {
                        JsonObject row = copy(a, "AcyId", "AcyTitle", "AcyNum", "RelDt", "IsAbolish");
                        row.addProperty("AcyUser", publisher(s, a));
                        row.addProperty("IsSalf", StubServer.str(a, "UserId").equals(userId));
                        row.addProperty("IsJoin", apply(a, userId) != null);
                        data.add(row);
                    }
                }
                return StubServer.data(data);
            }
        });
        s.route("/api/Activity/Detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject a = activity(s, req.get("AcyId"));
                if (a == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject o = StubServer.status("OK");
                for (String member : new String[]{"AcyId", "AcyDt", "AcyInfo", "Remark", "AcyTitle", "AcyAdd", "AcyNum", "RelDt", "AhReason"}) {
                    o.add(member, a.get(member));
                }
                o.addProperty("AcyUser", publisher(s, a));
                o.addProperty("ApplyNum", String.valueOf(a.getAsJsonArray("Applies").size()));
                o.addProperty("IsSalf", StubServer.str(a, "UserId").equals(req.get("UserId")));
                return o;
            }
        });
        s.route("/api/Activity/Apply", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject a = open(s, req.get("AcyId"));
                if (a == null || s.user(req) == null || apply(a, req.get("UserId")) != null) {
                    return StubServer.status("NODATA");
                }
                JsonObject applied = new JsonObject();
                applied.addProperty("UserId", req.get("UserId"));
                applied.addProperty("ApplyDt", StubServer.now("yyyy-MM-dd HH:mm"));
                a.getAsJsonArray("Applies").add(applied);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Activity/ApplyAh", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject a = open(s, req.get("AcyId"));
                JsonObject applied = a == null ? null : apply(a, req.get("UserId"));
                if (applied == null || StubServer.blank(req.get("AhReason"))) {
                    return StubServer.status("NODATA");
                }
                a.getAsJsonArray("Applies").remove(applied);
                applied.addProperty("AhReason", req.get("AhReason"));
                applied.addProperty("AhDt", StubServer.now("yyyy-MM-dd HH:mm"));
                a.getAsJsonArray("Withdrawals").add(applied);
                return StubServer.status("OK");
            }
        });
        s.route("/api/Activity/Abolish", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject a = open(s, req.get("AcyId"));
                if (a == null || StubServer.blank(req.get("AhReason"))) {
                    return StubServer.status("NODATA");
                }
                a.addProperty("IsAbolish", true);
                a.addProperty("AhReason", req.get("AhReason"));
                return StubServer.status("OK");
            }
        });
        s.route("/api/Activity/ApplyList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject a = activity(s, req.get("AcyId"));
                JsonArray data = new JsonArray();
                if (a != null) {
                    for (JsonElement e : a.getAsJsonArray("Applies")) {
                        JsonObject user = s.find("users", "UserId", StubServer.str(e.getAsJsonObject(), "UserId"));
                        JsonObject row = new JsonObject();
                        row.add("UserNme", user.get("UserName"));
                        row.add("Phone", user.get("Account"));
                        row.add("ApplyDt", e.getAsJsonObject().get("ApplyDt"));
                        data.add(row);
                    }
                }
                return StubServer.data(data);
            }
        });
        s.route("/api/Activity/Send", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String[] fields = {"AtyTitle", "AtyDt", "AtyAdd", "AtyNum", "AtyInfo"};
                for (String field : fields) {
                    if (StubServer.blank(req.get(field))) {
                        return StubServer.status("NODATA");
                    }
                }
                JsonObject user = s.user(req);
                if (user == null || !StubServer.str(s.db.getAsJsonObject("school"), "SchoolId").equals(req.get("SchoolId"))) {
                    return StubServer.status("NODATA");
                }
                JsonObject a = new JsonObject();
                a.addProperty("AcyId", "A" + (100 + activities(s).size() + 1));
                a.addProperty("SchoolId", req.get("SchoolId"));
                a.addProperty("UserId", req.get("UserId"));
                a.addProperty("AcyTitle", req.get("AtyTitle"));
                a.addProperty("AcyDt", req.get("AtyDt"));
                a.addProperty("AcyAdd", req.get("AtyAdd"));
                a.addProperty("AcyNum", req.get("AtyNum"));
                a.addProperty("AcyInfo", req.get("AtyInfo"));
                a.addProperty("Remark", "");
                a.addProperty("RelDt", StubServer.now("yyyy-MM-dd HH:mm"));
                a.addProperty("IsAbolish", false);
                a.addProperty("AhReason", "");
                a.add("Applies", new JsonArray());
                a.add("Withdrawals", new JsonArray());
                activities(s).add(a);
                return StubServer.status("OK");
            }
        });
    }

    private static final String ACTIVITIES = "activities";

    private static JsonObject section(StubServer s) {
        return s.db.getAsJsonObject("parenting");
    }

    private static JsonArray activities(StubServer s) {
        return section(s).getAsJsonArray(ACTIVITIES);
    }

    /** The items of a 育儿 section (ARTICLE, SONG or STORY), at most max of them. */
    private static JsonArray child(StubServer s, String sectionName, int max) {
        JsonArray out = new JsonArray();
        for (JsonElement e : section(s).getAsJsonArray("child")) {
            JsonObject item = e.getAsJsonObject();
            if (out.size() < max && StubServer.str(item, "Section").equals(sectionName)) {
                out.add(copy(item, "LyId", "LyType", "ImgPath", "Title", "AbstractInfo", "RosUrl", "RosDoc"));
            }
        }
        return out;
    }

    /**
     * An article or audio by id: a 育儿 item (LyId), an encyclopedia item (RosId), or else any list item
     * with that RosId elsewhere in the state (the baby-school lists open the same players).
     */
    private static JsonObject content(StubServer s, String id) {
        if (id == null) {
            return null;
        }
        JsonObject child = StubServer.find(section(s), "child", "LyId", id);
        return child != null ? child : byRosId(s.db, id);
    }

    private static JsonObject byRosId(JsonElement e, String id) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = byRosId(child, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("RosId") && o.get("RosId").getAsString().equals(id) && o.has("RosDoc")) {
                return o;
            }
            for (String member : o.keySet()) {
                JsonObject found = byRosId(o.get(member), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The common head of the article and audio replies. */
    private static JsonObject head(String id, JsonObject item) {
        JsonObject o = StubServer.status("OK");
        o.addProperty("LyId", id);
        o.add("Title", item.get("Title"));
        o.addProperty("Author", item.has("Author") ? StubServer.str(item, "Author") : "");
        o.addProperty("ReleaseDt", item.has("ReleaseDt") ? StubServer.str(item, "ReleaseDt") : "");
        return o;
    }

    private static JsonObject activity(StubServer s, String acyId) {
        return acyId == null ? null : StubServer.find(section(s), ACTIVITIES, "AcyId", acyId);
    }

    /** An activity that can still be joined or cancelled, or null. */
    private static JsonObject open(StubServer s, String acyId) {
        JsonObject a = activity(s, acyId);
        return a == null || a.get("IsAbolish").getAsBoolean() ? null : a;
    }

    /** The user's sign-up to the activity, or null. */
    private static JsonObject apply(JsonObject activity, String userId) {
        return userId == null ? null : StubServer.find(activity, "Applies", "UserId", userId);
    }

    private static String publisher(StubServer s, JsonObject activity) {
        JsonObject user = s.find("users", "UserId", StubServer.str(activity, "UserId"));
        return user == null ? "" : StubServer.str(user, "UserName");
    }

    private static JsonObject copy(JsonObject from, String... members) {
        JsonObject o = new JsonObject();
        for (String member : members) {
            o.add(member, from.get(member));
        }
        return o;
    }

}
