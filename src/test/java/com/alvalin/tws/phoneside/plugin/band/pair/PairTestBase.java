/*
 * Gives each pairing test the host's set-up and helpers that drive the plug-in through
 * Robolectric. startHost pauses the choreographer so frames only come as the main looper's clock
 * advances, puts the application into GlobalObj.g_appContext and turns Bluetooth on; stopBand ends
 * scanning and any connection through the BDeviceManager instance after each test. The helpers
 * send the phone's Bluetooth broadcasts, click and read views, and each one that changes state
 * ends with idle, so posted work and the next frames have run before the test asserts. pairOneBand
 * chains startPair, found and idle into the state most tests begin from.
 */
package com.alvalin.tws.phoneside.plugin.band.pair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvalin.tws.phoneside.plugin.band.pair.view.PairActivity;
import com.alvalin.tws.phoneside.plugin.band.pair.view.R;
import com.tencent.tws.devicemanager.pair.PairManager;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.controller.BDeviceManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The host's part (as PairStart does it) and the phone's broadcasts, for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class PairTestBase {

    /**
     * Two valid hardware addresses, so getRemoteDevice accepts them; OTHER_BAND is used wherever a
     * second, distinct band is needed.
     */
    protected static final String BAND = "00:11:22:33:AA:BB";
    protected static final String OTHER_BAND = "00:11:22:33:CC:DD";

    protected Application app;
    protected BluetoothAdapter adapter;
    protected PairActivity pair;

    @Before
    public void startHost() {
        // Has to happen before any activity is built, so that frames are drawn only as idle moves
        // the clock.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // PairManager reads its context from this static field, so it must be set before a screen
        // starts a check.
        GlobalObj.g_appContext = app;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts on; tests that need it off switch it off after this.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void stopBand() {
        // Runs after every test so that a scan or connection held by the BDeviceManager instance
        // does not carry into the next test.
        BDeviceManager.getInstance().stopScanning();
        BDeviceManager.getInstance().disconncetDevice();
    }

    /** Lets the time pass frame by frame, as on a phone's screen, and then a few frames more. */
    protected static void idle(double seconds) {
        Duration frame = ShadowChoreographer.getFrameDelay();
        // With a 10 ms frame delay, idle(1) runs round(1000 / 10) + 3 = 103 frames; idle(0) still
        // runs 3, which is what lets a click or broadcast settle.
        for (long frames = Math.round(seconds * 1000 / frame.toMillis()) + 3; frames > 0; frames--) {
            // Advancing one frame at a time, not the whole span at once, lets each frame's
            // callbacks post follow-up work that still runs inside the span.
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
    }

    /** Launches a screen as the host does, and lets its first frames come. */
    protected static <T extends Activity> T launch(Class<T> screen) {
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, as a launch by the host would.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(0);
        return activity;
    }

    protected PairActivity startPair() {
        pair = launch(PairActivity.class);
        return pair;
    }

    /** Starts pairing and lets one band be found in the first 5 s; the trust check then runs. */
    protected BluetoothDevice pairOneBand() {
        startPair();
        idle(1);
        BluetoothDevice band = band(BAND, "Pace Band");
        found(band);
        // Waits past the first 5 s of scanning, after which the screen acts on the one band it
        // found.
        idle(5);
        return band;
    }

    protected BluetoothDevice band(String address, String name) {
        // The shadow lets a name be set on the device without a real scan.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    protected void found(BluetoothDevice device) {
        // Carries the device, its name and a fixed RSSI of -60, the extras a real ACTION_FOUND
        // broadcast has.
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
    }

    protected void bond(BluetoothDevice device, int state) {
        broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
    }

    protected void bluetooth(boolean on) {
        // The adapter is switched before the broadcast, so receivers reading isEnabled during it
        // see the new state.
        shadowOf(adapter).setEnabled(on);
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    protected void broadcast(Intent intent) {
        // The broadcast is delivered on the main looper, so receivers have only run after idle(0).
        app.sendBroadcast(intent);
        idle(0);
    }

    /** The binding service's record: the band belongs to another account. */
    protected void owner(String address, String name) {
        // commit() writes synchronously, so a check posted afterwards already sees this owner
        // under the address key that PairManager looks up.
        app.getSharedPreferences(PairManager.OWNER_SP, 0).edit().putString(address, name).commit();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void assertTitle(int string) {
        // Compares the shown title with the resolved string, not with the resource id.
        assertEquals(app.getString(string), text(pair, R.id.pair_title));
    }

    protected Intent started() {
        // Each call takes the next started intent off the queue, so successive assertStarted calls
        // check launches in order; null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected void assertStarted(String action) {
        assertEquals(action, started().getAction());
    }

    protected void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), started().getComponent().getClassName());
    }
}
