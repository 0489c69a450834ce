/*
 * Click handler that disconnects the current device through the device manager singleton and then
 * returns the user to the band list.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import com.tencent.tws.phoneside.controller.BDeviceManager;

final class PairDisconnectDismissListener implements View.OnClickListener {

    private PairActivity activity;

    PairDisconnectDismissListener(PairActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        BDeviceManager.getInstance().disconncetDevice();
        activity.toBandList();
    }
}
