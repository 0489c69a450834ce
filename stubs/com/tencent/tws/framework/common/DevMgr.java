// Stand-in for the TWS app's device manager: unbinding makes the phone forget its default (bound) band.
package com.tencent.tws.framework.common;

import com.tencent.tws.devicemanager.pair.PairManager;

public class DevMgr {

    private static final DevMgr sInstance = new DevMgr();

    public static DevMgr getInstance() {
        return sInstance;
    }

    public void asyncUnbindDev() {
        PairManager.getInstance().setDefaultDevice(null);
    }
}
