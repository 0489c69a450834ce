/*
 * Click handler that disconnects the current device through the shared device manager singleton
 * and then opens the FAQ from the pair screen.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.tencent.tws.phoneside.controller.BDeviceManager;

final class PairDisconnectClickListener implements View.OnClickListener {

    private PairActivity activity;

    PairDisconnectClickListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View view) {
        BDeviceManager.getInstance().disconncetDevice();
        PairActivity.openFaq(activity);
    }
}
