/*
 * Covers the news sites screen shown at launch. Each site button opens WebviewActivity on its
 * address unless the device is offline. The ad timer turns off once an ad is recorded.
 * WebviewActivity loads the address it is given.
 */
package net.melmemex.topnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.melmemex.topnewspapers.activity.MainActivity;
import net.melmemex.topnewspapers.activity.WebviewActivity;
import net.melmemex.topnewspapers.utils.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class NewsSitesTest {

    @Test
    public void aSiteButtonOpensItsAddressInTheWebView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The buttons can be found right away because the news sites are what MainActivity shows
        // first.
        activity.findViewById(R.id.btnProthomalo).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.ekushey).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();

        assertEquals(WebviewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://www.prothomalo.com/", first.getStringExtra("url"));
        assertEquals("http://www.ekushey-tv.com", second.getStringExtra("url"));
    }

    @Test
    public void offlineATapOnlySaysNoInternet() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no active network, the tap must stop at the toast.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.jugantor).performClick();

        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAdIsDueUntilOneIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        // Each Robolectric test starts with fresh app state, so with nothing recorded an ad is
        // due.
        assertTrue(TimeUtil.isTimeForAd(context));
        TimeUtil.setTimeForAd(context);
        // Right after setTimeForAd, no ad is due.
        assertFalse(TimeUtil.isTimeForAd(context));
    }

    @Test
    public void theWebViewLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("url", "http://www.samakal.com/");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // android.R.id.content holds what setContentView set; here its only child is the WebView
        // built in code.
        ViewGroup content = activity.findViewById(android.R.id.content);

        // The shadow records the address instead of loading it.
        assertEquals("http://www.samakal.com/", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
