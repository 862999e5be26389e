/*
 * Lazily builds one shared Retrofit client and caches one proxy per service interface. The OkHttp
 * client adds a query-parameter and User-Agent interceptor, a token-check interceptor and, in
 * debug builds, a body-level logger. Connect, read and write timeouts are each 20 seconds. Its
 * Gson reads JSON null strings as "" and writes null strings as "". changeApiBaseUrl drops both
 * the client and the proxies, so the next create rebuilds against the current AppConfig.BASE_URL.
 * Responses whose err_code equals the token error constant log the user out and open the login
 * screen.
 */
package com.elrevex.atourlife.network;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;

import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DeviceUuidFactory;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    /**
     * Null until the first getInstance call, and null again after changeApiBaseUrl.
     */
    private static Retrofit retrofit;

    /**
     * Keyed by service interface. Each proxy is bound to the Retrofit instance that was current
     * when it was first requested.
     */
    private static Map<Class, Object> services = new ConcurrentHashMap<>();

    public static Retrofit getInstance() {
        if (retrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added. The query and User-Agent
            // rewrite happens first, and the logger, added last, logs the rewritten request. On
            // the way back, the token check sees the response before the outer interceptor returns
            // it.
            builder.addInterceptor(addQueryParameterInterceptor());
            builder.addInterceptor(addTokenInterceptor());

            if (AppConfig.isDebug) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(LogUtils::e);
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(interceptor);
            }

            //设置超时
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            OkHttpClient mOkHttpClient = builder.build();
            // This String adapter turns a JSON null into "", so {"name":null} decodes name as "".
            // A field absent from the JSON never reaches the adapter and stays null.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new TypeAdapter<String>() {

                        @Override
                        public void write(JsonWriter out, String value) throws IOException {
                            if (value == null) {
                                out.value("");
                                return;
                            }
                            out.value(value);
                        }

                        @Override
                        public String read(JsonReader in) throws IOException {
                            if (in.peek() == JsonToken.NULL) {
                                in.nextNull();
                                return "";
                            }
                            return in.nextString();
                        }
                    })
                    .create();

            // baseUrl is read once here. Later changes to AppConfig.BASE_URL take effect only
            // after changeApiBaseUrl.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(final Class<T> service) {
        // The first call for an interface builds the proxy through getInstance. Later calls return
        // the cached proxy.
        if (services.get(service) == null) {
            services.put(service, getInstance().create(service));
        }
        return (T) services.get(service);
    }

    public static void changeApiBaseUrl() {
        // The service cache is cleared too, because the cached proxies stay bound to the old
        // Retrofit instance and its base URL.
        retrofit = null;
        services.clear();
    }

    private static Interceptor addQueryParameterInterceptor() {
        return chain -> {
            Request request = chain.request();
            // The page id and all parameters below are read fresh for every request.
            // addQueryParameter appends rather than replaces, so a request that already carries
            // one of these keys ends up with it twice.
            String pageIndex = String.valueOf(AtourLifeApplication.getCurrentPageId());
            // 添加参数
            HttpUrl.Builder params = request.url().newBuilder()
                    .addQueryParameter(Constants.APP_VER, SystemTool.getAppVersionName(AtourLifeApplication.get()))
                    .addQueryParameter(Constants.CHANNEL_ID, PreferenceUtils.getString(Constants.UMENG_CHANNEL, Constants.UMENG_CHANNEL_VALUE))
                    .addQueryParameter(Constants.PLAT_TYPE, String.valueOf(Constants.SYSTEM_PLATFORM))
                    .addQueryParameter(Constants.TOKEN, PreferenceUtils.getString(Constants.TOKEN, ""))
                    .addQueryParameter(Constants.DEVICEID, DeviceUuidFactory.getInstance().getDeviceUuid())
                    .addQueryParameter(Constants.KEY_ACTIVITY_SOURCE, StatisticsHelper.getInstance().getStatistics().getActivitySource())
                    .addQueryParameter(Constants.KEY_ACTIVITY_ID, StatisticsHelper.getInstance().getStatistics().getActiveId())
                    .addQueryParameter(Constants.KEY_IN_ACTIVITY_ID, StatisticsHelper.getInstance().getStatistics().getInactiveId());

            // 构建新的请求
            return chain.proceed(request.newBuilder()
                    .url(params.build())
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent())
                    .build());
        };
    }

    /**
     * getDefaultUserAgent exists from API 17. If it throws, or on older APIs, the http.agent
     * system property is used instead.
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AtourLifeApplication.get());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    private static Interceptor addTokenInterceptor() {
        return chain -> {
            // The body is read fully into a string for inspection, which consumes it. That is why
            // a new body with the same media type and content is built on return. This happens for
            // every response, not only for 200s.
            Response response = chain.proceed(chain.request());
            final MediaType mediaType = response.body().contentType();
            final String content = response.body().string();
            if (response.code() == 200) {
                // Every 200 body is parsed as ApiModel. When err_code equals
                // Constants.TOKEN_ERROR, local login is cleared and the login activity is started
                // from the application context. That start needs FLAG_ACTIVITY_NEW_TASK because
                // the application context is not an Activity. The response is still returned to
                // the caller unchanged.
                ApiModel model = GsonUtils.fromJson(content, ApiModel.class);
                if (model.getErr_code() == Constants.TOKEN_ERROR) {
                    Intent intent = new Intent(AtourLifeApplication.mApplication, UserLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LoginHelper.logout();
                    AtourLifeApplication.mApplication.startActivity(intent);
                }
            }
            return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
        };
    }

}
