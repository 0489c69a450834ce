/*
 * Click handler that restarts the ready-to-pair flow, with its animation, through the pair
 * activity's static helper.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

final class PairResumeClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairResumeClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        PairActivity.startReadyPairWithAnimation(activity);
    }
}
