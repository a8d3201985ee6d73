/*
 * Registers handlers that keep plans, orders, diamond balances, exchange codes and time credits in
 * the shared Store, so each route changes the same rows that a later list call returns. Money
 * orders from wxAppCreateOrder stay waiting for payment, and their grant is held in the store
 * until something marks them paid. The diamond routes check the balance, deduct the price, write a
 * consumption row and then grant the item, while settle moves an order straight to paid. Every
 * route except the three plan lists and the order categories starts from the caller's user and
 * answers with the auth error when there is none.
 */
package backend;

import static backend.AccountApi.authError;
import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.StubBackend.ok200;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * Plans, orders and payment, a plain stand-in: money orders (WeChat Pay) are made and stay
 * unpaid, only a test's own {@link StubBackend#markPaid} pays one; diamond purchases (time,
 * packages, voice clones, templates, scripts, robots) spend the balance the paid orders gave.
 * Exchange codes are seeded as an operator issues them, each good once. Order and consumption
 * lists read state.
 */
final class MoneyApi {

    /** payType of an order paid from the diamond balance, and of one settled by an exchange code */
    static final String DIAMOND_PAY = "100", EXCHANGE_PAY = "200";
    /** commodityType of digital-human time (OrderTypeEnum.SET_MEAL_TIME_LENGTH) */
    static final int TIME_TYPE = 10;
    /** commodityType of card time (OrderTypeEnum.DIGITAL_CARD) */
    static final int CARD_TYPE = 15;
    /** packageLevel of the high-level package: a figure clone and a sound clone (DigitalTypeEnum.HIGH2) */
    static final int HIGH2 = 4;

