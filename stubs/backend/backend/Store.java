package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend stand-in's state. Rows are JSONObjects holding the field names the app's beans
 * read, so a row is answered as it is stored. Tables start with the few catalogue rows a
 * backend would hold (store robots, plans, voices, templates, configs); everything else is
 * made by requests.
 */
final class Store {

    /** A signed-in account. */
    static final class User {
        long id;
        long corpId;
        String token;
        String phone;
        String areaCode = "86";
        String email;
        String password;
        String nickname;
        /** diamonds (the app's currency) */
        int diamonds;
        /** digital-human synthesis time left, seconds */
        long durationSeconds;
        /** card-video time left, seconds */
        long cardSeconds;
        String invitationCode;
        String agentCode;
        boolean isNew = true;
        int role = 2;
        final String ossKeyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final String ossKeySecret = UUID.randomUUID().toString().replace("-", "");

        JSONObject loginInfo() {
            JSONObject o = new JSONObject(true);
            o.put("token", token);
            o.put("userId", String.valueOf(id));
            o.put("corpId", String.valueOf(corpId));
            o.put("areaCode", areaCode);
            o.put("defaultFlag", 1);
            o.put("type", 2);
            o.put("corpType", role);
            o.put("isNewUser", isNew ? 1 : 0);
            o.put("isNewRegisterUser", isNew ? 1 : 0);
            o.put("agentBounded", agentCode != null);
            return o;
        }
    }

    /** order states as the app's OrderStatusEnum numbers them */
    static final int WAIT_PAY = 1, PAID = 2, CANCELLED = 3;

    private final AtomicLong ids = new AtomicLong(1000);
    final Random random = new Random();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final List<User> users = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    /** what an order does once paid, by order number */
    final Map<String, Runnable> onPaid = new ConcurrentHashMap<>();

    long nextId() {
        return ids.incrementAndGet();
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds a row with a new id (unless it has one) and its create/update times. */
    JSONObject insert(String table, JSONObject row) {
        if (!row.containsKey("id")) {
            row.put("id", nextId());
        }
        String now = StubBackend.now();
        row.putIfAbsent("createTime", now);
        row.putIfAbsent("updateTime", now);
        row.putIfAbsent("delFlag", 0);
        table(table).add(row);
        return row;
    }

    JSONObject find(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : StubBackend.filter(table(table), r -> String.valueOf(r.get("id")).equals(String.valueOf(id)))) {
            return row;
        }
        return null;
    }

    /** Rows of this user, newest first. */
    List<JSONObject> mine(String table, User user) {
        List<JSONObject> rows = StubBackend.filter(table(table), r -> String.valueOf(user.id).equals(r.getString("userId")));
        Collections.reverse(rows);
        return rows;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        synchronized (users) {
            for (User u : users) {
                if (token.equals(u.token)) {
                    return u;
                }
            }
        }
        return null;
    }

    User userBy(java.util.function.Predicate<User> match) {
        synchronized (users) {
            for (User u : users) {
                if (match.test(u)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A new account: no diamonds, no time; what it has it buys. */
    User newUser(String phone, String email) {
        User u = new User();
        u.id = nextId();
        u.corpId = nextId();
        u.phone = phone;
        u.email = email;
        u.nickname = phone != null ? phone : email;
        u.invitationCode = Long.toString(u.id * 7919L, 36).toUpperCase();
        users.add(u);
        return u;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Writes a new 6-digit code for this phone or address to the log. */
    String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        StubBackend.log("verification code for " + account + ": " + code);
        return code;
    }

    boolean checkCode(String account, String code) {
        return code != null && code.equals(codes.get(account));
    }

    /** A new unpaid order; what it grants runs only when it is marked paid. */
    JSONObject newOrder(User user, String name, int type, double amount, String payType, Runnable grant) {
        JSONObject order = new JSONObject(true);
        String no = "SO" + System.currentTimeMillis() + nextId();
        order.put("orderNum", no);
        order.put("orderNo", no);
        order.put("outTradeNo", no);
        order.put("orderName", name);
        order.put("commodityName", name);
        order.put("commodityType", type);
        order.put("orderType", type);
        order.put("totalAmount", amount);
        order.put("payAmount", amount);
        order.put("price", amount);
        order.put("payType", payType);
        order.put("payStatus", WAIT_PAY);
        order.put("orderStatus", WAIT_PAY);
        order.put("orderTime", StubBackend.now());
        order.put("userId", String.valueOf(user.id));
        order.put("username", user.nickname);
        order.put("mobile", user.phone);
        order.put("corpId", String.valueOf(user.corpId));
        insert("orders", order);
        onPaid.put(no, grant);
        return order;
    }

    boolean markPaid(String orderNo) {
        JSONObject order = null;
        for (JSONObject o : StubBackend.filter(table("orders"), r -> orderNo.equals(r.getString("orderNum")))) {
            order = o;
        }
        if (order == null || order.getIntValue("payStatus") != WAIT_PAY) {
            return false;
        }
        order.put("payStatus", PAID);
        order.put("orderStatus", PAID);
        order.put("payTime", StubBackend.now());
        Runnable grant = onPaid.remove(orderNo);
        if (grant != null) {
            grant.run();
        }
        StubBackend.log("order " + orderNo + " marked paid by a test");
        return true;
    }

    /** A consumption record (diamonds or seconds) for the records screens; returns the row. */
    JSONObject spend(User user, String kind, String name, int amount, long balance, Object opusId) {
        JSONObject row = new JSONObject(true);
        row.put("userId", String.valueOf(user.id));
        row.put("kind", kind);
        row.put("opusName", name);
        row.put("opusId", opusId);
        row.put("amount", amount);
        row.put("balance", balance);
        row.put("accountName", user.nickname);
        return insert("consumption", row);
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    static <T> Map<String, T> map() {
        return new HashMap<>();
    }
}
