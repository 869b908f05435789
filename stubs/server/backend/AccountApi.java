/*
 * Part of the backend stand-in: the My tab and the account screens (avatar, feedback, password, about us, school pages).
 * The school pages, contact details, My-tab background and feedback come from the seed's "account" section;
 * the avatar and the password are the user's own members in "users", which the avatar upload, the password
 * change and the reset command (CMD_WebForm.aspx) change, so that HeadImage and later logins see the new ones.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class AccountApi {

    static void register(final StubServer s) {
        s.route("/page/Show", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject pages = member(s, "pages", String.valueOf(req.get("Id")));
                String com = String.valueOf(req.get("Com"));
                String body = pages != null && pages.has(com) ? pages.get(com).getAsString() : "<p>暂无内容</p>";
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + com + "</title></head><body>"
                        + body + "</body></html>";
            }
        });
        s.route("/api/User/NotifyUs", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject about = member(s, "about", String.valueOf(req.get("schoolId")));
                if (about == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject o = StubServer.status("OK");
                for (Map.Entry<String, JsonElement> e : about.entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                return o;
            }
        });
        s.route("/api/User/HeadImage", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject o = StubServer.status("OK");
                o.add("HeadMsgPath", user.get("HeadMsgPath"));
                JsonElement background = account(s).getAsJsonObject("background").get(String.valueOf(req.get("schoolId")));
                o.addProperty("AdvertiseImge", background == null ? "" : background.getAsString());
                return o;
            }
        });
        s.route("/api/User/UpImage", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null || req.files.isEmpty()) {
                    return StubServer.status("ERROR");
                }
                byte[] image = req.files.values().iterator().next();
                String name = "head_" + StubServer.str(user, "UserId") + "_" + System.currentTimeMillis() + ".jpg";
                user.addProperty("HeadMsgPath", s.store(name, image));
                return StubServer.status("OK");
            }
        });
        s.route("/api/User/ChgPass", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String newPass = req.get("newPass");
                if (user == null || newPass == null || newPass.isEmpty()
                        || !StubServer.str(user, "Password").equals(req.get("oldPass"))) {
                    return StubServer.status("ERROR");
                }
                user.addProperty("Password", newPass);
                return StubServer.status("OK");
            }
        });
        // ResetPasswordActivity: http://<ip>:<port>/CMD_WebForm.aspx?CMD=EDITPASSWORD&PARA1=<用户ID>&PARA2=<新密码>, a plain body
        s.route("/CMD_WebForm.aspx", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.find("users", "UserId", String.valueOf(req.get("PARA1")));
                String password = req.get("PARA2");
                if (!"EDITPASSWORD".equals(req.get("CMD")) || user == null || password == null || password.isEmpty()) {
                    return "FAIL";
                }
                user.addProperty("Password", password);
                return "OK";
            }
        });
        s.route("/api/User/SendSug", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                String msg = req.get("msgInfo");
                if (user == null || msg == null || msg.trim().isEmpty()) {
                    return StubServer.status("ERROR");
                }
                JsonObject feedback = account(s).getAsJsonObject("feedback");
                String userId = StubServer.str(user, "UserId");
                if (!feedback.has(userId)) {
                    feedback.add(userId, new JsonArray());
                }
                JsonArray list = feedback.getAsJsonArray(userId);
                JsonObject sug = new JsonObject();
                sug.addProperty("SugId", userId + "-" + (list.size() + 1));
                sug.addProperty("SugMsg", msg);
                sug.addProperty("SugDt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                sug.addProperty("ReplyMsg", "");
                sug.addProperty("ReplyDt", "");
                list.add(sug);
                return StubServer.status("OK");
            }
        });
        s.route("/api/User/SugList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray newestFirst = new JsonArray();
                JsonObject user = s.user(req);
                JsonArray list = user == null ? null : account(s).getAsJsonObject("feedback").getAsJsonArray(StubServer.str(user, "UserId"));
                for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                    newestFirst.add(list.get(i));
                }
                return StubServer.data(newestFirst);
            }
        });
    }

    private static JsonObject account(StubServer s) {
        return s.db.getAsJsonObject("account");
    }

    /** The school's entry in a map of the "account" section, or null. */
    private static JsonObject member(StubServer s, String map, String schoolId) {
        JsonElement e = account(s).getAsJsonObject(map).get(schoolId);
        return e == null ? null : e.getAsJsonObject();
    }
}
