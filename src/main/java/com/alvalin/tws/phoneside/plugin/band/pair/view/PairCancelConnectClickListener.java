/*
 * Click handler that abandons a connection attempt. It logs the request, sends the user back to
 * the band list, and then tells the pair presenter to stop connecting.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;

import qrom.component.log.QRomLog;

final class PairCancelConnectClickListener implements View.OnClickListener {
    private PairActivity activity;

    PairCancelConnectClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        QRomLog.w("kaelpu","stopConnect");
        // mPresenter must be a PairPresenter or the cast throws.
        activity.toBandList();
        ((PairPresenter) activity.mPresenter).stopConnect();
    }
}
