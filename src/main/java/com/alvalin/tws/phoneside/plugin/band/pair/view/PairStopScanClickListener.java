/*
 * Click handler that halts scanning through the pair presenter and then moves the pair screen on
 * to the ready-to-pair activity.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;

final class PairStopScanClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairStopScanClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        ((PairPresenter) activity.mPresenter).stopScan();
        activity.startReadyPairActivity();
    }
}
