/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Log-in, SMS codes, password reset and WeChat binding (LoginService, PersonService.CheckUserMobile). */
final class LoginApi {
    private LoginApi() {
    }

    /** The key and cipher of the verify-code request's encrypted params (the app's AESUtil). */
    private static final String KEY = "elrevexatourlife";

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
