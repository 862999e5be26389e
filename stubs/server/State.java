/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The server's in-memory state: the seed data it starts from and what the app's calls change
 * (users and their sessions, SMS codes, and each area's own records).
 */
public class State {

    /** The envelope's code for a missing or stale token (the app's Constants.TOKEN_ERROR). */
    public static final int TOKEN_ERROR = 10001;

    /** A registered user; the areas keep the user's own records here. */
    public static class User {
        public int uid;
        public String phone;
        public String password = "";
        public String payPassword = "";
        public String nickName = "";
        public String trueName = "";
        public String imagePath = "";
        public String email = "";
        public String birthday = "";
        public int sex;
        public int mebType = 1;
        public String vipGrade = "银卡会员";
        public boolean aplusUser;
        /** The unionid of the WeChat account bound to this phone, or null. */
        public String wxUnionid;
        public String wxNickname = "";
        public String wxHeadImage = "";
        public int points;
        public int storeValue;
        public int night;

        /** The user as the app's UserInfo reads it. */
        public Map<String, Object> info() {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", uid);
            info.put("phoneNum", phone);
            info.put("nickName", nickName);
            info.put("trueName", trueName);
            info.put("imagePath", imagePath);
            info.put("email", email);
            info.put("birthday", birthday);
            info.put("sex", sex);
            info.put("mebType", mebType);
            info.put("vipGrade", vipGrade);
            info.put("bindWx", wxUnionid == null ? 0 : 1);
            info.put("loginPasswordFlag", !password.isEmpty());
            info.put("payPasswordFlag", !payPassword.isEmpty());
            info.put("aplusUser", aplusUser);
            return info;
        }
    }

    public final JsonObject seed;
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    public final Map<String, String> phoneByToken = new HashMap<>();
    /** The last SMS code sent, by phone and code type ("phone#type"). */
    public final Map<String, String> codes = new HashMap<>();
    /** Bind tokens handed out for a WeChat account that has no phone yet: token to the account. */
    public final Map<String, Map<String, String>> wxBindTokens = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1000;

    State(JsonObject seed) {
        this.seed = seed;
        if (seed.has("users")) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
                JsonObject u = element.getAsJsonObject();
                User user = newUser(u.get("phone").getAsString());
                user.password = u.has("password") ? u.get("password").getAsString() : "";
                user.nickName = u.has("nickName") ? u.get("nickName").getAsString() : "";
                user.trueName = u.has("trueName") ? u.get("trueName").getAsString() : "";
                user.aplusUser = u.has("aplusUser") && u.get("aplusUser").getAsBoolean();
                user.points = u.has("points") ? u.get("points").getAsInt() : 0;
                user.storeValue = u.has("storeValue") ? u.get("storeValue").getAsInt() : 0;
                user.night = u.has("night") ? u.get("night").getAsInt() : 0;
                user.mebType = u.has("mebType") ? u.get("mebType").getAsInt() : user.mebType;
                if (u.has("vipGrade")) {
                    user.vipGrade = u.get("vipGrade").getAsString();
                }
            }
        }
    }

    public synchronized User newUser(String phone) {
        User user = new User();
        user.uid = ++nextUid;
        user.phone = phone;
        usersByPhone.put(phone, user);
        return user;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String phone = phoneByToken.get(token);
        return phone == null ? null : usersByPhone.get(phone);
    }

    /** Starts a session for the user; earlier sessions stay valid until logout. */
    public synchronized String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneByToken.put(token, user.phone);
        return token;
    }

    public synchronized void logout(String token) {
        phoneByToken.remove(token);
    }

    /** "Sends" a 6-digit SMS code: prints it on the console and keeps it for the check. */
    public synchronized String sendCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        System.out.println("[api stand-in] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks the code last sent to the phone for that type (-1: for any type); it stays valid until a new one is sent. */
    public synchronized boolean checkCode(String phone, int type, String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        if (type >= 0) {
            return code.equals(codes.get(phone + "#" + type));
        }
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getKey().startsWith(phone + "#") && code.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** The user's unread messages of a type; the messages area keeps them. */
    public synchronized int unreadMessages(User user, int type) {
        return area(FeedApi.Feeds.class).unread(user, type);
    }

    /**
     * The state of one area of the API (its own class in this package), made on first use with a
     * constructor taking this State, or a no-argument one.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> type) {
        Object area = areas.get(type);
        if (area == null) {
            try {
                try {
                    area = type.getDeclaredConstructor(State.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    area = type.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, area);
        }
        return (T) area;
    }

    /** An area's seed data: the file seed-NAME.json beside this class. */
    public static JsonObject seed(String name) {
        try (InputStream in = State.class.getResourceAsStream("seed-" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed-" + name + ".json not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
