/*
 * Part of the server stand-in: the account routes (login, registration, SMS captcha, finding and
 * changing the password, completing an account, QQ/Weibo sign-in, bind and unbind). Users come
 * from data/users.tsv, the tokens the QQ and Weibo stand-ins hand out from data/oauth.tsv. The app
 * swaps adjacent characters of every password it sends (AppConfig.swapCharPairs); the routes swap
 * them back. Pages the app opens in WebViewLoginActivity answer HTML that carries the answer as
 * JSON in <script id="result" type="application/json">.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import stub.StubServer.Request;
import stub.StubServer.Response;

final class AccountRoutes {
    private static final Random random = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store;
        s.route("/user/login.do", r -> login(store, r));
        s.route("/user/regedit.do", r -> registerByEmail(store, r));
        s.route("/user/register.do", r -> registerByPhone(store, r));
        // SEND_CODE_URL (register) and checkPhoneUrl (find password): result true = the number is free
        s.route("/user/sendCode.do", r -> Response.json(answer(phoneUser(store, r.param("loginMoblie")) == null, "")));
        s.route("/user/checkPhone.do", r -> Response.json(answer(phoneUser(store, r.param("loginMoblie")) == null, "")));
        s.route("/user/sendCaptcha.do", r -> sendCaptcha(store, r));
        s.route("/user/checkCode.do", r -> checkCaptcha(store, r));
        s.route("/user/findPassword.do", r -> findPassword(store, r));
        s.route("/user/changePassword.do", r -> changePassword(store, r));
        s.route("/user/perfectAccount.do", r -> perfectAccount(store, r));
        s.route("/user/bindEmail.do", r -> perfectAccount(store, r));
        s.route("/user/qqLogin.do", r -> thirdParty(store, r, "qq"));
        s.route("/user/thirdParty.do", r -> thirdParty(store, r, "weibo"));
        s.route("/user/unbind.do", r -> unbind(store, r));
        s.route("/user/verify.do", r -> bindState(store, r));
    }

    private static Response login(Store store, Request r) {
        String account = r.param("uname");
        String password = unswap(r.param("upwd"));
        Map<String, String> user = findAccount(store, account);
        if ("1".equals(r.param("pwdType"))) {
            // a new password after a checked SMS code (find password by phone)
            Map<String, String> code = user == null ? null : verifiedCode(store, user.get("phone"), "1");
            if (code == null) return page(answer(false, "验证码未通过，请重新找回密码"));
            store.remove("captcha", "phone", user.get("phone"));
            user.put("password", password);
        } else if (user == null || !user.get("password").equals(password)) {
            return page(answer(false, "帐号或密码错误"));
        }
        return page(userAnswer(user, "登录成功"));
    }

    private static Response registerByEmail(Store store, Request r) {
        String email = r.param("loginname");
        if (email == null || !email.contains("@")) return page(answer(false, "请填写正确的邮箱地址"));
        if (store.first("users", "email", email) != null) return page(answer(false, "该邮箱已被注册"));
        if (nameTaken(store, r.param("rname"))) return page(answer(false, "昵称已存在"));
        Map<String, String> user = newUser(store, r.param("rname"), email, "", unswap(r.param("rpwd")), r.param("sax"));
        return page(userAnswer(user, "注册成功"));
    }

    private static Response registerByPhone(Store store, Request r) {
        String phone = r.param("loginMoblie");
        if (phoneUser(store, phone) != null) return page(answer(false, "手机已被注册，请直接登录"));
        if (verifiedCode(store, phone, "0") == null) return page(answer(false, "验证码未通过"));
        if (nameTaken(store, r.param("rname"))) return page(answer(false, "昵称已存在"));
        store.remove("captcha", "phone", phone);
        Map<String, String> user = newUser(store, r.param("rname"), "", phone, unswap(r.param("rpwd")), r.param("sax"));
        return page(userAnswer(user, "注册成功"));
    }

    /** sCodeType 0: a code to register the phone; 1: a code to find the password of its user. */
    private static Response sendCaptcha(Store store, Request r) {
        String phone = r.param("loginMoblie");
        String type = "1".equals(r.param("sCodeType")) ? "1" : "0";
        boolean registered = phoneUser(store, phone) != null;
        if (phone == null || registered != type.equals("1")) {
            return Response.json(answer(false, registered ? "手机已被注册" : "手机号未注册"));
        }
        store.remove("captcha", "oid", r.param("oid"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("oid", r.param("oid"));
        row.put("phone", phone);
        row.put("type", type);
        row.put("code", String.format("%06d", random.nextInt(1000000)));
        row.put("verified", "0");
        store.add("captcha", row);
        return Response.json(answer(true, "验证码已发送"));
    }

    private static Response checkCaptcha(Store store, Request r) {
        Map<String, String> row = store.first("captcha", "oid", r.param("oid"));
        String type = "1".equals(r.param("sCodeType")) ? "1" : "0";
        boolean ok = row != null && row.get("type").equals(type) && row.get("code").equals(r.param("securityCode"));
        if (ok) row.put("verified", "1");
        return Response.json(answer(ok, ok ? "" : "验证码错误"));
    }

    private static Response findPassword(Store store, Request r) {
        boolean known = store.first("users", "email", r.param("em")) != null;
        return Response.json(answer(known, known ? "密码已发送至您的注册邮箱" : "输入的邮箱地址不存在"));
    }

    private static Response changePassword(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        if (user == null || !user.get("password").equals(unswap(r.param("oldPwd")))) {
            return Response.json(answer(false, "原密码错误"));
        }
        user.put("password", unswap(r.param("newPwd")));
        return Response.json(answer(true, "密码修改成功"));
    }

    /** A user who came in through QQ or Weibo adds an e-mail and a password to the account. */
    private static Response perfectAccount(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        String email = r.param("loginname");
        Map<String, String> holder = store.first("users", "email", email);
        if (user == null || email == null || !email.contains("@") || (holder != null && holder != user)) {
            return Response.json(answer(false, holder != null ? "该邮箱已被注册" : "保存失败"));
        }
        user.put("email", email);
        user.put("password", unswap(r.param("loginpwd")));
        return Response.json(answer(true, "保存成功"));
    }

    /** QQ (qqLogin.do) and Weibo (thirdParty.do) sign-in and bind, with the SDK stand-in's token. */
    private static Response thirdParty(Store store, Request r, String provider) {
        String uid = plain(r, "uid");
        Map<String, String> grant = store.first("oauth", "uid", uid);
        if (grant == null || !grant.get("provider").equals(provider) || !grant.get("token").equals(plain(r, "accessToken"))) {
            return Response.json(answer(false, "授权已失效，请重新登录"));
        }
        String column = provider + ("qq".equals(provider) ? "_openid" : "_uid");
        String[] state = String.valueOf(r.param("state")).split(",");
        String type = state.length > 1 ? state[1] : "login";
        Map<String, String> owner = store.first("users", column, uid);
        if (type.equals("share")) return Response.json(answer(true, "分享成功"));
        if (type.equals("bind")) {
            Map<String, String> user = store.first("users", "oid", r.param("oid"));
            if (user == null || (owner != null && owner != user)) return Response.json(answer(false, "该帐号已绑定其他用户"));
            user.put(column, uid);
            return Response.json(answer(true, "绑定成功"));
        }
        if (owner == null) {
            String gender = "m".equals(plain(r, "sax")) ? "m" : "f";
            String name = plain(r, "nickName");
            owner = newUser(store, nameTaken(store, name) ? name + uid.substring(uid.length() - 4) : name, "", "", "", gender);
            owner.put(column, uid);
        }
        owner.put("logintype", "qq".equals(provider) ? "1" : "2");
        return Response.json(userAnswer(owner, "登录成功"));
    }

    /** bindType 1 unbinds QQ, 2 Weibo. */
    private static Response unbind(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        String column = "1".equals(r.param("bindType")) ? "qq_openid" : "weibo_uid";
        if (user == null || user.get(column).isEmpty()) return page(answer(false, "尚未绑定"));
        user.put(column, "");
        return page(answer(true, "解除绑定成功"));
    }

    /** Which accounts the user has bound; result: the one of bindType (1 QQ, 2 Weibo). */
    private static Response bindState(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        boolean qq = user != null && !user.get("qq_openid").isEmpty();
        boolean weibo = user != null && !user.get("weibo_uid").isEmpty();
        Map<String, Object> a = answer("1".equals(r.param("bindType")) ? qq : weibo, "");
        a.put("qq", qq);
        a.put("weibo", weibo);
        return Response.json(a);
    }

    /** The app URL-encodes each value of its sign-in forms before the form encodes it again. */
    private static String plain(Request r, String key) {
        try {
            return java.net.URLDecoder.decode(String.valueOf(r.param(key)), "UTF-8");
        } catch (Exception e) {
            return r.param(key);
        }
    }

    private static Map<String, String> findAccount(Store store, String account) {
        for (String column : new String[] {"email", "phone", "name"}) {
            Map<String, String> user = store.first("users", column, account);
            if (user != null && account != null && !account.isEmpty()) return user;
        }
        return null;
    }

    private static Map<String, String> phoneUser(Store store, String phone) {
        return phone == null || phone.isEmpty() ? null : store.first("users", "phone", phone);
    }

    private static boolean nameTaken(Store store, String name) {
        return name != null && store.first("users", "name", name) != null;
    }

    private static Map<String, String> verifiedCode(Store store, String phone, String type) {
        for (Map<String, String> row : store.find("captcha", "phone", phone)) {
            if (row.get("type").equals(type) && row.get("verified").equals("1")) return row;
        }
        return null;
    }

    private static Map<String, String> newUser(Store store, String name, String email, String phone, String password, String sax) {
        int oid = 1000;
        for (Map<String, String> row : store.rows("users")) oid = Math.max(oid, Integer.parseInt(row.get("oid")));
        Map<String, String> user = new LinkedHashMap<>();
        user.put("oid", String.valueOf(oid + 1));
        user.put("name", name == null ? "" : name);
        user.put("email", email);
        user.put("phone", phone);
        user.put("password", password);
        user.put("gender", "m".equals(sax) ? "0" : "1");
        user.put("location", "");
        user.put("qq_openid", "");
        user.put("weibo_uid", "");
        user.put("logintype", "0");
        store.add("users", user);
        return user;
    }

    /** The profile keys LoginCuiniaoActivity.handleLoginResponse reads. */
    private static Map<String, Object> userAnswer(Map<String, String> user, String msg) {
        Map<String, Object> a = answer(true, msg);
        a.put("oid", user.get("oid"));
        a.put("name", user.get("name"));
        a.put("gender", user.get("gender"));
        a.put("loginMobile", user.get("phone"));
        a.put("logintype", Integer.parseInt(user.get("logintype")));
        a.put("location", user.get("location"));
        a.put("phone", user.get("phone"));
        a.put("email", user.get("email"));
        for (String key : new String[] {"buyerName", "birthday", "interest", "occupational", "address", "study", "marriage", "salary"}) {
            a.put(key, user.getOrDefault(key, ""));
        }
        for (String key : new String[] {"likeperm", "sharaperm", "commperm", "addfriendperm", "bIsGestureMode", "bIsLeftMode"}) {
            a.put(key, Integer.parseInt(user.getOrDefault(key, "0")));
        }
        return a;
    }

    private static Map<String, Object> answer(boolean result, String msg) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("result", result);
        a.put("msg", msg);
        return a;
    }

    private static Response page(Map<String, Object> answer) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + answer.get("msg") + "</title></head><body><p>"
                + answer.get("msg") + "</p><script id=\"result\" type=\"application/json\">" + Json.write(answer)
                + "</script></body></html>";
        return Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's AppConfig.swapCharPairs swaps each pair of neighbours; doing it again undoes it. */
    static String unswap(String s) {
        if (s == null) return "";
        StringBuilder out = new StringBuilder(s);
        for (int i = 0; i + 1 < s.length(); i += 2) {
            out.setCharAt(i, s.charAt(i + 1));
            out.setCharAt(i + 1, s.charAt(i));
        }
        return out.toString();
    }
}
