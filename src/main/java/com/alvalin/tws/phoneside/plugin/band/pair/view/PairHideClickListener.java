/*
 * Click handler that only sends the user from the pair screen back to the band list.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

final class PairHideClickListener implements View.OnClickListener {
    private PairActivity activity;

    PairHideClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        activity.toBandList();
    }
}
