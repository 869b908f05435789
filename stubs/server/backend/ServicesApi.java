/*
 * Part of the backend stand-in: cameras, the video service purchase, school bus, chat and friends.
 *
 * State (seed section "services"): the paid operations with their prices and the months without school,
 * the payment ways, the merchant's WeChat ids, each parent's balance, the orders (keyed by OrderNo;
 * a WeChat order stays unpaid: nothing here marks it paid, only a test's own StubServer.set), the video
 * service's viewing rules (operation, open hours of the day, warning days), each class's live streams
 * and each school's bus. The terms are the school year's 上学期 (Sep-Jan) and 下学期 (Feb-Jun).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class ServicesApi {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(final StubServer s) {
        // ---- 账户功能：已开通和未开通的服务 ----
        s.route("/api/Account/SelectOperationItem", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null) {
                    return StubServer.status("ERROR");
                }
                JsonArray open = new JsonArray();
                JsonArray closed = new JsonArray();
                for (JsonElement e : services(s).getAsJsonArray("operations")) {
                    JsonObject op = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"OperationCde", "OperationNme", "OperationImageUrl", "OperationDesc"}) {
                        item.add(f, op.get(f));
                    }
                    List<JsonObject> paid = paidOrders(s, str(user, "UserId"), str(op, "OperationCde"));
                    boolean current = false;
                    for (JsonObject o : paid) {
                        current |= !end(o).isBefore(LocalDate.now());
                    }
                    item.addProperty("OpenStatus", current ? "1" : paid.isEmpty() ? "3" : "2");
                    (current ? open : closed).add(item);
                }
                JsonObject reply = StubServer.status("OK");
                reply.add("OpenTrue", open);
                reply.add("OpenFalse", closed);
                return reply;
            }
        });

        // ---- 某项服务的订单记录：有效的和已过期的（只有付过款的订单） ----
        s.route("/api/Account/SelectOrderRecord", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null) {
                    return StubServer.status("ERROR");
                }
                JsonArray valid = new JsonArray();
                JsonArray expired = new JsonArray();
                for (JsonObject o : paidOrders(s, str(user, "UserId"), req.get("openItem"))) {
                    JsonObject row = new JsonObject();
                    row.add("InsertDt", o.get("InsertDt"));
                    row.add("TimeDt", o.get("TimeDt"));
                    (end(o).isBefore(LocalDate.now()) ? expired : valid).add(row);
                }
                JsonObject reply = StubServer.status("OK");
                if (valid.size() > 0) {
                    reply.add("OrderTrue", valid);
                }
                if (expired.size() > 0) {
                    reply.add("OrderFalse", expired);
                }
                return reply;
            }
        });

        // ---- 开通服务的价格、学期、不开放的月份和付款方式 ----
        s.route("/api/Account/ModePaymentMenu", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject op = operation(s, req.get("operationCde"));
                if (op == null) {
                    return StubServer.status("NODATA");
                }
                JsonObject reply = StubServer.status("OK");
                reply.add("SemesterPayAmt", op.get("SemesterPayAmt"));
                reply.add("MonthPayAmt", op.get("MonthPayAmt"));
                reply.addProperty("lastTerm", term("lastTerm")[0] + "至" + term("lastTerm")[1]);
                reply.addProperty("nextTerm", term("nextTerm")[0] + "至" + term("nextTerm")[1]);
                reply.add("InexistenceMonth", op.get("InexistenceMonth"));
                reply.add("LyData", services(s).get("paymentMenus"));
                return reply;
            }
        });

        // ---- 下单：余额支付当场扣款开通；微信支付返回预支付参数，订单未付款 ----
        s.route("/api/Account/CreateOperationOrder", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) throws Exception {
                JsonObject user = s.user(req);
                JsonObject op = operation(s, req.get("operationCde"));
                String mode = req.get("paymentMode");
                if (user == null || !"3".equals(str(user, "UserType")) || op == null || mode == null
                        || !listed(services(s).getAsJsonArray("paymentMenus"), "PayMentMenuCde", mode)) {
                    return StubServer.warning("ERROR", "订单信息有误");
                }
                JsonArray periods = new JsonArray();
                double amount;
                String termItem = req.get("semesterOrderItem");
                String months = req.get("monthlyOrderItem");
                if ("lastTerm".equals(termItem) || "nextTerm".equals(termItem)) {
                    periods.add(period(term(termItem)[0], term(termItem)[1]));
                    amount = op.get("SemesterPayAmt").getAsDouble();
                } else if (months != null && !months.isEmpty() && !"null".equals(months)) {
                    TreeMap<Integer, String> sorted = new TreeMap<>();
                    for (String m : months.split(",")) {
                        int month;
                        try {
                            month = Integer.parseInt(m.trim());
                        } catch (NumberFormatException e) {
                            return StubServer.warning("ERROR", "请选择开通期限");
                        }
                        if (month < 1 || month > 12 || listed(op.getAsJsonArray("InexistenceMonth"), null, String.valueOf(month))) {
                            return StubServer.warning("ERROR", month + "月不开放视频服务");
                        }
                        YearMonth ym = YearMonth.of(LocalDate.now().getYear(), month);
                        sorted.put(month, ym.atDay(1) + "," + ym.atEndOfMonth());
                    }
                    for (String p : sorted.values()) {
                        periods.add(period(p.split(",")[0], p.split(",")[1]));
                    }
                    amount = op.get("MonthPayAmt").getAsDouble() * sorted.size();
                } else {
                    return StubServer.warning("ERROR", "请选择开通期限");
                }
                JsonObject balances = services(s).getAsJsonObject("balances");
                double balance = balances.has(str(user, "UserId")) ? balances.get(str(user, "UserId")).getAsDouble() : 0;
                boolean fromBalance = "GNYEZF".equals(mode);
                if (fromBalance && balance < amount) {
                    return StubServer.warning("ERROR", "余额不足，请先充值");
                }
                JsonObject orders = services(s).getAsJsonObject("orders");
                String orderNo = String.format("SO%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), orders.size() + 1);
                StringBuilder timeDt = new StringBuilder();
                for (JsonElement p : periods) {
                    timeDt.append(timeDt.length() > 0 ? "，" : "").append(p.getAsJsonArray().get(0).getAsString())
                            .append("至").append(p.getAsJsonArray().get(1).getAsString());
                }
                JsonObject order = new JsonObject();
                order.addProperty("OrderNo", orderNo);
                order.add("UserId", user.get("UserId"));
                order.addProperty("SchoolId", req.get("schoolId"));
                order.add("OperationCde", op.get("OperationCde"));
                order.addProperty("PaymentMode", mode);
                order.addProperty("Amount", amount);
                order.add("Periods", periods);
                order.addProperty("TimeDt", timeDt.toString());
                order.addProperty("InsertDt", LocalDateTime.now().format(STAMP));
                order.addProperty("Paid", fromBalance);
                orders.add(orderNo, order);
                JsonObject reply = StubServer.status("OK");
                reply.addProperty("OrderNo", orderNo);
                if (fromBalance) {
                    balances.addProperty(str(user, "UserId"), balance - amount);
                    reply.addProperty("LyData", "");
                } else {
                    reply.addProperty("LyData", wechatPayload(services(s).getAsJsonObject("wechat"), orderNo));
                }
                return reply;
            }
        });

        // ---- 订单是否已付款 ----
        s.route("/api/Account/CheckPaymentStatus", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject orders = services(s).getAsJsonObject("orders");
                String no = req.get("orderNo");
                if (no == null || !orders.has(no)) {
                    return StubServer.status("NODATA");
                }
                return StubServer.status(orders.getAsJsonObject(no).get("Paid").getAsBoolean() ? "OK" : "ERROR");
            }
        });

        // ---- 宝宝在线：直播列表（付费可看时才给出） ----
        s.route("/api/LiveStream/List", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null) {
                    return StubServer.status("ERROR");
                }
                JsonObject reply = viewing(s, user);
                JsonArray streams = new JsonArray();
                if (reply.get("IsView").getAsBoolean()) {
                    for (Map.Entry<String, JsonElement> c : services(s).getAsJsonObject("liveStreams").entrySet()) {
                        if ("1".equals(req.get("roleId")) || c.getKey().equals(str(user, "ClassesCde"))) {
                            streams.addAll(c.getValue().getAsJsonArray());
                        }
                    }
                }
                reply.add("LyData", streams);
                return reply;
            }
        });

        // ---- 宝宝在线（摄像头）：是否已付费可看 ----
        s.route("/api/LiveStream/CheckView", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                return user == null ? StubServer.status("ERROR") : viewing(s, user);
            }
        });

        // ---- 宝宝在线（摄像头）：本次还能看多少秒（当前开放时段的剩余秒数，不在时段内为0） ----
        s.route("/api/LiveStream/CheckTime", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonObject reply;
                if (user == null || !viewing(s, user).get("IsView").getAsBoolean()
                        || !camera(s, user, req.get("cameraNme"))) {
                    reply = StubServer.status("ERROR");
                    reply.addProperty("ReturnMsg", "0");
                    return reply;
                }
                int now = LocalTime.now().toSecondOfDay();
                int left = 0;
                for (JsonElement e : services(s).getAsJsonObject("viewing").getAsJsonArray("OpenTimes")) {
                    int from = LocalTime.parse(e.getAsJsonArray().get(0).getAsString()).toSecondOfDay();
                    int to = LocalTime.parse(e.getAsJsonArray().get(1).getAsString()).toSecondOfDay();
                    // 结束早于开始的时段跨过午夜
                    boolean inside = from <= to ? now >= from && now < to : now >= from || now < to;
                    if (inside) {
                        left = Math.max(left, Math.floorMod(to - now, 86400));
                    }
                }
                reply = StubServer.status("OK");
                reply.addProperty("ReturnMsg", String.valueOf(left));
                return reply;
            }
        });

        // ---- 校车 ----
        s.route("/api/Map/Machine", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject buses = services(s).getAsJsonObject("buses");
                String school = req.get("schoolId");
                if (school == null || !buses.has(school)) {
                    return StubServer.warning("ERROR", "本园暂未开通校车定位");
                }
                JsonObject reply = StubServer.status("OK");
                reply.add("LyData", buses.get(school));
                return reply;
            }
        });

        // ---- 聊天：融云令牌、融云用户、聊天账号和好友 ----
        s.route("/api/UserMaping/SelectRongToken", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                if (user == null) {
                    return StubServer.status("ERROR");
                }
                JsonObject reply = StubServer.status("OK");
                // The token is built locally from the user id. RongCloud issues real tokens
                // through its server API, so RongCloud's service does not know this value.
                reply.addProperty("Token", "rong-" + str(user, "UserId"));
                return reply;
            }
        });
        s.route("/api/UserMaping/SelectRongUser", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray rows = new JsonArray();
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.add("PhotoPath", user.get("HeadMsgPath"));
                    row.add("NickName", user.get("UserName"));
                    row.add("UserId", user.get("UserId"));
                    rows.add(row);
                }
                return StubServer.data(rows);
            }
        });
        s.route("/api/User/GetUserLogin", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = s.user(req);
                JsonArray rows = new JsonArray();
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.add("LOGIN_CODE", user.get("UserId"));
                    row.addProperty("LOGIN_PASS", "rong-" + str(user, "UserId"));
                    row.add("NICK_NAME", user.get("UserName"));
                    rows.add(row);
                }
                return StubServer.data(rows);
            }
        });
        // 好友：同班的老师和家长，以及园长；园长的好友是全园的人
        s.route("/api/UserMaping/SelectFriends", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject me = req.get("user_code") == null ? null : s.find("users", "UserId", req.get("user_code"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : me == null ? new JsonArray() : s.array("users")) {
                    JsonObject u = e.getAsJsonObject();
                    boolean sameClass = !str(me, "ClassesCde").isEmpty() && str(me, "ClassesCde").equals(str(u, "ClassesCde"));
                    if (u != me && ("1".equals(str(me, "UserType")) || "1".equals(str(u, "UserType")) || sameClass)) {
                        JsonObject row = new JsonObject();
                        row.add("UserName", u.get("UserId"));
                        row.addProperty("Password", "");
                        row.add("NickName", u.get("UserName"));
                        row.add("HeadMsgPath", u.get("HeadMsgPath"));
                        rows.add(row);
                    }
                }
                return StubServer.data(rows);
            }
        });
    }

    // ---- helpers ----

    private static JsonObject services(StubServer s) {
        return s.db.getAsJsonObject("services");
    }

    private static String str(JsonObject o, String member) {
        return o.has(member) && !o.get(member).isJsonNull() ? o.get(member).getAsString() : "";
    }

    /** 数组里有这个值（member 不为 null 时比较各元素的该成员） */
    private static boolean listed(JsonArray array, String member, String value) {
        for (JsonElement e : array) {
            JsonElement v = member == null ? e : e.getAsJsonObject().get(member);
            if (v != null && v.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject operation(StubServer s, String cde) {
        return cde == null ? null : StubServer.find(services(s), "operations", "OperationCde", cde);
    }

    /** 上学期 = 9月1日至1月31日, 下学期 = 2月1日至6月30日, 属于今天所在（7月起为下一）学年 */
    private static String[] term(String which) {
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() >= 7 ? today.getYear() : today.getYear() - 1;
        if ("lastTerm".equals(which)) {
            return new String[]{year + "-09-01", (year + 1) + "-01-31"};
        }
        return new String[]{(year + 1) + "-02-01", (year + 1) + "-06-30"};
    }

    private static JsonArray period(String from, String to) {
        JsonArray p = new JsonArray();
        p.add(from);
        p.add(to);
        return p;
    }

    /** 用户某项服务付过款的订单, 按下单先后 */
    private static List<JsonObject> paidOrders(StubServer s, String userId, String operationCde) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : services(s).getAsJsonObject("orders").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (o.get("Paid").getAsBoolean() && str(o, "UserId").equals(userId) && str(o, "OperationCde").equals(operationCde)) {
                out.add(o);
            }
        }
        return out;
    }

    /** 订单最后一天 */
    private static LocalDate end(JsonObject order) {
        LocalDate last = LocalDate.MIN;
        for (JsonElement p : order.getAsJsonArray("Periods")) {
            LocalDate to = LocalDate.parse(p.getAsJsonArray().get(1).getAsString());
            last = to.isAfter(last) ? to : last;
        }
        return last;
    }

    /** 视频服务今天是否在付费有效期内: IsView, IsWarn (到期前几天), EndDate, ViewInfo, HasPlayStop */
    private static JsonObject viewing(StubServer s, JsonObject user) {
        JsonObject rules = services(s).getAsJsonObject("viewing");
        LocalDate today = LocalDate.now();
        LocalDate until = null;
        for (JsonObject o : paidOrders(s, str(user, "UserId"), str(rules, "VideoCde"))) {
            for (JsonElement p : o.getAsJsonArray("Periods")) {
                LocalDate from = LocalDate.parse(p.getAsJsonArray().get(0).getAsString());
                LocalDate to = LocalDate.parse(p.getAsJsonArray().get(1).getAsString());
                if (!today.isBefore(from) && !today.isAfter(to) && (until == null || to.isAfter(until))) {
                    until = to;
                }
            }
        }
        JsonObject reply = StubServer.status("OK");
        reply.addProperty("IsView", until != null);
        reply.addProperty("IsWarn", until != null && ChronoUnit.DAYS.between(today, until) < rules.get("WarnDays").getAsInt());
        reply.addProperty("EndDate", until == null ? "" : until.toString());
        reply.addProperty("ViewInfo", until != null ? "" : "3".equals(str(user, "UserType"))
                ? "您尚未开通宝宝在线视频服务或服务已到期，请在“我的”-账户功能中开通" : "宝宝在线视频服务仅对已开通服务的家长开放");
        reply.add("HasPlayStop", rules.get("HasPlayStop"));
        return reply;
    }

    /** 摄像头属于用户所在班级（园长：任一班级） */
    private static boolean camera(StubServer s, JsonObject user, String name) {
        for (Map.Entry<String, JsonElement> c : services(s).getAsJsonObject("liveStreams").entrySet()) {
            if ("1".equals(str(user, "UserType")) || c.getKey().equals(str(user, "ClassesCde"))) {
                for (JsonElement e : c.getValue().getAsJsonArray()) {
                    if (str(e.getAsJsonObject(), "LiveStreamName").equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 微信 APP 支付参数: 商户的 appid/partnerid, 本单的 prepayid, 随机串, 时间戳和 MD5 签名 */
    private static String wechatPayload(JsonObject merchant, String orderNo) throws Exception {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", str(merchant, "appid"));
        p.put("partnerid", str(merchant, "partnerid"));
        // The prepay id is built here from the order number. WeChat Pay issues a real prepayid
        // only in the reply to its unified-order request, so this payload does not refer to any
        // order known to WeChat.
        p.put("prepayid", "wx" + orderNo);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(str(merchant, "key"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject payload = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            payload.addProperty(e.getKey(), e.getValue());
        }
        payload.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        return payload.toString();
    }
}
