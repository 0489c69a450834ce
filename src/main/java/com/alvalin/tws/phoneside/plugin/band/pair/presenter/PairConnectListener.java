/*
 * Reacts to the status codes the device manager reports while the phone connects to the chosen
 * band. A working link cancels the pending timers and asks the server to bind the device. A
 * pairing prompt starts the verify timer. Timeout and failure are passed on to the view. It holds
 * the presenter and the target device so that BindDeviceCallback can reach them, and it
 * unregisters itself once a final outcome (1, 2 or 4) arrives.
 */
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
            // All three timers are removed first, so none of them can fire and tear down the
            // connection while the bind request is still pending.
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_TIME_OUT);
            presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_CONNECT_OUT);
            presenter.mHandler.removeMessages(PairPresenter.PAIR_STOP_CONNECT);

            PairManager.getInstance().bindDevice(device, new BindDeviceCallback(this));
            // Unregistered only after the bind call is made, so later status codes for this
            // connection no longer reach the presenter.
            BDeviceManager.getInstance().setConnectListener(null);
        } else if (status == 3) {
            QRomLog.w("PairPresenter", "wait for pair..............");
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_CONNECT_OUT);
            // Swaps the connect timeout for the verify timeout. The user now has PAIR_TIME, 40 000
            // ms, to confirm on the band before handleMessage reports a pair timeout.
            this.presenter.mHandler.sendEmptyMessageDelayed(PairPresenter.PAIR_WAIT_TIME_OUT,
                    PairPresenter.PAIR_TIME);
            this.presenter.state = PairPresenter.VIEW_WAIT_VERIFY;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showWaitVerify();
            }
        } else if (status == 4) {
            // The band side has timed out. Both timers are cancelled so that the presenter's own
            // PAIR_WAIT_TIME_OUT handling does not show the timeout a second time.
            BDeviceManager.getInstance().setConnectListener(null);
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_CONNECT_OUT);
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_TIME_OUT);
            this.presenter.state = PairPresenter.VIEW_WAIT_VERIFY;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showPairTimeout();
            }
            QRomLog.w("PairPresenter", "wait pair timeout............");
        } else if (status == 2) {
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_TIME_OUT);
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_WAIT_CONNECT_OUT);

            // The pending stop is also cancelled, so a queued PAIR_STOP_CONNECT does not run again
            // after the failure is shown.
            this.presenter.mHandler.removeMessages(PairPresenter.PAIR_STOP_CONNECT);
            this.presenter.state = PairPresenter.FAIL_STATE;
            if (this.presenter.mViewRef != null) {
                this.presenter.mViewRef.get().showPairFailed();
            }
            BDeviceManager.getInstance().setConnectListener(null);
            QRomLog.w("PairPresenter", "pair failed.............");
        }
    }
}
