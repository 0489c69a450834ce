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
        // 100 扫描超时，106 扫描等待多设备结果
        this.presenter.mHandler.removeMessages(100);
        this.presenter.mHandler.removeMessages(106);
        this.presenter.mHandler
                .sendEmptyMessageDelayed(100, 15000L);
        this.presenter.mHandler.sendEmptyMessageDelayed(106,
                5000L);
    }
}
