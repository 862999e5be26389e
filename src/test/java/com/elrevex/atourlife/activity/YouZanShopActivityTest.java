/*
 * One Robolectric test that follows the shop screen from a web page. A web screen is opened on a
 * page, and a bridge link carrying the shop's url and title is tapped through WebPage. The intent
 * that tap starts then builds the shop screen. The test checks the shop's title, the url its web
 * view loaded, and that a link tapped inside the shop also goes through the bridge, here starting
 * MainActivity.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.web.WebPage;
import com.elrevex.atourlife.activity.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouZanShopActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void theShopOpensFromAPageWithItsUrlAndTitleAndRunsTheBridge() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.LINK_URL, "https://m.example.com/home");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The JSON payload's url and title are the values checked on the shop screen below, and
        // tap must report true for this link.
        assertTrue(new WebPage(web).tap(WebPage.bridge("atourlife://youzan", "{\"url\":\"https://shop.example.com/g/1\",\"title\":\"积分商城\"}")));

        YouZanShopActivity shop = Robolectric.buildActivity(YouZanShopActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("积分商城", ((TextView) shop.findViewById(R.id.base_title)).getText().toString());
        WebPage page = new WebPage(shop);
        assertEquals("https://shop.example.com/g/1", shadowOf(page.web).getLastLoadedUrl());

        // the shop's pages use the same bridge
        assertTrue(page.tap("atourlife://page/home"));
        assertEquals(MainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }
}
