// Part of the stand-in for the app's backend server: login by phone, image captcha and SMS code
// (the SMS gateway's stand-in prints each code), WeChat binding; the carrier's one-key login is a
// sign-in service and answers "not signed in".
package server;

import com.google.gson.JsonObject;

final class LoginApi {
    static final int NOT_SIGNED_IN = 401;
    private final Store store;

    LoginApi(StubServer server) {
        store = server.store;
        server.on("api/login/verify", this::verify);
        server.on("api/login/sms_code_v2", this::smsCode);
        server.on("api/login/login", this::login);
        server.on("api/LocalLogin/login", this::localLogin);
        server.on("api/login/wx_bind_phone", this::wxBindPhone);
        server.on("api/login/wx_bind_weixin", this::wxBindWeixin);
        server.on("api/login/sms_code", this::smsCodeSigned);
    }

    static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    private JsonObject codes(String phone) {
        return store.codes.computeIfAbsent(phone, k -> new JsonObject());
    }

    /** A fresh image captcha for the phone: the image, and its text on the server's output. */
    Reply verify(Req req) {
        String phone = req.str("phone");
        String text = store.digits(4);
        JsonObject c = codes(phone);
        c.addProperty("captcha", text);
        c.addProperty("captcha_at", System.currentTimeMillis());
        System.out.println("[CAPTCHA] " + phone + " " + text);
        return Reply.bytes(200, "image/png", Png.captcha(text, store.random)).header("Cache-Control", "no-store");
    }

    Reply smsCode(Req req) {
        String phone = req.str("phone");
        if (!phoneOk(phone)) return Reply.env(1, "手机号码格式不正确", 0);
        JsonObject c = codes(phone);
        long now = System.currentTimeMillis();
        boolean captchaLive = now - Json.num(c, "captcha_at") < store.setting("captcha_valid_minutes") * 60_000;
        if (!captchaLive || !Json.str(c, "captcha").equalsIgnoreCase(req.str("verify_code")))
            return Reply.env(11, "图形验证码错误或已过期", 0);
        if (now - Json.num(c, "sms_at") < store.setting("sms_interval_seconds") * 1000)
            return Reply.env(4, "操作过于频繁，请稍后再试", 0);
        String code = store.digits(6);
        c.addProperty("sms", code);
        c.addProperty("sms_at", now);
        System.out.println("[SMS] " + phone + " code " + code);
        return Reply.env(200, "验证码已发送", 1);
    }

    /**
     * The older login screen's code request: no image captcha; the request is signed instead with
     * base64(phone + "+" + sim + "+" + the app's key "android"). 1 bad phone, 2 bad signature, 4 too soon.
     */
    Reply smsCodeSigned(Req req) {
        String phone = req.str("phone");
        if (!phoneOk(phone)) return Reply.fail(1, "手机号码格式不正确");
        String signed = java.util.Base64.getEncoder().encodeToString(
                (phone + "+" + req.str("sim") + "+android").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (!signed.equals(req.str("secret_key"))) return Reply.fail(2, "密钥错误");
        JsonObject c = codes(phone);
        long now = System.currentTimeMillis();
        if (now - Json.num(c, "sms_at") < store.setting("sms_interval_seconds") * 1000)
            return Reply.fail(4, "操作过于频繁，请稍后再试");
        String code = store.digits(6);
        c.addProperty("sms", code);
        c.addProperty("sms_at", now);
        System.out.println("[SMS] " + phone + " code " + code);
        return Reply.env(200, "验证码已发送", 1);
    }

    /** Checks the phone's SMS code (used once); null when right, else the refusal. */
    private Reply checkSms(Req req) {
        String phone = req.str("phone");
        if (!phoneOk(phone)) return Reply.fail(1, "手机号码格式不正确");
        JsonObject c = store.codes.get(phone);
        if (c == null || !c.has("sms") || !Json.str(c, "sms").equals(req.str("sms_verification_code")))
            return Reply.fail(2, "短信验证码错误");
        if (System.currentTimeMillis() - Json.num(c, "sms_at") > store.setting("sms_valid_minutes") * 60_000)
            return Reply.fail(3, "短信验证码已失效，请重新获取");
        if (!req.params.containsKey("device")) return Reply.fail(4, "缺少手机设备号参数");
        c.remove("sms");
        return null;
    }

    /** The user of the phone (created on first login), with a new token: the login answer. */
    private Reply signIn(String phone, String device) {
        JsonObject u = store.userByPhone(phone);
        if (u == null) u = store.createUser(phone);
        else u.addProperty("is_new_user", "0");
        u.addProperty("did", device);
        String token = store.issueToken(u);
        return Reply.ok(Json.obj("token", token, "client", Json.pub(u)), "登录成功");
    }

    Reply login(Req req) {
        Reply refused = checkSms(req);
        return refused != null ? refused : signIn(req.str("phone"), req.str("device"));
    }

    /** The carrier's one-key login can't run here: not signed in, so the app falls back to the SMS login. */
    Reply localLogin(Req req) {
        return Reply.fail(NOT_SIGNED_IN, "本机号码一键登录不可用，请使用短信验证码登录");
    }

    Reply wxBindPhone(Req req) {
        if (!req.has("openid")) return Reply.fail(5, "缺少微信授权信息");
        Reply refused = checkSms(req);
        if (refused != null) return refused;
        JsonObject u = store.userByPhone(req.str("phone"));
        if (u == null) u = store.createUser(req.str("phone"));
        u.addProperty("open_id", req.str("openid"));
        u.addProperty("wechat_id", req.str("openid"));
        return signIn(req.str("phone"), req.str("device"));
    }

    /** is_bind "0" unbinds the user's WeChat: 101 means unbound. */
    Reply wxBindWeixin(Req req) {
        JsonObject u = store.userByPhone(req.str("phone"));
        if (u == null) return Reply.fail(1, "用户不存在");
        if (!req.str("is_bind").equals("0")) return Reply.fail(3, "请在微信中授权绑定");
        if (Json.str(u, "open_id").isEmpty()) return Reply.fail(2, "该账号未绑定微信");
        u.addProperty("open_id", "");
        u.addProperty("wechat_id", "");
        return Reply.fail(101, "解绑成功");
    }
}
