/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Log-in, SMS codes, password reset and WeChat binding (LoginService, PersonService.CheckUserMobile). */
final class LoginApi {
    private LoginApi() {
    }

    /** The key and cipher of the verify-code request's encrypted params (the app's AESUtil). */
    private static final String KEY = "elrevexatourlife";

    /** The verify-code types of the app's screens: log-in, password reset, binding a WeChat account to a phone. */
    static final int CODE_LOGIN = 1;
    static final int CODE_RESET = 3;
    static final int CODE_WX_BIND = 10;

    /** The app's own rule for a password (StringUtils.isPwd): 6-16 letters and digits, both kinds. */
    private static final String PASSWORD = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}";

    /** The answer to a WeChat account that no phone has yet (addWxUserInfo) or that may be bound (checkWxBindStatus). */
    static final int WX_NOT_BOUND = 20000;
    /** CheckUserMobile: the phone is bound to a WeChat account already. */
    static final int PHONE_HAS_WX = 20001;
    /** checkWxBindStatus: the WeChat account is bound to another phone. */
    static final int WX_BOUND_ELSEWHERE = 20003;

    static void register(ApiServer server) {
        State state = server.state();

        server.route("verifyCode/getVerifyCodeByType", request -> {
            JsonObject params = decrypt(request.param("params"));
            String phone = params.get("mobile").getAsString();
            int type = params.get("type").getAsInt();
            if (!phone.matches("1\\d{10}")) {
                throw new ApiException("手机号格式不正确");
            }
            if (type == 3 && !state.usersByPhone.containsKey(phone)) {
                throw new ApiException("该手机号尚未注册");
            }
            state.sendCode(phone, type);
            return new ApiServer.Said("验证码已发送", null);
        });

        server.route("login/loginOut", request -> {
            request.user();
            state.logout(request.param("token"));
            return null;
        });

        server.route("login/userLogin", request -> {
            State.User user = state.usersByPhone.get(request.param("phoneNum"));
            if (user == null) {
                throw new ApiException("该手机号尚未注册，请使用验证码登录");
            }
            if (user.password.isEmpty()) {
                throw new ApiException("您尚未设置登录密码，请使用验证码登录");
            }
            if (!user.password.equals(request.param("password"))) {
                throw new ApiException("手机号或密码错误");
            }
            return session(state, user);
        });

        server.route("login/userLoginByVerifyCode", request -> {
            String phone = request.param("phoneNum");
            if (!state.checkCode(phone, CODE_LOGIN, request.param("verifyCode"))) {
                throw new ApiException("验证码错误或已失效");
            }
            synchronized (state) {
                State.User user = state.usersByPhone.get(phone);
                return session(state, user != null ? user : state.newUser(phone));
            }
        });

        server.route("user/forgetUserPassword", request -> {
            String phone = request.param("phoneNum");
            State.User user = state.usersByPhone.get(phone);
            if (user == null) {
                throw new ApiException("该手机号尚未注册");
            }
            if (!state.checkCode(phone, CODE_RESET, request.param("verifyCode"))) {
                throw new ApiException("验证码错误或已失效");
            }
            String password = request.param("password");
            if (!password.matches(PASSWORD)) {
                throw new ApiException("密码须为6-16位字母和数字组合");
            }
            synchronized (state) {
                user.password = password;
            }
            return new ApiServer.Said("密码设置成功", session(state, user));
        });

        // Two forms: the phone and an SMS code of it, or (logged in) the phone and the user's password.
        server.route("user/checkUserMobile", request -> {
            String mobile = request.param("mobile");
            if (request.has("password")) {
                State.User user = request.user();
                if (!user.phone.equals(mobile) || !user.password.equals(request.param("password"))) {
                    throw new ApiException("登录密码错误");
                }
                return null;
            }
            if (!state.checkCode(mobile, -1, request.param("verifyCode"))) {
                throw new ApiException("验证码错误或已失效");
            }
            State.User owner = state.usersByPhone.get(mobile);
            if (request.optionalUser() == null && owner != null && owner.wxUnionid != null) {
                throw new ApiException(PHONE_HAS_WX, "该手机号已绑定其他微信");
            }
            return null;
        });

        server.route("weixin/bind/addWxUserInfo", request -> {
            String unionid = request.param("unionid");
            if (unionid.isEmpty()) {
                throw new ApiException("微信授权信息有误，请重新授权");
            }
            State.User user = userOfWx(state, unionid);
            if (user == null) {
                throw new ApiException(WX_NOT_BOUND, "请绑定手机号", bindToken(state, request));
            }
            return session(state, user);
        });

        server.route("weixin/bind/bindWxUserInfo", request -> {
            String phone = request.param("phoneNum");
            Map<String, String> account = state.wxBindTokens.get(request.param("thirdToken"));
            if (account == null) {
                throw new ApiException("微信授权已失效，请重新授权");
            }
            if (!state.checkCode(phone, CODE_WX_BIND, request.param("verifyCode"))) {
                throw new ApiException("验证码错误或已失效");
            }
            synchronized (state) {
                State.User user = state.usersByPhone.get(phone);
                if (user == null) {
                    user = state.newUser(phone);
                }
                bind(state, user, account);
                state.wxBindTokens.remove(request.param("thirdToken"));
                return session(state, user);
            }
        });

        server.route("weixin/bind/checkWxBindStatus", request -> {
            State.User user = request.user();
            String unionid = request.param("unionid");
            if (unionid.isEmpty()) {
                throw new ApiException("微信授权信息有误，请重新授权");
            }
            State.User owner = userOfWx(state, unionid);
            if (owner == user) {
                throw new ApiException("该微信已绑定当前账号");
            }
            if (owner != null) {
                throw new ApiException(WX_BOUND_ELSEWHERE, "该微信已绑定其他账号");
            }
            throw new ApiException(WX_NOT_BOUND, "该微信可以绑定", bindToken(state, request));
        });

        server.route("weixin/bind/bindWxUserLoggedIn", request -> {
            State.User user = request.user();
            synchronized (state) {
                Map<String, String> account = state.wxBindTokens.get(request.param("thirdToken"));
                if (account == null) {
                    throw new ApiException("微信授权已失效，请重新授权");
                }
                State.User owner = userOfWx(state, account.get("unionid"));
                if (owner != null && owner != user) {
                    throw new ApiException(WX_BOUND_ELSEWHERE, "该微信已绑定其他账号");
                }
                bind(state, user, account);
                state.wxBindTokens.remove(request.param("thirdToken"));
                return new ApiServer.Said("绑定成功", wxUser(user));
            }
        });

        // The user chose to move a WeChat account bound to another phone over to this one.
        server.route("weixin/bind/bindWxUserAfterUnBind", request -> {
            State.User user = request.user();
            if (request.param("unionid").isEmpty()) {
                throw new ApiException("微信授权信息有误，请重新授权");
            }
            synchronized (state) {
                bind(state, user, account(request));
                return new ApiServer.Said("绑定成功", wxUser(user));
            }
        });

        server.route("weixin/bind/unbindWxUserLoggedIn", request -> {
            State.User user = request.user();
            synchronized (state) {
                if (user.wxUnionid == null) {
                    throw new ApiException("您尚未绑定微信");
                }
                user.wxUnionid = null;
                user.wxNickname = "";
                user.wxHeadImage = "";
            }
            return new ApiServer.Said("解绑成功", null);
        });

        JsonObject seed = State.seed("login");
        server.route("judgement/getQuickTags", request -> seed.get("quickTags"));
    }

    /** The session the log-in calls answer (the app's PersonalInfo). */
    private static Map<String, Object> session(State state, State.User user) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", state.login(user));
        session.put("userKey", "U" + user.uid);
        session.put("personalInfoResponse", user.info());
        return session;
    }

    private static State.User userOfWx(State state, String unionid) {
        synchronized (state) {
            for (State.User user : state.usersByPhone.values()) {
                if (unionid.equals(user.wxUnionid)) {
                    return user;
                }
            }
            return null;
        }
    }

    /** The WeChat account the request names (nickname, headImageUrl, unionid). */
    private static Map<String, String> account(Request request) {
        Map<String, String> account = new HashMap<>();
        account.put("unionid", request.param("unionid"));
        account.put("nickname", request.param("nickname"));
        account.put("headImageUrl", request.param("headImageUrl"));
        return account;
    }

    /** Keeps the WeChat account of the request for a later binding; the app gets the token (WeixinToken). */
    private static Map<String, String> bindToken(State state, Request request) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (state) {
            state.wxBindTokens.put(token, account(request));
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("bindToken", token);
        return result;
    }

    /**
     * Binds the WeChat account to the user, taking it from any other user (a WeChat account is bound
     * to one phone) and replacing the user's earlier one; an empty nickname or avatar takes WeChat's.
     */
    private static void bind(State state, State.User user, Map<String, String> account) {
        State.User owner = userOfWx(state, account.get("unionid"));
        if (owner != null && owner != user) {
            owner.wxUnionid = null;
            owner.wxNickname = "";
            owner.wxHeadImage = "";
        }
        user.wxUnionid = account.get("unionid");
        user.wxNickname = account.get("nickname");
        user.wxHeadImage = account.get("headImageUrl");
        if (user.nickName.isEmpty()) {
            user.nickName = user.wxNickname;
        }
        if (user.imagePath.isEmpty()) {
            user.imagePath = user.wxHeadImage;
        }
    }

    /** The bound account as the profile shows it afterwards (the app's WxUserBean). */
    private static Map<String, Object> wxUser(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("nickname", user.nickName);
        bean.put("headicon", user.imagePath);
        return bean;
    }

    private static JsonObject decrypt(String params) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String json = new String(cipher.doFinal(Base64.getDecoder().decode(params)), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiException("参数有误");
        }
    }
}
