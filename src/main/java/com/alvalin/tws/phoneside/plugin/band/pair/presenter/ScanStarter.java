/*
 * Starts one scan round on the presenter's handler. It clears the device list, starts discovery
 * with the presenter as the callback, and re-arms both timers: 15 s for the whole scan and 5 s for
 * counting bands.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import com.tencent.tws.phoneside.controller.BDeviceManager;

final class ScanStarter implements Runnable {
    private PairPresenter presenter;

    ScanStarter(PairPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.mDeviceList.clear();
        BDeviceManager.getInstance().start(this.presenter);
        // Timers left over from an earlier round are removed first, so a retry does not end up
        // with two scan timeouts or two device counts.
        this.presenter.mHandler.removeMessages(PairPresenter.SCAN_WAIT_TIME_OUT);
        this.presenter.mHandler.removeMessages(PairPresenter.SCAN_WAIT_MAX_DEVICE);
        this.presenter.mHandler
                .sendEmptyMessageDelayed(PairPresenter.SCAN_WAIT_TIME_OUT, PairPresenter.SCAN_TIME);
        this.presenter.mHandler.sendEmptyMessageDelayed(PairPresenter.SCAN_WAIT_MAX_DEVICE,
                PairPresenter.SCAN_WAIT_MAX_TIME);
    }
}
