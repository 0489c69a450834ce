/*
 * Click handler that starts the FAQ activity from the pair screen with an explicit intent, without
 * finishing the pair screen.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.content.Intent;
import android.view.View;

final class PairFaqClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairFaqClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, FAQActivity.class));
    }

}
