/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start chain and the home page: start-up ad, update check, device report, home data, cities,
 * message counts, and the check of the phone's clock before a hotel search.
 */
public final class StartApi {
    /** How far the phone's clock may be from the server's for the check to pass. */
    static final long CLOCK_TOLERANCE_MS = 10 * 60 * 1000;

    private StartApi() {
    }

    /** The server's clock; a test may set it apart from the phone's. */
    public static final class Clock {
        public long offsetMillis;

        long now() {
            return System.currentTimeMillis() + offsetMillis;
        }
    }

    static void register(ApiServer server) {
        State state = server.state();
        JsonObject seed = state.seed;

        server.route("location/mappingList", request -> seed.get("mappingList"));

        server.route("app/checkUpdate", request -> {
            JsonObject update = seed.getAsJsonObject("update");
            String current = request.param("appVer");
            Map<String, Object> data = new LinkedHashMap<>();
            int category;
            if (compareVersion(current, update.get("minVersion").getAsString()) < 0) {
                category = 2;
            } else if (compareVersion(current, update.get("latestVersion").getAsString()) < 0) {
                category = 1;
            } else {
                category = 3;
            }
            data.put("category", category);
            data.put("version", update.get("latestVersion").getAsString());
            data.put("description", update.get("description").getAsString());
            data.put("downloadUrl", request.url(update.get("downloadUrl").getAsString()));
            return data;
        });

        // The body served as the Android package is only the text "atourlife " followed by the
        // latest version in UTF-8, not an installable package, though it is sent with the package
        // content type.
        server.route("app/download", request ->
                new ApiServer.Raw("application/vnd.android.package-archive", ("atourlife " + seed.getAsJsonObject("update")
                        .get("latestVersion").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));

        server.route("home/startImage", request -> {
            JsonObject ad = seed.getAsJsonObject("startAd");
            JsonObject images = ad.getAsJsonObject("images");
            String scale = request.param("scale");
            if (!images.has(scale)) {
                throw new ApiException("不支持的屏幕比例" + scale);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image", request.url(images.get(scale).getAsString()));
            data.put("linkUrl", ad.get("linkUrl").getAsString());
            data.put("title", ad.get("title").getAsString());
            data.put("endTime", ad.get("endTime").getAsString());
            data.put("activityId", ad.get("activityId").getAsInt());
            return data;
        });

        server.route("app/saveStartCommonParams", request -> {
            synchronized (state) {
                state.log.add("device " + request.param("mobileOperators") + " " + request.param("mobileSys"));
            }
            return null;
        });

        server.route("track/report", request -> null);

        server.route("home/data", request -> {
            JsonObject home = seed.getAsJsonObject("home").deepCopy();
            for (String list : new String[]{"bannerActivityList", "activityList", "photoList"}) {
                for (JsonElement item : home.getAsJsonArray(list)) {
                    JsonObject object = item.getAsJsonObject();
                    for (String key : new String[]{"image", "imageThumb"}) {
                        if (object.has(key)) {
                            object.addProperty(key, request.url(object.get(key).getAsString()));
                        }
                    }
                }
            }
            return home;
        });

        server.route("city/listOfChain", request -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("cityName", city.get("cityName").getAsString());
                cities.add(bean);
                if (city.has("hot") && city.get("hot").getAsBoolean()) {
                    hot.add(bean);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cityList", cities);
            data.put("hotCityList", hot);
            return data;
        });

        server.route("message/newCount", request -> Messages.counts(state, request.optionalUser()));

        server.route("chain/verifyPhoneTime", request -> {
            long timestamp;
            try {
                timestamp = Long.parseLong(request.param("timestamp").trim());
            } catch (NumberFormatException e) {
                throw new ApiException("参数timestamp有误");
            }
            return Math.abs(state.area(Clock.class).now() - timestamp) <= CLOCK_TOLERANCE_MS;
        });
    }

    /** Compares dotted version numbers: "1.2.0" before "1.10". */
    static int compareVersion(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
