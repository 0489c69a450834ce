package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import android.bluetooth.BluetoothDevice;

import com.tencent.tws.devicemanager.pair.PairManager;
import com.tencent.tws.phoneside.controller.BDeviceManager;

import qrom.component.log.QRomLog;

final class PairConnectListener implements BDeviceManager.ConnectListener {
    final PairPresenter presenter;
    final BluetoothDevice device;

    PairConnectListener(PairPresenter presenter, BluetoothDevice device) {
        this.presenter = presenter;
        this.device = device;
    }

    @Override
    public final void onConnectStatus(int status) {
        // 1 连接成功，蓝牙管道打通
        // 2 失败
        // 3 等待客户端配对
        // 4 配对超时
        if (status == 1) {
            QRomLog.w("PairPresenter", "connect success...............");
            this.presenter.mHandler.removeMessages(101);
            presenter.mHandler.removeMessages(105);
            presenter.mHandler.removeMessages(104);

            PairManager.getInstance().bindDevice(device, new BindDeviceCallback(this));
            BDeviceManager.getInstance().setConnectListener(null);
        } else if (status == 3) {
            QRomLog.w("PairPresenter", "wait for pair..............");
            this.presenter.mHandler.removeMessages(105);
            this.presenter.mHandler.sendEmptyMessageDelayed(101,
                    40000L);
            this.presenter.state = 10;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showWaitVerify();
            }
        } else if (status == 4) {
            BDeviceManager.getInstance().setConnectListener(null);
            this.presenter.mHandler.removeMessages(105);
            this.presenter.mHandler.removeMessages(101);
            this.presenter.state = 10;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showPairTimeout();
            }
            QRomLog.w("PairPresenter", "wait pair timeout............");
        } else if (status == 2) {
            this.presenter.mHandler.removeMessages(101);
            this.presenter.mHandler.removeMessages(105);

            this.presenter.mHandler.removeMessages(104);
            this.presenter.state = 4;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showPairFailed();
            }
            BDeviceManager.getInstance().setConnectListener(null);
            QRomLog.w("PairPresenter", "pair failed.............");
        }
    }
}
