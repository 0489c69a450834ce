/*
 * Runs PairActivity through each of its main paths, from launch through scanning, the trust check
 * and bonding to the next screen, one test per path. Time moves only through idle, so the timings
 * asserted here follow the main looper's clock: discovery starting between 0.8 s and 1 s, the band
 * chosen after 5 s of scanning, giving up by 16 s and a 40 s wait for the connection. Bond and
 * Bluetooth states come in as broadcasts from PairTestBase, and owners come from the record filled
 * through owner().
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

import com.alvalin.tws.phoneside.plugin.band.pair.PairTestBase;
import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;
import com.tencent.tws.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** One test for each job that PairActivity runs. */
public class PairJobsTest extends PairTestBase {

    @Test
    public void startPairing() {
        // With Bluetooth off before launch, the prompt to open it is expected from the first
        // frame.
        shadowOf(adapter).setEnabled(false);
        startPair();
        assertFalse(pair.getActionBar().isShowing());
        assertTrue(shown(pair, R.id.open_bluetooth));
        assertTitle(R.string.my_band_pair_activity_title_text_str_6);
        // Discovery is expected to start between 0.8 s and 1 s after launch, not at once.
        idle(0.8);
        assertFalse(adapter.isDiscovering());
        idle(0.2);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void oneBandFound() {
        startPair();
        assertFalse(shown(pair, R.id.open_bluetooth));
        idle(1);
        found(band(BAND, "Pace Band"));
        // A band with a non-matching name and one with no name are found too; the single-band path
        // that follows shows only the first one counted.
        found(band("00:11:22:33:44:55", "Mi Band"));
        found(band("00:11:22:33:44:66", null));
        idle(5);
        // After the scan window with one band, title _5 shows and discovery has stopped.
        assertTitle(R.string.my_band_pair_activity_title_text_str_5);
        assertFalse(adapter.isDiscovering());
        bond(band(BAND, "Pace Band"), BluetoothDevice.BOND_BONDED);
        assertTitle(R.string.my_band_pair_activity_title_text_str_1);
        // One more second after bonding brings the notification screen and finishes PairActivity.
        idle(1);
        assertStarted(NotificationActivity.class);
        assertTrue(pair.isFinishing());
    }

    @Test
    public void severalBandsFound() {
        startPair();
        idle(1);
        found(band(BAND, "Pace Band"));
        BluetoothDevice chosen = band(OTHER_BAND, "OTA_Pace_Band");
        found(chosen);
        idle(5);
        ShadowActivity.IntentForResult list = shadowOf(pair).getNextStartedActivityForResult();
        // 9527 is the request code PairActivity is expected to open the band list with.
        assertEquals(9527, list.requestCode);
        Activity bandList = Robolectric.buildActivity(BandListActivity.class, list.intent).setup().get();
        // Found again so the freshly launched list, which has its own receivers, has a row to
        // click.
        found(chosen);
        ((android.widget.ListView) bandList.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The owner is recorded after the list's result is built but before PairActivity receives
        // it, so the check for the chosen band answers bound-by-another.
        owner(OTHER_BAND, "Carol");
        shadowOf(pair).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(bandList).getResultIntent());
        // Read before idle: the check is still posted, so the title is unchanged; after idle(0)
        // the tip names the owner.
        assertTitle(R.string.my_band_pair_activity_title_text_str_5);
        idle(0);
        assertTrue(text(pair, R.id.tip_line_one).contains("Carol"));
    }

    @Test
    public void nothingFound() {
        startPair();
        // 16 s covers the whole scan with nothing found.
        idle(16);
        assertFalse(adapter.isDiscovering());
        assertTitle(R.string.my_band_pair_activity_title_text_str_0);
        shadowOf(adapter).setEnabled(false);
        // Retrying with Bluetooth off is expected to show the prompt and keep title _0 instead of
        // scanning.
        click(pair, R.id.pair_secondary_button);
        assertTrue(shown(pair, R.id.open_bluetooth));
        assertTitle(R.string.my_band_pair_activity_title_text_str_0);
        click(pair, R.id.pair_primary_button);
        Intent readyPair = started();
        assertEquals("com.tencent.tws.gdevicemanager.action.READY_PAIR", readyPair.getAction());
        // showanimation is read as a boolean extra, so a missing extra would give false here.
        assertTrue(readyPair.getBooleanExtra("showanimation", false));
        shadowOf(adapter).setEnabled(true);
        click(pair, R.id.pair_secondary_button);
        assertTitle(R.string.my_band_pair_activity_title_text_str_6);
        idle(1);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void trustCheckAnswersBoundByOther() {
        owner(BAND, "Alice");
        pairOneBand();
        // Both tip strings are format strings that take the owner's name as their argument.
        assertEquals(app.getString(R.string.my_band_pair_activity_bindothers_text_str_1, "Alice"), text(pair, R.id.tip_line_one));
        assertEquals(app.getString(R.string.my_band_pair_activity_bindothers_text_str_2, "Alice"), text(pair, R.id.tip_line_two));
        click(pair, R.id.pair_primary_button);
        assertEquals(9527, shadowOf(pair).getNextStartedActivityForResult().requestCode);
        click(pair, R.id.pair_secondary_button);
        // The secondary button is expected to open the account switch, marked by the INTENT_TYPE
        // string extra.
        Intent switchAccount = started();
        assertEquals("com.alvalin.tws.phoneside.plugin.activity.ReadyPairActivity", switchAccount.getComponent().getClassName());
        assertEquals("INTENT_TYPE_SWITCH_ACCOUNT", switchAccount.getStringExtra("INTENT_TYPE"));
    }

    @Test
    public void connectionAnswersWaitThenTimeout() {
        BluetoothDevice band = pairOneBand();
        bond(band, BluetoothDevice.BOND_BONDING);
        assertTrue(shown(pair, R.id.retry_layout));
        // The retry layout stays through 39.5 s; the timeout title comes only at 40 s.
        idle(39.5);
        assertTrue(shown(pair, R.id.retry_layout));
        idle(0.5);
        assertTitle(R.string.my_band_pair_activity_title_text_str_for_verify_timeout);
        click(pair, R.id.pair_primary_button);
        assertTitle(R.string.my_band_pair_activity_title_text_str_6);
    }

    @Test
    public void bindRefused() {
        BluetoothDevice band = pairOneBand();
        // The owner is recorded after the trust check passed but before bonding ends, so
        // bindDevice's result carries error code 2 and the _pair_error1 title is expected.
        owner(BAND, "Bob");
        bond(band, BluetoothDevice.BOND_BONDED);
        assertTitle(R.string.my_band_pair_activity_title_text_str_pair_error1);
    }

    @Test
    public void bluetoothSwitchedDuringPairing() {
        startPair();
        idle(16);
        bluetooth(false);
        assertTrue(shown(pair, R.id.open_bluetooth));
        // The click turns the adapter on; the state broadcast that hides the prompt is sent on its
        // own by bluetooth(true).
        click(pair, R.id.open_bluetooth);
        assertTrue(adapter.isEnabled());
        bluetooth(true);
        assertFalse(shown(pair, R.id.open_bluetooth));
        assertTitle(R.string.my_band_pair_activity_title_text_str_6);
    }

    @Test
    public void leaving() {
        startPair();
        idle(1);
        // Leaving while scanning is expected to stop discovery before opening READY_PAIR.
        click(pair, R.id.pair_main_button);
        assertFalse(adapter.isDiscovering());
        assertStarted("com.tencent.tws.gdevicemanager.action.READY_PAIR");
        pair.onBackPressed();
        Intent launcher = started();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        // back_to_launcher is checked as the string "true", not a boolean extra.
        assertEquals("true", launcher.getStringExtra("back_to_launcher"));
        click(pair, R.id.pair_cancel);
        assertStarted("com.tencent.tws.gdevicemanager.action.READY_PAIR");

        BluetoothDevice band = pairOneBand();
        click(pair, R.id.pair_primary_button);
        assertEquals(BandListActivity.class.getName(),
                shadowOf(pair).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(pair, R.id.pair_main_button);
        assertStarted(FAQActivity.class);
        // After the FAQ has been opened, a BONDED broadcast is expected to leave title _5.
        bond(band, BluetoothDevice.BOND_BONDED);
        assertTitle(R.string.my_band_pair_activity_title_text_str_5);
    }

    @Test
    public void userInfoReply() {
        PairPresenter presenter = (PairPresenter) startPair().mPresenter;
        presenter.processUserInfo(0, new UserProfile(7, 175));
        // Two replies with different codes: only the code 0 reply's height 175 is expected to be
        // saved.
        presenter.processUserInfo(1, new UserProfile(8, 160));
        assertEquals(175, UserInfoUtils.getUserProfile(app).getHeight());
    }
}
