/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The personal centre, profile, phone and passwords, settings, feedback and log-out. */
public final class ProfileApi {
    private ProfileApi() {
    }

    /** The area's state: member grades, the grade results not yet seen, and the feedback received. */
    public static final class Profile {
        /** The grades from the lowest up: name, member type and the nights a year that keep it. */
        final List<JsonObject> grades = new ArrayList<>();
        /** The grade result of the last year-end evaluation that the user hasn't confirmed, by uid. */
        final Map<Integer, Map<String, Object>> pendingResults = new HashMap<>();
        public final List<String> feedback = new ArrayList<>();
        private int nextResultId = 1;

        Profile() {
            for (JsonElement grade : State.seed("profile").getAsJsonArray("grades")) {
                grades.add(grade.getAsJsonObject());
            }
        }

        int gradeIndex(String name) {
            for (int i = 0; i < grades.size(); i++) {
                if (grades.get(i).get("name").getAsString().equals(name)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * The year-end evaluation: the user's nights give the highest grade whose nights they reach;
         * the user takes that grade and gets a result to see once (1 kept failed, 2 kept, 4 raised).
         */
        public synchronized void evaluateYear(State.User user) {
            int old = gradeIndex(user.vipGrade);
            int now = 0;
            for (int i = 0; i < grades.size(); i++) {
                if (user.night >= grades.get(i).get("nights").getAsInt()) {
                    now = i;
                }
            }
            JsonObject grade = grades.get(now);
            user.vipGrade = grade.get("name").getAsString();
            user.mebType = grade.get("mebType").getAsInt();
            int status = now > old ? 4 : now == old ? 2 : 1;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("upGradeId", nextResultId++);
            result.put("upGradeStatus", status);
            result.put("upGradeTips", status == 1 ? "今年多住几晚，就能找回" + grades.get(old).get("name").getAsString()
                    : "感谢您上一年度入住" + user.night + "晚");
            pendingResults.put(user.uid, result);
        }
    }

    static void register(ApiServer server) {
        State state = server.state();

        server.route("user/getPersonalInfo", request -> {
            State.User user = request.user();
            Profile profile = state.area(Profile.class);
            Map<String, Object> center = new LinkedHashMap<>();
            center.put("storeValue", user.storeValue);
            center.put("mebTotalPoint", user.points);
            center.put("night", user.night);
            String[] filled = {user.nickName, user.trueName, user.email, user.birthday, user.imagePath, user.sex > 0 ? "1" : ""};
            int done = 0;
            for (String field : filled) {
                done += field.isEmpty() ? 0 : 1;
            }
            center.put("selfinfrom", done * 100 / filled.length);
            synchronized (profile) {
                int next = profile.gradeIndex(user.vipGrade) + 1;
                if (next < profile.grades.size()) {
                    JsonObject grade = profile.grades.get(next);
                    int difference = Math.max(1, grade.get("nights").getAsInt() - user.night);
                    center.put("differenceNight", difference);
                    center.put("nightLevelprompt", "再住" + difference + "晚可升级为" + grade.get("name").getAsString());
                }
                Map<String, Object> result = profile.pendingResults.get(user.uid);
                center.put("upGrade", result != null);
                if (result != null) {
                    center.putAll(result);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("personalInfo", user.info());
            data.put("userCenterInfo", center);
            return data;
        });

        server.route("user/updateAppPageFirstAccess", request -> {
            State.User user = request.user();
            Profile profile = state.area(Profile.class);
            synchronized (profile) {
                Map<String, Object> result = profile.pendingResults.get(user.uid);
                if (request.intParam("type") != 1 || result == null || !result.get("upGradeId").equals(request.intParam("gradeId"))) {
                    throw new ApiException("记录不存在");
                }
                profile.pendingResults.remove(user.uid);
            }
            return null;
        });

        server.route("user/modifyUserInfo", request -> {
            State.User user = request.user();
            synchronized (state) {
                if (request.has("nickName")) {
                    for (State.User other : state.usersByPhone.values()) {
                        if (other != user && other.nickName.equals(request.param("nickName"))) {
                            throw new ApiException("该昵称已被使用");
                        }
                    }
                }
                if (request.has("email") && !request.param("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                    throw new ApiException("邮箱格式不正确");
                }
                if (request.has("nickName")) {
                    user.nickName = request.param("nickName");
                }
                if (request.params.containsKey("trueName")) {
                    user.trueName = request.param("trueName");
                }
                if (request.has("sex")) {
                    user.sex = request.intParam("sex");
                }
                if (request.params.containsKey("birthday")) {
                    user.birthday = request.param("birthday");
                }
                if (request.params.containsKey("email")) {
                    user.email = request.param("email");
                }
            }
            return new ApiServer.Said("修改成功", user.info());
        });

        server.route("user/modifyUserMobile", request -> {
            State.User user = request.user();
            String phone = request.param("newMobile");
            synchronized (state) {
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiException("手机号格式不正确");
                }
                if (state.usersByPhone.containsKey(phone)) {
                    throw new ApiException(phone.equals(user.phone) ? "新手机号不能与当前手机号相同" : "该手机号已被注册");
                }
                if (!state.checkCode(phone, 5, request.param("verifyCode"))) {
                    throw new ApiException("验证码错误");
                }
                state.usersByPhone.remove(user.phone);
                state.phoneByToken.replaceAll((token, old) -> old.equals(user.phone) ? phone : old);
                user.phone = phone;
                state.usersByPhone.put(phone, user);
            }
            return new ApiServer.Said("手机号修改成功", null);
        });

        server.route("user/modifyPaymentPassword", request -> {
            State.User user = request.user();
            if (!request.param("phoneNum").equals(user.phone)) {
                throw new ApiException("手机号与当前账号不符");
            }
            if (!state.checkCode(user.phone, 4, request.param("verifyCode"))) {
                throw new ApiException("验证码错误");
            }
            user.payPassword = request.param("password");
            return new ApiServer.Said("支付密码设置成功", null);
        });

        server.route("setting/feedback", request -> {
            State.User user = request.user();
            String content = request.param("content").trim();
            if (content.isEmpty() || content.length() > 100) {
                throw new ApiException(content.isEmpty() ? "反馈内容不能为空" : "反馈内容不能超过100字");
            }
            Profile profile = state.area(Profile.class);
            synchronized (profile) {
                profile.feedback.add(user.phone + ": " + content);
            }
            return new ApiServer.Said("感谢您的反馈", null);
        });
    }
}
