/*
 * Checks the less common answers of pairing: the trust check's network error and already-bound
 * answers, a check asked for while one is pending, connection failure and timeout, cancel during
 * the wait and when Bluetooth changes are followed. Each test sets up what PairManager reads (the
 * active network, the owner record, the phone's default device) before pairOneBand, then asserts
 * the title shown and the activity started. Unlike PairJobsTest it also calls the presenter and
 * the connect listener directly.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import TRom.paceprofile.UserProfile;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.alvalin.tws.phoneside.plugin.band.pair.PairTestBase;
import com.alvalin.tws.phoneside.plugin.band.pair.view.BandListActivity;
import com.alvalin.tws.phoneside.plugin.band.pair.view.FAQActivity;
import com.alvalin.tws.phoneside.plugin.band.pair.view.PairActivity;
import com.alvalin.tws.phoneside.plugin.band.pair.view.R;
import com.tencent.tws.devicemanager.pair.PairManager;
import com.tencent.tws.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The trust and connection answers, routing and Bluetooth rules that the pairing jobs rest on. */
public class PairRulesTest extends PairTestBase {

    private static final String HOME = "com.tencent.tws.gdevicemanager.action.band.HOME";

    @Test
    public void trustCheckAnswersNetworkError() {
        // With no active network, checkToPair answers 1 before it looks at the bound band or the
        // owner record.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pairOneBand();
        assertTitle(R.string.my_band_pair_activity_title_text_str_pair_error1);
        click(pair, R.id.pair_main_button);
        assertStarted(FAQActivity.class);
    }

    @Test
    public void alreadyBoundBandRoutesByListenerAndHeight() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        // Recording this band as the phone's makes checkToPair answer 3, already the phone's band.
        PairManager.getInstance().setDefaultDevice(band(BAND, "Pace Band"));
        // The test expects height 89 to lead through the profile screen (request code 2) before
        // home, and height 90 to go home straight away; the listener entry set above is the same
        // for both.
        UserInfoUtils.saveUserProfile(app, new UserProfile(1, 89));
        pairOneBand();
        ShadowActivity.IntentForResult profile = shadowOf(pair).getNextStartedActivityForResult();
        assertEquals("com.tencent.tws.gdevicemanager.action.ProfileActivity", profile.intent.getAction());
        assertEquals(2, profile.requestCode);
        // Only a RESULT_OK answer from the profile screen is given here, and the test expects the
        // home action to follow it.
        shadowOf(pair).receiveResult(profile.intent, Activity.RESULT_OK, null);
        assertStarted(HOME);

        UserInfoUtils.saveUserProfile(app, new UserProfile(1, 90));
        // pairOneBand launches a fresh PairActivity, so pair now refers to the new screen.
        pairOneBand();
        assertStarted(HOME);
        assertTrue(pair.isFinishing());
    }

    @Test
    public void secondCheckWhileOneIsPendingIsRefused() {
        owner(BAND, "Alice");
        // mPresenter is the public field that MVPBaseActivity fills in onCreate.
        PairPresenter presenter = (PairPresenter) startPair().mPresenter;
        presenter.fromBandListChooeseDevice(band(BAND, "Pace Band"));
        // Both choices come before any idle, so the first check is still queued on the main looper
        // when the second is asked for; the tip naming the first band's owner shows that the first
        // answer is the one kept.
        presenter.fromBandListChooeseDevice(band(OTHER_BAND, "Pace Band"));
        idle(0);
        assertTrue(text(pair, R.id.tip_line_one).contains("Alice"));
    }

    @Test
    public void connectionAnswersFailAndTimeout() {
        BluetoothDevice band = pairOneBand();
        // Connect status 4 is handed straight to the listener; the test expects the verify-timeout
        // title for it.
        new PairConnectListener((PairPresenter) pair.mPresenter, band).onConnectStatus(4);
        assertTitle(R.string.my_band_pair_activity_title_text_str_for_verify_timeout);
        click(pair, R.id.pair_secondary_button);
        assertStarted(BandListActivity.class);

        band = pairOneBand();
        // A bond that falls back to none after the band was found is expected to show the _2
        // failure title.
        bond(band, BluetoothDevice.BOND_NONE);
        assertTitle(R.string.my_band_pair_activity_title_text_str_2);
        click(pair, R.id.pair_primary_button);
        assertStarted(BandListActivity.class);
        click(pair, R.id.pair_secondary_button);
        assertStarted(FAQActivity.class);

        BluetoothDevice bound = band(OTHER_BAND, "Pace Band");
        PairManager.getInstance().setDefaultDevice(bound);
        pairOneBand();
        // 39.5 s and then 0.5 s bracket a 40 s wait: title _5 still shows just before it, _2 at
        // the limit, each step adding idle's three extra frames.
        idle(39.5);
        assertTitle(R.string.my_band_pair_activity_title_text_str_5);
        idle(0.5);
        assertTitle(R.string.my_band_pair_activity_title_text_str_2);
        ((PairPresenter) pair.mPresenter).fromBandListChooeseDevice(bound);
        idle(0);
        assertTitle(R.string.my_band_pair_activity_title_text_str_5); // unbound: checked again, not sent home
        assertEquals(null, started());
    }

    @Test
    public void cancelInTheWaitViewStopsConnecting() {
        BluetoothDevice band = pairOneBand();
        // The bond is still in progress when cancel is pressed; the later BONDED broadcast must
        // leave the title hidden.
        bond(band, BluetoothDevice.BOND_BONDING);
        click(pair, R.id.pair_primary_button);
        assertStarted(BandListActivity.class);
        bond(band, BluetoothDevice.BOND_BONDED);
        assertFalse(shown(pair, R.id.pair_title));
    }

    @Test
    public void bluetoothIsFollowedOnlyWhileResumedAndUnpaired() {
        BluetoothDevice band = pairOneBand();
        bond(band, BluetoothDevice.BOND_BONDED);
        // Bluetooth turning on after the bond completes keeps the _1 title.
        bluetooth(true);
        assertTitle(R.string.my_band_pair_activity_title_text_str_1);

        // A second PairActivity, taken to the stopped state, must not show its open-Bluetooth
        // prompt when Bluetooth goes off.
        ActivityController<PairActivity> stopped = Robolectric.buildActivity(PairActivity.class).setup().pause().stop();
        bluetooth(false);
        assertFalse(shown(stopped.get(), R.id.open_bluetooth));
    }
}
