/*
 * Click handler whose only action is to send the user from the pair screen back to the band list.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

final class PairDismissClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairDismissClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        activity.toBandList();
    }
}