    static void register(StubBackend b) {
        Store s = b.store;
        seed(s);

        b.on("diamondPlan/getDiamondPlanList", c -> {
            String tag = c.param("tag", "");
            return ok(StubBackend.filter(s.table("diamondPlans"), p -> tag.isEmpty() || tag.equals(p.getString("tag"))));
        });
        b.on("diamondPlan/getDurationPlanList", c -> ok(s.table("durationPlans")));
        b.on("diamondPlan/getLevelDiamondCount", c -> {
            String levels = c.param("level", "");
            return ok(StubBackend.filter(s.table("customPlans"), p -> levels.isEmpty()
                    || List.of(levels.split(",")).contains(p.getString("packageLevel"))));
        });

        // ---- money orders: made unpaid ----
        StubBackend.Route wxOrder = c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject plan = s.find("diamondPlans", c.param("cardId"));
            if (plan == null) {
                return fail(1, "no such plan");
            }
            int diamonds = plan.getIntValue("amount") + plan.getIntValue("giftAmount");
            JSONObject order = s.newOrder(u, plan.getString("name"), 8, plan.getDoubleValue("salePrice"), "1", () -> u.diamonds += diamonds);
            // The prepay fields here are made up and sign is a fixed placeholder. A real WeChat
            // Pay app-pay answer carries a prepayid issued by WeChat and a sign computed over the
            // other fields.
            JSONObject pay = row("appId", c.param("appId"), "partnerid", "stand-in", "prepayid", "wx" + order.getString("orderNum"),
                    "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "unsigned", "orderNum", order.getString("orderNum"));
            pay.put("object", new JSONObject(new java.util.LinkedHashMap<>(pay)));
            pay.put("success", true);
            pay.put("code", "200");
            return ok(pay);
        };
        b.on("pay/wxAppCreateOrder", wxOrder);
        b.on("pay/cancelOrder", c -> {
            JSONObject order = order(s, c, c.param("orderNum"));
            if (order == null) {
                return c.user() == null ? authError() : fail(1, "no such order");
            }
            if (order.getIntValue("payStatus") == Store.WAIT_PAY) {
                order.put("payStatus", Store.CANCELLED);
                order.put("orderStatus", Store.CANCELLED);
                s.onPaid.remove(order.getString("orderNum"));
            }
            return ok(null);
        });
        b.on("fee-api/createOrder", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject theme = s.find("themes", c.param("feeProductId", c.param("commodityCode")));
            double amount = Double.parseDouble(c.param("payAmount", theme == null ? "0" : theme.getString("price")));
            String name = c.param("commodityName", c.param("setMealName", theme == null ? "card time" : theme.getString("themeName")));
            int type = c.intParam("commodityType", 3);
            JSONObject order = s.newOrder(u, name, type, amount, c.param("payType", "3"), () -> {
                if (theme == null) {
                    u.cardSeconds += 60L * (long) Math.max(1, amount);
                    return;
                }
                s.insert("themeBought", row("userId", String.valueOf(u.id), "themeId", theme.get("id")));
                theme.put("sales", theme.getIntValue("sales") + 1);
                if (type == CARD_TYPE) {
                    // card time for "1 card video", as the buy dialog names it: one video of this card
                    u.cardSeconds += theme.getLongValue("duration");
                }
            });
            return ok200(order.getString("orderNum"));
        });
        StubBackend.Route payWithDiamonds = c -> {
            JSONObject order = order(s, c, c.param("orderNum"));
            Store.User u = c.user();
            if (order == null) {
                return u == null ? authError() : fail(1, "no such order");
            }
            if (order.getIntValue("payStatus") != Store.WAIT_PAY) {
                return fail(1, "this order is not waiting for payment");
            }
            if (!DIAMOND_PAY.equals(c.param("payType", DIAMOND_PAY))) {
                // money payments go through WeChat, which never confirms here
                return fail(1, "payment was not confirmed");
            }
            int price = (int) Math.ceil(order.getDoubleValue("totalAmount"));
            if (u.diamonds < price) {
                return fail(100021, "diamond balance is not enough");
            }
            u.diamonds -= price;
            s.spend(u, "diamond", order.getString("orderName"), price, u.diamonds, order.getString("orderNum"));
            order.put("payType", DIAMOND_PAY);
            s.markPaid(order.getString("orderNum"));
            return ok200(null);
        };
        b.on("fee-api/order/pay", payWithDiamonds);
        b.on("biz-api/order/pay", payWithDiamonds);
        b.on("biz-api/order/exchangeCode", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String code = c.param("exchangeCode", "");
            List<JSONObject> found = StubBackend.filter(s.table("exchangeCodes"), e -> code.equalsIgnoreCase(e.getString("code")));
            if (found.isEmpty()) {
                return fail(1, "this exchange code is not valid");
            }
            JSONObject exchange = found.get(0);
            if (exchange.get("usedBy") != null) {
                return fail(1, "this exchange code has been used");
            }
            // card time is redeemed against the order the card dialog made first; digital-human time on its own
            JSONObject order = order(s, c, c.param("orderNum"));
            boolean card = "card".equals(exchange.getString("kind"));
            if (card ? order == null || order.getIntValue("payStatus") != Store.WAIT_PAY : c.intParam("commodityType", -1) != TIME_TYPE) {
                return fail(1, "this exchange code is not for this product");
            }
            exchange.put("usedBy", String.valueOf(u.id));
            exchange.put("usedTime", StubBackend.now());
            if (card) {
                u.cardSeconds += exchange.getLongValue("seconds");
            } else {
                u.durationSeconds += exchange.getLongValue("seconds");
                order = s.newOrder(u, exchange.getString("name"), TIME_TYPE, 0, EXCHANGE_PAY, () -> { });
            }
            settle(s, order, EXCHANGE_PAY).put("exchangeCode", exchange.getString("code"));
            return ok200(order.getString("orderNum"));
        });

        // ---- spending diamonds ----
        b.on("robot/purchase/duration", c -> {
            JSONObject plan = s.find("durationPlans", c.param("duraPackageId", c.param("id")));
            return spend(s, c, plan, "discountDiamCount", u -> {
                u.durationSeconds += 60L * plan.getIntValue("duration");
                // the diamond consumption list reads orders paid from the balance
                settle(s, s.newOrder(u, plan.getString("name"), TIME_TYPE, plan.getDoubleValue("discountDiamCount"), DIAMOND_PAY, () -> { }), DIAMOND_PAY);
            });
        });
        b.on("purchase/custom", c -> {
            JSONObject plan = null;
            for (JSONObject p : StubBackend.filter(s.table("customPlans"), p -> String.valueOf(p.get("countPackageId")).equals(c.param("mealId")))) {
                plan = p;
            }
            JSONObject found = plan;
            // a high-level package gives a figure clone (left) and a sound clone (ttsLeft)
            return spend(s, c, plan, "payCount", u -> s.insert("customPackages", row("userId", String.valueOf(u.id),
                    "packageId", String.valueOf(found.get("countPackageId")), "packageLevel", found.getIntValue("packageLevel"),
                    "left", 1, "ttsLeft", found.getIntValue("packageLevel") == HIGH2 ? 1 : 0)));
        });
        b.on("purchase/qualification", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            int custom = customLeft(s, u);
            return ok(row("count", custom, "count2", 0, "level", custom > 0 ? 1 : 0, "currency", String.valueOf(u.diamonds),
                    "ttsCount", cloneCredits(s, u), "advancedTtsCount", advancedLeft(s, u, "ttsLeft"),
                    "advancedDigitalCount", advancedLeft(s, u, "left"), "tipArray", new JSONArray()));
        });
        b.on("sound/countPurchase", c -> spend(s, c, s.find("customPlans", 9001), "payCount",
                u -> s.insert("soundCredits", row("userId", String.valueOf(u.id), "left", 1))));
        b.on("tts-train/tts/order/create", c -> spend(s, c, s.find("customPlans", 9002), "payCount",
                u -> s.insert("cloneCredits", row("userId", String.valueOf(u.id), "left", 1))));

        // ---- order and consumption lists ----
        b.on("biz-api/client/listOrder", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            int type = c.intParam("commodityType", -1);
            int payStatus = c.intParam("payStatus", -1);
            JSONArray payTypes = c.json().getJSONArray("payTypeList");
            List<JSONObject> orders = StubBackend.filter(s.mine("orders", u), o -> (type < 0 || o.getIntValue("commodityType") == type)
                    && (payStatus < 0 || o.getIntValue("payStatus") == payStatus)
                    && (payTypes == null || payTypes.stream().anyMatch(t -> String.valueOf(t).equals(o.getString("payType")))));
            JSONObject page = StubBackend.page(orders, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
            JSONObject answer = ok200(page.getJSONArray("records"));
            answer.put("totalCount", orders.size());
            return answer;
        });
        b.on("biz-api/client/query", c -> ok200(s.table("orderCategories")));
        b.on("purchase/chargeList", c -> c.user() == null ? authError()
                : ok(StubBackend.page(s.mine("orders", c.user()), c.intParam("pageNum", 1), c.intParam("pageSize", 10))));
        b.on("purchase/chargeDetail", c -> {
            JSONObject order = order(s, c, c.param("orderNum"));
            return order == null ? (c.user() == null ? authError() : fail(1, "no such order")) : ok(order);
        });
        b.on("biz-api/client/consumptionRecord", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String kind = c.param("type", "time");
            String name = c.param("opusName", "").toLowerCase();
            String model = c.param("model", "");
            List<JSONObject> rows = StubBackend.filter(s.mine("consumption", u), r -> (kind.isEmpty()
                    || kind.equals(r.getString("kind")) || ("1".equals(kind) && "time".equals(r.getString("kind")))
                    || ("2".equals(kind) && "diamond".equals(r.getString("kind"))))
                    && String.valueOf(r.getString("opusName")).toLowerCase().contains(name)
                    && (model.isEmpty() || model.equals(r.getString("model"))));
            JSONObject page = StubBackend.page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10));
            JSONObject answer = ok200(page.getJSONArray("records"));
            answer.put("totalCount", rows.size());
            return answer;
        });
    }

    /** Pays a catalogue item with diamonds and grants it; a short balance is refused. */
    private static Object spend(Store s, StubBackend.Call c, JSONObject plan, String priceField,
                                java.util.function.Consumer<Store.User> grant) {
        Store.User u = c.user();
        if (u == null) {
            return authError();
        }
        if (plan == null) {
            return fail(1, "no such plan");
        }
        int price = plan.getIntValue(priceField);
        if (u.diamonds < price) {
            return fail(100021, "diamond balance is not enough");
        }
        u.diamonds -= price;
        s.spend(u, "diamond", plan.getString("name"), price, u.diamonds, plan.get("id"));
        grant.accept(u);
        return ok(null);
    }

    /** An order paid from the balance or settled by a code: paid now, nothing left to grant. */
    private static JSONObject settle(Store s, JSONObject order, String payType) {
        s.onPaid.remove(order.getString("orderNum"));
        order.put("payType", payType);
        order.put("payStatus", Store.PAID);
        order.put("orderStatus", Store.PAID);
        order.put("payTime", StubBackend.now());
        return order;
    }

    private static JSONObject order(Store s, StubBackend.Call c, String orderNum) {
        Store.User u = c.user();
        if (u == null || orderNum == null) {
            return null;
        }
        List<JSONObject> found = StubBackend.filter(s.mine("orders", u), o -> orderNum.equals(o.getString("orderNum")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static void seed(Store s) {
        s.insert("diamondPlans", row("id", 801, "diamPackageId", 801, "name", "60 diamonds", "amount", "60", "giftAmount", "0",
                "price", "6", "salePrice", "6", "discount", false, "description", "", "tag", null));
        s.insert("diamondPlans", row("id", 802, "diamPackageId", 802, "name", "300 diamonds", "amount", "300", "giftAmount", "30",
                "price", "30", "salePrice", "30", "discount", false, "description", "", "tag", null));
        s.insert("diamondPlans", row("id", 803, "diamPackageId", 803, "name", "Starter pack", "amount", "100", "giftAmount", "100",
                "price", "9.9", "salePrice", "9.9", "discount", true, "description", "for new users", "tag", "10001"));
        s.insert("durationPlans", row("id", 811, "duraPackageId", 811, "feeProductId", 811, "name", "10 minutes", "duration", 10,
                "payCount", "50", "originalDiamCount", "50", "discountDiamCount", "50", "discount", false, "saleOff", ""));
        s.insert("durationPlans", row("id", 812, "duraPackageId", 812, "feeProductId", 812, "name", "60 minutes", "duration", 60,
                "payCount", "250", "originalDiamCount", "300", "discountDiamCount", "250", "discount", true, "saleOff", "-17%"));
        s.insert("customPlans", row("id", 821, "countPackageId", 821, "name", "Custom digital human", "packageLevel", 1, "payCount", 500,
                "originalDiamCount", 500, "discountDiamCount", 500, "content", "one figure clone", "giftDuration", 10, "recordRestrictions", 1,
                "noteVideoUrl", Oss.MEDIA + "seed/notes.mp4"));
        s.insert("customPlans", row("id", 822, "countPackageId", 822, "name", "Custom digital human, high", "packageLevel", 2,
                "payCount", 1000, "originalDiamCount", 1000, "discountDiamCount", 1000, "content", "figure and voice clone", "giftDuration", 30,
                "recordRestrictions", 60, "noteVideoUrl", Oss.MEDIA + "seed/notes.mp4"));
        s.insert("customPlans", row("id", 823, "countPackageId", 823, "name", "Custom digital human, advanced", "packageLevel", HIGH2,
                "payCount", 1500, "originalDiamCount", 1500, "discountDiamCount", 1500, "content", "a figure clone and a sound clone",
                "giftDuration", 30, "recordRestrictions", 120, "noteVideoUrl", Oss.MEDIA + "seed/notes.mp4"));
        s.insert("customPlans", row("id", 9001, "countPackageId", 9001, "name", "Audio package", "packageLevel", 500, "payCount", 100));
        s.insert("customPlans", row("id", 9002, "countPackageId", 9002, "name", "Voice clone", "packageLevel", 600, "payCount", 300));
        s.insert("exchangeCodes", row("code", "DHTIME30MIN00001", "kind", "time", "name", "30 minutes of digital-human time", "seconds", 1800));
        s.insert("exchangeCodes", row("code", "CARDTIME10MIN001", "kind", "card", "name", "10 minutes of card time", "seconds", 600));
        s.insert("orderCategories", row("id", 1, "name", "Diamonds", "alias", "diamond"));
        s.insert("orderCategories", row("id", 2, "name", "Time", "alias", "time"));
        s.insert("orderCategories", row("id", 3, "name", "Card", "alias", "card"));
    }

    private MoneyApi() {
    }

    /** Custom digital-human makes the user has left over all bought packages but the high-level ones. */
    static int customLeft(Store s, Store.User u) {
        int custom = 0;
        for (JSONObject p : s.mine("customPackages", u)) {
            custom += p.getIntValue("packageLevel") == HIGH2 ? 0 : p.getIntValue("left");
        }
        return custom;
    }

    /** Figure clones ("left") or sound clones ("ttsLeft") the user has left in high-level packages. */
    static int advancedLeft(Store s, Store.User u, String field) {
        int left = 0;
        for (JSONObject p : s.mine("customPackages", u)) {
            left += p.getIntValue("packageLevel") == HIGH2 ? p.getIntValue(field) : 0;
        }
        return left;
    }

    /** Voice clones the user has bought and not used yet. */
    static int cloneCredits(Store s, Store.User u) {
        return StubBackend.filter(s.mine("cloneCredits", u), p -> p.getIntValue("left") > 0).size();
    }
}
