// Stand-in for the TWS app's device manager: unbinding makes the phone forget its default band.
package com.tencent.tws.framework.common;

import com.tencent.tws.phoneside.controller.BDeviceManager;

public class DevMgr {

    private static final DevMgr sInstance = new DevMgr();

    public static DevMgr getInstance() {
        return sInstance;
    }

    public void asyncUnbindDev() {
        BDeviceManager.getInstance().disconncetDevice();
        BDeviceManager.getInstance().setDefultDevice(null);
    }
}
