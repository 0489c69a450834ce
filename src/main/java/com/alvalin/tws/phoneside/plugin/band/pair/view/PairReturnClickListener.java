/*
 * Click handler that opens the FAQ from the pair screen through the activity's static openFaq
 * helper.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

final class PairReturnClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairReturnClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        PairActivity.openFaq(activity);
    }
}
