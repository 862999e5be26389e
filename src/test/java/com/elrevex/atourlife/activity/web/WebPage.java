package com.elrevex.atourlife.activity.web;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.elrevex.atourlife.RowTouch.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page shown by a web view screen, as tests drive it: a tap on a link of the page is the web view asking
 * its client about the URL before loading it; the app answers the page by loading javascript:Prius.*('Base64 JSON').
 */
public class WebPage {

    public final WebView web;

    public WebPage(Activity activity) {
        web = find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** The page loads the URL; true if the app took it, false if the web view loads it. */
    public boolean tap(String url) {
        // Calls the client's shouldOverrideUrlLoading directly, so the web view itself loads
        // nothing here.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** A bridge URL as a page makes it: the message {"data":{...}} (or the whole message if it names its callId), Base64. */
    public static String bridge(String action, String data) {
        // Without data the URL is the bare action, with no param.
        if (data == null) {
            return action;
        }
        // For example, {"scanType":"checkin"} is wrapped as {"data":{"scanType":"checkin"}} before
        // it is encoded.
        String message = data.contains("callId") ? data : "{\"data\":" + data + "}";
        return action + "?param=" + base64(message);
    }

    public static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** The message that the app last handed to the page's Prius.method(). */
    public JsonObject answer(String method) {
        String js = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:Prius." + method + "('";
        assertTrue(js, js.startsWith(prefix));
        // Drops the prefix and the closing "')" two characters, leaving only the Base64 text.
        String data = js.substring(prefix.length(), js.length() - 2);
        return JsonParser.parseString(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public boolean answered() {
        // True if the last loaded URL called any Prius method, whichever one it was.
        return shadowOf(web).getLastLoadedUrl().startsWith("javascript:Prius.");
    }

}
