/*
 * Runnable that hides the band list screen's loading indicator once device discovery has finished,
 * logging the change first.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.view.View;

import qrom.component.log.QRomLog;

final class DiscoveryFinishedRunnable implements Runnable {
    private BandListActivity activity;

    DiscoveryFinishedRunnable(BandListActivity act) {
        activity = act;
    }

    public final void run() {
        QRomLog.d("BandListActivity", "onDiscoveryFinish set gone");
        // GONE rather than INVISIBLE, so the indicator stops taking layout space.
        activity.findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
