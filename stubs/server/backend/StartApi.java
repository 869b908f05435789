/*
 * Part of the backend stand-in: the start-up endpoints (start image, login, version check).
 */
package backend;

import com.google.gson.JsonObject;

final class StartApi {

    static void register(final StubServer s) {
        s.route("/api/com/StartImage", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = new JsonObject();
                o.addProperty("StartImge", StubServer.str(s.db.getAsJsonObject("school"), "StartImage"));
                return o;
            }
        });
        s.route("/api/user/userlogin", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = new JsonObject();
                JsonObject user = s.find("users", "Account", String.valueOf(req.get("username")));
                if (user == null) {
                    o.addProperty("LoginStatus", "NOUSER");
                } else if (!StubServer.str(user, "Password").equals(req.get("password"))) {
                    o.addProperty("LoginStatus", "ERROR");
                } else {
                    JsonObject school = s.db.getAsJsonObject("school");
                    o.addProperty("LoginStatus", "OK");
                    for (String member : new String[]{"UserId", "RoleId", "UserName", "UserType", "ClassesCde", "ClassName", "HeadMsgPath"}) {
                        o.add(member, user.get(member));
                    }
                    for (String member : new String[]{"SchoolId", "SchoolName", "SchoolDesc"}) {
                        o.add(member, school.get(member));
                    }
                    o.add("ImageData", school.get("Banners"));
                }
                return o;
            }
        });
        s.route("/api/Software/NewMivaRen", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject o = StubServer.status("OK");
                o.add("LyData", s.db.get("version"));
                return o;
            }
        });
    }
}
