package com.alvalin.tws.phoneside.plugin.band.pair;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvalin.tws.phoneside.plugin.band.pair.view.PairActivity;
import com.alvalin.tws.phoneside.plugin.band.pair.view.R;
import com.tencent.tws.framework.global.GlobalObj;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the plug-in in its host, Robolectric, doing the host's part only, and prints what the screen shows.
 * Not a test (the test run skips it): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class PairStart {

    /**
     * The class's own doc says the test run skips this; the annotation only lets the Robolectric
     * runner start it.
     */
    @Test
    public void start() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, as on a phone
        // Set before the activity is built, because the host sets the application context before
        // it launches the plug-in.
        GlobalObj.g_appContext = RuntimeEnvironment.getApplication();
        PairActivity activity = Robolectric.buildActivity(PairActivity.class).setup().get();
        // Frames are paused, so scheduled work runs only as this clock advances; one second covers
        // the delayed start of discovery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("PairActivity shows:");
        print(activity, "title", R.id.pair_title);
        print(activity, "subtitle", R.id.pair_subtitle);
        print(activity, "main button", R.id.pair_main_button);
        print(activity, "Bluetooth hint", R.id.open_bluetooth);
        System.out.println("  discovering: " + BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    private static void print(PairActivity activity, String what, int id) {
        // The id must name a TextView, or this assignment throws ClassCastException.
        TextView view = activity.findViewById(id);
        System.out.println("  " + what + ": " + (view.getVisibility() == View.VISIBLE ? "\"" + view.getText() + "\"" : "hidden"));
    }
}
