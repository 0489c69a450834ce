/*
 * Receives the server's pairing check result for one band and turns it into a handler message.
 * Code 0 starts pairing, 1 shows a network error, 2 shows that another user has bound the band,
 * and 3 goes back home. Other codes send nothing. Whatever the code, it reopens the presenter's
 * check gate so another toCheckPair can run.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import com.tencent.tws.devicemanager.pair.PairManager;

import qrom.component.log.QRomLog;

final class TrustResultListener implements PairManager.OnTrustListener {
    private PairPresenter presenter;
    private BluetoothDevice device;

    TrustResultListener(PairPresenter presenter, BluetoothDevice device) {
        this.presenter = presenter;
        this.device = device;
    }

    public final void onTrustResult(int errCode, Object results) {
        switch (errCode) {
            case 0: {
                // 检查通过，开始配对
                Message msg = new Message();
                msg.what = PairPresenter.START_PAIR;
                msg.obj = device;
                presenter.mHandler.sendMessage(msg);
            }
            break;
            case 1: {
                // 检查失败，提示网络错误
                Message msg = new Message();
                msg.what = PairPresenter.VIEW_PAIR_NET_ERROR;
                presenter.mHandler.sendMessage(msg);
            }
            break;
            case 2: {
                // 设备已被其他用户绑定
                presenter.mOtherName = (String) results;
                Message msg = new Message();
                msg.what = PairPresenter.PAIR_OTHERS;
                msg.obj = device;
                presenter.mHandler.sendMessage(msg);
            }
            break;
            case 3: {
                // 回到首页
                Message.obtain(presenter.mHandler, PairPresenter.VIEW_TO_HOME).sendToTarget();
            }
            break;
            default:
                break;
        }
        // The gate is reopened after every result, including unknown codes. Without this, every
        // later toCheckPair would return early.
        synchronized (this.presenter.mIsCanCheckLock) {
            this.presenter.mIsCanCheck = true;
            QRomLog.d("PairPresenter", "toCheckPair set mIsCanCheckLock true");
        }
    }
}
