package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.StubBackend.ok200;
import static backend.Store.row;

import backend.StubBackend.Route;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Accounts (SMS / e-mail sign-in, registration, password, phone change, deletion, roles),
 * config namespaces, the app version, invites and agents, and messages with their read state.
 */
final class AccountApi {

    /** the code the app routes to its login screen */
    static final int TOKEN_INVALID = 100007;
    /** an agent application's auditState as the share screen reads it */
    static final int UNDER_REVIEW = 1, APPROVED = 3, REFUSED = 4;

    static JSONObject authError() {
        return fail(TOKEN_INVALID, "token invalid, please log in again");
    }

    static void register(StubBackend b) {
        Store s = b.store;
        seedConfigs(b);
        seedMessages(s);

        // ---- SMS sign-in: the code goes to the stand-in's log ----
        b.on("login/code", c -> {
            String phone = c.param("phoneNo", c.param("phone"));
            if (phone == null) {
                return fail(1, "phone number missing");
            }
            s.sendCode(phone);
            return ok(null);
        });
        b.on("kb-sys-api/user/sendSmsByType", c -> {
            String phone = c.param("phone");
            int type = c.intParam("type", 1);
            Store.User known = s.userBy(u -> phone != null && phone.equals(u.phone));
            if (phone == null || (type != 1 && known == null)) {
                return fail(1, "this phone number has no account");
            }
            s.sendCode(phone);
            return ok(null);
        });
        b.on("kb-sys-api/digitalUser/sendEmailCode", c -> {
            String email = c.param("email");
            if (email == null || !email.contains("@")) {
                return fail(1, "e-mail address missing");
            }
            s.sendCode(email);
            return ok(null);
        });
        b.on("kb-sys-api/digitalUser/isBindRegisterCode/{}", c -> {
            String phone = c.param("{}");
            Store.User u = s.userBy(x -> phone.equals(x.phone));
            // "false": the phone has no account bound to a code yet, so the code field shows
            return ok(String.valueOf(u != null));
        });
        Route signIn = c -> {
            String phone = c.param("phone");
            if (!s.checkCode(phone, c.param("captcha"))) {
                return fail(100001, "wrong verification code");
            }
            s.codes.remove(phone);
            Store.User u = s.userBy(x -> phone.equals(x.phone));
            if (u == null) {
                if (c.path.endsWith("signinV2") && c.param("registerCode", "").isEmpty()) {
                    return fail(1, "a registration code is needed");
                }
                u = s.newUser(phone, null);
                u.areaCode = c.param("areaCode", "86");
                bindAgent(s, u, c.param("invitationCode", c.param("registerCode")));
            } else {
                u.isNew = false;
            }
            u.token = s.newToken();
            return ok(u.loginInfo());
        };
        b.on("login/signin", signIn);
        b.on("login/signinV2", signIn);
        b.on("biz-api/login", c -> {
            String email = c.param("username");
            Store.User u = s.userBy(x -> email != null && email.equals(x.email));
            if (u == null || !password(c.param("password")).equals(u.password)) {
                return fail(1, "wrong account or password");
            }
            u.token = s.newToken();
            JSONObject info = row("userId", String.valueOf(u.id), "corpId", String.valueOf(u.corpId), "mobile", u.phone, "areaCode", u.areaCode);
            return ok200(row("token", u.token, "userInfo", info));
        });
        Route registerEmail = c -> {
            String email = c.param("email");
            String phone = c.param("phone");
            if (!s.checkCode(email, c.param("emailCode")) || !s.checkCode(phone, c.param("smsCode"))) {
                return fail(1, "wrong verification code");
            }
            if (s.userBy(x -> email.equals(x.email)) != null) {
                return fail(1, "this e-mail address is registered already");
            }
            Store.User u = s.userBy(x -> phone.equals(x.phone));
            if (u == null) {
                u = s.newUser(phone, email);
            }
            u.email = email;
            u.areaCode = c.param("areaCode", "86");
            u.password = password(c.param("password"));
            bindAgent(s, u, c.param("registerCode"));
            return ok200(null);
        };
        b.on("biz-api/register", registerEmail);
        b.on("biz-api/personalRegister", registerEmail);
        b.on("kb-sys-api/user/resetPasswd", c -> {
            String phone = c.param("mobile");
            Store.User u = s.userBy(x -> phone != null && phone.equals(x.phone));
            if (u == null || !s.checkCode(phone, c.param("code"))) {
                return fail(1, "wrong verification code");
            }
            u.password = password(c.param("passwd"));
            return ok(null);
        });

        // ---- the signed-in account ----
        b.on("prompterInfo/active", c -> c.user() == null ? authError() : ok(null));
        b.on("user/newUserCheck", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject info = u.loginInfo();
            boolean bought = !StubBackend.filter(s.mine("orders", u), o -> o.getIntValue("payStatus") == Store.PAID).isEmpty();
            info.put("purchasedNewUserPackage", bought ? 1 : 0);
            info.put("noPaymentOrder", bought ? 0 : 1);
            return ok(info);
        });
        b.on("user/profileVerify", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            return s.checkCode(u.phone, c.param("code")) ? ok(null) : fail(1, "wrong verification code");
        });
        b.on("user/phoneModify", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String phone = c.param("phoneNo");
            if (!s.checkCode(phone, c.param("code"))) {
                return fail(1, "wrong verification code");
            }
            if (s.userBy(x -> phone.equals(x.phone)) != null) {
                return fail(1, "this phone number has an account already");
            }
            u.phone = phone;
            return ok(null);
        });
        b.on("kb-sys-api/user/destroy", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            if (!s.checkCode(u.phone, c.param("smsCode"))) {
                return fail(1, "wrong verification code");
            }
            s.users.remove(u);
            return ok(null);
        });
        b.on("kb-sys-api/user/getUserTypes", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray types = new JSONArray();
            types.add(row("type", "2", "roleName", "(2)personal", "agent", false, "admin", false, "corpType", 2));
            types.add(row("type", "1", "roleName", "(1)enterprise", "agent", false, "admin", true, "corpType", 1));
            return ok(types);
        });
        b.on("kb-sys-api/digitalUser/switchRole/{}", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            u.role = Integer.parseInt(c.param("{}"));
            u.token = s.newToken();
            JSONObject info = row("userId", String.valueOf(u.id), "corpId", String.valueOf(u.corpId), "mobile", u.phone,
                    "username", u.nickname, "corpType", u.role, "defaultFlag", 1, "type", u.role);
            return ok(row("token", u.token, "agentBounded", u.agentCode != null, "hasPasswd", u.password != null, "userInfo", info));
        });
        b.on("train/availableWithExtra", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject oss = row("accessKeyId", u.ossKeyId, "accessKeySecret", u.ossKeySecret,
                    "endpoint", "https://oss-bucket.example", "bucketName", "guiyu-tici");
            return ok(row("available", true, "aliYunOss", oss));
        });

        // ---- config namespaces and the app version ----
        b.on("baseConfig/get", c -> {
            String ns = c.param("namespace", "");
            JSONObject data = new JSONObject(true);
            for (JSONObject item : StubBackend.filter(s.table("config"), r -> ns.equals(r.getString("namespace")))) {
                data.put(item.getString("configKey"), item);
            }
            if ("app-update".equals(ns) && !data.containsKey("android") && c.header("version") != null) {
                // no newer version is held: the latest is the one asking
                data.put("android", row("namespace", ns, "configKey", "android", "configValue", c.header("version"),
                        "extValue", row("forceUpdate", 0, "updateContent", "", "path", new JSONArray()).toJSONString()));
            }
            return ok(data);
        });
        b.on("baseConfig/list", c -> {
            String ns = c.param("namespace", "");
            return ok(StubBackend.filter(s.table("config"), r -> ns.equals(r.getString("namespace"))));
        });
        b.on("baseConfig/getIconList", c -> {
            JSONArray icons = new JSONArray();
            for (JSONObject item : StubBackend.filter(s.table("config"), r -> "remove-watermark-icon".equals(r.getString("namespace")))) {
                icons.add(row("iconName", item.getString("configKey"), "iconUrl", item.getString("configValue")));
            }
            return ok(icons);
        });
        b.on("config-server/dictionary/getDictByName", c -> {
            String name = c.param("dictName", "");
            return ok(row("dictName", name, "childOption",
                    StubBackend.filter(s.table("dictionary"), r -> name.equals(r.getString("dictName")))));
        });

        b.on("api/AI/getAliToken", c -> c.user() == null ? authError()
                : ok(row("token", s.newToken(), "expireTime", System.currentTimeMillis() / 1000 + 86400)));

        // ---- invites and agents ----
        b.on("shareCode/getShareCode", c -> {
            Store.User u = c.user();
            return u == null ? authError() : ok(row("shareCode", u.invitationCode, "invitationCode", u.invitationCode));
        });
        b.on("shareCode/getInviteUserRecordsList", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray rows = new JSONArray();
            synchronized (s.users) {
                for (Store.User x : s.users) {
                    if (u.invitationCode.equals(x.agentCode)) {
                        rows.add(row("id", x.id, "userId", u.id, "inviteUserId", x.id, "inviteMobile", x.phone, "registerStatus", 1));
                    }
                }
            }
            return ok(rows);
        });
        b.on("kb-sys-api/agent/get", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject agent = s.find("agents", u.id);
            List<JSONObject> applies = s.mine("agentApplies", u);
            if (agent == null && !applies.isEmpty()) {
                agent = applies.get(0);
            }
            // no data: the user never applied
            return ok(agent);
        });
        // ---- applying as an agent: the phone's code is checked, the licence picture kept, the application waits for review ----
        b.on("kb-sys-api/agent/checkAgent", c -> {
            Store.User u = c.user();
            return u == null ? authError() : ok(s.find("agents", u.id) != null);
        });
        b.on("kb-sys-api/user/checkSmsCode", c -> s.checkCode(c.param("phone"), c.param("code")) ? ok(null) : fail(1, "wrong verification code"));
        b.on("kb-sys-api/file/upload", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            byte[] file = Media.multipart(c.body).get("file");
            return file == null ? fail(1, "no file") : ok(row("path", b.oss.put("agent/" + u.id + "/" + s.nextId() + ".jpg", file)));
        });
        b.on("kb-sys-api/agent/apply", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            if (c.param("name", "").isEmpty() || c.param("licenseUrl", "").isEmpty()) {
                return fail(1, "name and licence are required");
            }
            JSONObject apply = row("userId", String.valueOf(u.id), "type", c.intParam("type", 2), "name", c.param("name"),
                    "phone", c.param("phone"), "licenseUrl", c.param("licenseUrl"), "status", 0, "auditState", UNDER_REVIEW,
                    "createTime", StubBackend.now());
            s.insert("agentApplies", apply);
            return ok(apply);
        });
        b.on("kb-sys-api/customer/get", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            Store.User agent = u.agentCode == null ? null : s.userBy(x -> u.agentCode.equals(x.invitationCode));
            if (agent == null) {
                return ok(null);
            }
            return ok(row("id", agent.id, "name", agent.nickname, "agentCorpName", agent.nickname, "invitationCode",
                    agent.invitationCode, "phone", agent.phone, "corpId", agent.corpId, "status", 1, "createTime", StubBackend.now()));
        });
        b.on("kb-sys-api/agent/checkInvitation", c -> {
            String code = c.param("code", "");
            Store.User agent = s.userBy(x -> code.equalsIgnoreCase(x.invitationCode));
            if (agent == null) {
                return fail(1, "invitation code not found");
            }
            return ok(row("invitationCode", agent.invitationCode, "introduce", "invited by " + agent.nickname,
                    "shareLink", "https://h5.example/#/invite?code=" + agent.invitationCode, "qrCodeUrl", null, "expirationTime", null));
        });
        b.on("kb-sys-api/agent/customer/bind", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            if (u.agentCode != null) {
                return fail(1, "already bound to an agent");
            }
            return bindAgent(s, u, c.param("invitationCode")) ? ok(null) : fail(1, "invitation code not found");
        });
        b.on("kb-sys-api/customer/invitation/listByPage", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray rows = new JSONArray();
            synchronized (s.users) {
                for (Store.User x : s.users) {
                    if (u.invitationCode.equals(x.agentCode)) {
                        rows.add(row("id", x.id, "name", x.nickname, "phone", x.phone, "corpId", x.corpId, "status", 1,
                                "createTime", StubBackend.now()));
                    }
                }
            }
            return ok(StubBackend.page(rows, c.intParam("page", 1), c.intParam("size", 10)));
        });
        // the user's latest partner (KOL) application, PartnerDetailBean fields; none reads as not applied
        b.on("kb-sys-api/partner/getDetail", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> applies = s.mine("partners", u);
            return ok(applies.isEmpty() ? null : applies.get(0));
        });

        // ---- messages and read state ----
        b.on("message-api/message/listMessagePrivate", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            return ok(StubBackend.page(messages(s, u), c.intParam("page", 1), c.intParam("size", 10)));
        });
        b.on("message-api/message/queryMessageInfoPrivate", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> unread = StubBackend.filter(messages(s, u), m -> m.getIntValue("readFlag") == 0);
            return ok(row("unReadCount", unread.size(), "message", unread.isEmpty() ? null : unread.get(0)));
        });
        b.on("message-api/message/saveMessageRecord", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray ids = c.json().getJSONArray("messageIds");
            for (Object id : ids == null ? new JSONArray() : ids) {
                if (s.find("messages", id) == null) {
                    return fail(1, "no such message: " + id);
                }
                s.insert("messageReads", row("userId", String.valueOf(u.id), "messageId", String.valueOf(id)));
            }
            return ok(null);
        });
        b.on("message-api/message/modifyAllMessageRead", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            for (JSONObject m : messages(s, u)) {
                if (m.getIntValue("readFlag") == 0) {
                    s.insert("messageReads", row("userId", String.valueOf(u.id), "messageId", String.valueOf(m.get("id"))));
                }
            }
            return ok(null);
        });
    }

    /**
     * An operator's review of the newest application of the account with this phone: approved, it
     * makes the applicant an agent; refused, it keeps the reason. False when there is none to review.
     */
    static boolean audit(StubBackend b, String phone, boolean approved, String reason) {
        Store s = b.store;
        Store.User u = s.userBy(x -> phone.equals(x.phone));
        List<JSONObject> applies = u == null ? List.of() : s.mine("agentApplies", u);
        if (applies.isEmpty() || applies.get(0).getIntValue("auditState") != UNDER_REVIEW) {
            return false;
        }
        JSONObject apply = applies.get(0);
        apply.put("auditState", approved ? APPROVED : REFUSED);
        apply.put("status", approved ? 1 : -1);
        apply.put("reason", approved ? null : reason);
        apply.put("updateTime", StubBackend.now());
        if (approved) {
            JSONObject agent = new JSONObject(new java.util.LinkedHashMap<>(apply));
            agent.put("id", u.id);
            agent.put("agentCorpName", apply.getString("name"));
            agent.put("invitationCode", u.invitationCode);
            agent.put("shareLink", "https://h5.example/#/invite?code=" + u.invitationCode);
            // what the partner share dialog shares: the partner link and its QR code picture
            agent.put("partnerShareLink", "https://h5.example/#/partner?code=" + u.invitationCode);
            try {
                agent.put("partnerQrCodeUrl", b.oss.put("agent/" + u.id + "/partner-qr.png", Media.png(120, 120, 0x222222)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            for (JSONObject pc : StubBackend.filter(s.table("config"), r -> "pcUrl".equals(r.getString("configKey")))) {
                agent.put("platformLoginUrl", pc.getString("configValue"));
            }
            s.insert("agents", agent);
        }
        return true;
    }

    /** The messages for everyone plus this user's own, newest first, each with this user's read flag. */
    static List<JSONObject> messages(Store s, Store.User u) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject m : StubBackend.filter(s.table("messages"), r -> r.get("userId") == null || String.valueOf(u.id).equals(r.getString("userId")))) {
            JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(m));
            String id = String.valueOf(m.get("id"));
            boolean read = !StubBackend.filter(s.table("messageReads"),
                    r -> id.equals(r.getString("messageId")) && String.valueOf(u.id).equals(r.getString("userId"))).isEmpty();
            copy.put("readFlag", read ? 1 : 0);
            out.add(0, copy);
        }
        return out;
    }

    /** Adds a message for one user (or everyone when user is null). */
    static void message(Store s, Store.User user, int type, String title, String content) {
        s.insert("messages", row("userId", user == null ? null : String.valueOf(user.id), "type", type, "title", title,
                "content", content, "publishChannel", 2, "publishTime", StubBackend.now(), "attachmentType", 0));
    }

    private static boolean bindAgent(Store s, Store.User user, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        Store.User agent = s.userBy(x -> code.equalsIgnoreCase(x.invitationCode));
        if (agent == null || agent == user) {
            return false;
        }
        user.agentCode = agent.invitationCode;
        return true;
    }

    /** The app sends Base64 of the password (with a line break); the stand-in keeps the plain text. */
    private static String password(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    private static void config(Store s, String ns, String key, String value, String ext) {
        s.insert("config", row("namespace", ns, "configKey", key, "configValue", value, "extValue", ext, "configDesc", key));
    }

    private static void seedConfigs(StubBackend b) {
        Store s = b.store;
        try {
            // the media the configs below name: home banners, the course screen, the carousel case, the site icon, the start advert
            for (String name : new String[]{"guide", "demo", "card", "case1"}) {
                b.oss.put("seed/" + name + ".mp4", Media.mp4(5000));
            }
            b.oss.put("seed/banner-card.png", Media.png(345, 150, 0x3355aa));
            b.oss.put("seed/banner-course.png", Media.png(345, 150, 0xaa5533));
            b.oss.put("seed/qr.png", Media.png(120, 120, 0x222222));
            b.oss.put("seed/head1.png", Media.png(60, 60, 0x888888));
            b.oss.put("seed/site.png", Media.png(48, 48, 0xdd3333));
            b.oss.put("seed/start-adv.png", Media.png(90, 160, 0x33aa55));
            b.oss.put("seed/start-adv.html", "<html><body><h1>Make your own digital presenter</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        config(s, "base-config", "useRegisterCodeLogin", "false", null);
        config(s, "base-config", "cdnUrl", Oss.MEDIA, null);
        config(s, "base-config", "showHelpCenter", "false", null);
        config(s, "base-config", "pcUrl", "https://web.example/", null);
        config(s, "base-config", "kolShareText", "Make your own digital presenter", null);
        config(s, "base-config", "PurchaseInstructions", "Videos are published once their synthesis is done.", null);
        config(s, "app-start", "appStart", "", row("src", Oss.MEDIA + "seed/start-adv.png", "srcType", "image",
                "openType", "app", "androidRedirectUrl", Oss.MEDIA + "seed/start-adv.html").toJSONString());
        config(s, "inviteInfo", "inviteInfo", "Invite friends and both of you get diamonds.", null);
        JSONArray banners = new JSONArray();
        banners.add(row("sourceType", "appPage", "url", Oss.MEDIA + "seed/banner-card.png", "link", "priteRix"));
        banners.add(row("sourceType", "default", "url", Oss.MEDIA + "seed/banner-course.png", "link", ""));
        config(s, "banner3.6.7", "banner3.6.7", "", banners.toJSONString());
        config(s, "guide3.2.0", "guideVideoUrl", Oss.MEDIA + "seed/guide.mp4", null);
        config(s, "guide3.2.0", "demoVideoUrl", Oss.MEDIA + "seed/demo.mp4", null);
        config(s, "guide3.2.0", "wechatQrUrl", Oss.MEDIA + "seed/qr.png", null);
        config(s, "guide3.2.0", "digitalVisitingCardUrl", Oss.MEDIA + "seed/card.mp4", null);
        JSONArray cases = new JSONArray();
        cases.add(row("name", "Case one", "type", "video", "videoUrl", Oss.MEDIA + "seed/case1.mp4", "headUrl", Oss.MEDIA + "seed/head1.png", "fans", "1200", "praise", "300"));
        config(s, "guide3.2.0", "customerCase", "", cases.toJSONString());
        config(s, "remove-watermark-icon", "video site", Oss.MEDIA + "seed/site.png", null);
        s.insert("dictionary", row("dictName", "\u670d\u52a1\u5347\u7ea7", "optionName", "switch", "optionValue", "switch", "extend", "0"));
        s.insert("dictionary", row("dictName", "\u670d\u52a1\u5347\u7ea7", "optionName", "testPhone", "optionValue", "testPhone", "extend", "[]"));
    }

    private static void seedMessages(Store s) {
        message(s, null, 1, "Welcome", "Write a script, pick a digital human and make your first video.");
    }

    private AccountApi() {
    }
}
