/*
 * Turns the server's answer to a bind request into a message for the presenter's handler, so the
 * pairing screen is updated on the handler's thread. PairConnectListener creates it once the link
 * to the band is up, and it reads the device and the presenter through that listener.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import TRom.pacesportstep.PaceSportStubAndroid;

import android.os.Message;

import com.tencent.tws.devicemanager.pair.PairManager;

import qrom.component.log.QRomLog;

final class BindDeviceCallback implements PaceSportStubAndroid.IBindDeviceCallback {

    private PairConnectListener listener;

    BindDeviceCallback(PairConnectListener listener) {
        this.listener = listener;
    }

    public final void onBindDeviceCallback(PaceSportStubAndroid.BindDeviceResult result) {
        int ret = result.getRet();
        int errorCode = result.getErrorCode();
        QRomLog.d("PairPresenter", "bindDevice errorCode:" + errorCode + " ret:" + ret + "," + result.getErrorMsg());
        // Success needs both ret and errorCode to be zero. Any other pair, such as ret 0 with
        // errorCode 5, is reported as a network error. On success the device is made the default
        // before the view is told.
        if (ret == 0 && errorCode == 0) {
            PairManager.getInstance().setDefaultDevice(this.listener.device);
            Message msg = new Message();
            msg.what = PairPresenter.VIEW_PAIR_SUCCESS; // 配对成功
            msg.obj = this.listener.device;
            this.listener.presenter.mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = PairPresenter.VIEW_PAIR_NET_ERROR; // 网络错误
            msg.obj = this.listener.device;
            this.listener.presenter.mHandler.sendMessage(msg);
        }
    }
}
