/*
 * Click handler for retrying a connection; it hands the request to the pair presenter's tryAgain,
 * the same call the other retry buttons make.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;

final class PairRetryConnectClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairRetryConnectClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        ((PairPresenter) activity.mPresenter).tryAgain();
    }
}
