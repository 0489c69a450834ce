/*
 * Click handler that opens the FAQ through the pair activity's static helper, passing the activity
 * itself.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

final class PairHelperClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairHelperClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        PairActivity.openFaq(activity);
    }
}
