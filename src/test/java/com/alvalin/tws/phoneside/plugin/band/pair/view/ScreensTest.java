/*
 * Checks each screen that PairActivity opens, launched on its own, then the rules those screens
 * keep. The band list is driven through found and ACTION_DISCOVERY_FINISHED broadcasts and returns
 * the chosen device in its result intent; the FAQ screen is checked through the URL and title of
 * its WebView shadow, and the notification screen's steps are answered with receiveResult in the
 * order the screen opens them. All time still moves only through idle from PairTestBase.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import TRom.paceprofile.UserProfile;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalin.tws.phoneside.plugin.band.pair.PairTestBase;
import com.tencent.tws.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** One test for each job of the screens that PairActivity opens, then their rules. */
public class ScreensTest extends PairTestBase {

    private static final String HOME = "com.tencent.tws.gdevicemanager.action.band.HOME";

    @Test
    public void bandListScreen() {
        // The list is expected to start discovery and show its loading view as soon as it
        // launches.
        BandListActivity list = launch(BandListActivity.class);
        assertTrue(adapter.isDiscovering());
        assertTrue(shown(list, R.id.loading));
        BluetoothDevice band = band(BAND, "Pace Band");
        found(band);
        // The same band found twice and a non-matching name leave one row, shown with the
        // address-based display name.
        found(band);
        found(band("00:11:22:33:44:55", "Mi Band"));
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Pace Band AABB", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        // The discovery-finished broadcast is what hides the loading view.
        broadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertFalse(shown(list, R.id.loading));
        click(list, R.id.band_list_refresh);
        assertTrue(shown(list, R.id.loading));
        // Refresh empties the rows and shows loading again, so a band has to be found once more
        // before a row can be clicked.
        assertEquals(0, rows.getAdapter().getCount());
        found(band);
        rows.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result extra key is spelled as the list screen writes it.
        assertEquals(band, shadowOf(list).getResultIntent().getParcelableExtra("BAND_LIST_ACTIVITY_RESULTE_DEVICE"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void bandListBluetoothAndButtons() {
        BandListActivity list = launch(BandListActivity.class);
        found(band(BAND, "Pace Band"));
        bluetooth(false);
        // Bluetooth going off empties the found-device list, not just the view.
        assertEquals(0, list.mDevices.size());
        assertTrue(shown(list, R.id.open_bluetooth));
        click(list, R.id.open_bluetooth);
        assertTrue(adapter.isEnabled());
        click(list, R.id.band_list_refresh);
        // Refresh and the discovery-finished broadcast run while Bluetooth is off; turning it on
        // afterwards is expected to hide the prompt and show loading again.
        broadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        bluetooth(true);
        assertFalse(shown(list, R.id.open_bluetooth));
        assertTrue(shown(list, R.id.loading));
        click(list, R.id.notExistedDevices);
        assertStarted(DeviceNotFindActivity.class);
        click(list, R.id.band_list_cancel);
        assertStarted("com.tencent.tws.gdevicemanager.action.READY_PAIR");
        list.onBackPressed();
        // Back from the list leads to the launcher's home, as from PairActivity.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void bandNotFoundHelpScreen() {
        Activity help = launch(DeviceNotFindActivity.class);
        assertFalse(help.getActionBar().isShowing());
        click(help, R.id.not_find_cancel);
        assertTrue(help.isFinishing());
    }

    @Test
    public void faqScreen() {
        FAQActivity faq = launch(FAQActivity.class);
        // Under the default locale the asset URL carries language=en.
        assertEquals("file:///android_asset/html/faq/pair_fq.html?language=en", shadowOf(faq.webView).getLastLoadedUrl());
        shadowOf(faq.webView).performSuccessfulPageLoadClientCallbacks();
        // The action bar is expected to take the page's title once the load callbacks have run.
        assertEquals(faq.webView.getTitle(), faq.getActionBar().getTitle());
        click(faq, R.id.faq_cancel);
        assertTrue(faq.isFinishing());
    }

    @Test
    public void faqLanguageFollowsTheLocale() {
        // Each case pairs a locale qualifier with the language the URL must end with; en-rGB gives
        // en, and fr-rFR falls back to zh_cn.
        String[][] cases = {{"zh-rCN", "zh_cn"}, {"zh-rTW", "zh_tw"}, {"zh-rHK", "zh_hk"}, {"en-rGB", "en"}, {"fr-rFR", "zh_cn"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            // The qualifier is the assertion message, so a failure names the locale that broke.
            assertTrue(c[0], shadowOf(launch(FAQActivity.class).webView).getLastLoadedUrl().endsWith("?language=" + c[1]));
        }
    }

    @Test
    public void notificationPermissionScreen() {
        // With height 110 the screen goes through the profile step (request code 2) before home;
        // 111 goes home right after the settings step.
        UserInfoUtils.saveUserProfile(app, new UserProfile(1, 110));
        NotificationActivity notification = launch(NotificationActivity.class);
        click(notification, R.id.notification);
        ShadowActivity.IntentForResult settings = shadowOf(notification).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.intent.getAction());
        // Request code 1 is for the notification-listener settings, 2 for the profile screen.
        assertEquals(1, settings.requestCode);
        shadowOf(notification).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult profile = shadowOf(notification).getNextStartedActivityForResult();
        assertEquals("com.tencent.tws.gdevicemanager.action.ProfileActivity", profile.intent.getAction());
        assertEquals(2, profile.requestCode);
        shadowOf(notification).receiveResult(profile.intent, Activity.RESULT_OK, null);
        assertStarted(HOME);
        assertTrue(notification.isFinishing());
    }

    @Test
    public void notificationScreenGoesHomeAboveHeight110() {
        UserInfoUtils.saveUserProfile(app, new UserProfile(1, 111));
        NotificationActivity notification = launch(NotificationActivity.class);
        click(notification, R.id.notification);
        shadowOf(notification).receiveResult(shadowOf(notification).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertStarted(HOME);
    }
}
