/*
 * Click handler that opens the ready-to-pair activity with an INTENT_TYPE extra asking for account
 * switching, and then closes the pair screen.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class PairSwitchAccountClickListener implements View.OnClickListener {
    private PairActivity activity;

    PairSwitchAccountClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_TYPE", "INTENT_TYPE_SWITCH_ACCOUNT");
        intent.setClassName(activity, "com.alvalin.tws.phoneside.plugin.activity.ReadyPairActivity");
        try {
            activity.startActivity(intent);
            // Runs only if the start succeeded; otherwise the stack trace is printed and the pair
            // screen stays open.
            activity.finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
