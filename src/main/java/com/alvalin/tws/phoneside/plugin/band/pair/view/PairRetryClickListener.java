/*
 * Click handler that delegates a retry to the pair screen's presenter, cast to PairPresenter,
 * through its tryAgain method.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;

final class PairRetryClickListener implements View.OnClickListener {
    private PairActivity activity;

    PairRetryClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        ((PairPresenter) activity.mPresenter).tryAgain();
    }
}
