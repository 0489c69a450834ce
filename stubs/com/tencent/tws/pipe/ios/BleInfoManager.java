// Stand-in for the TWS app's BLE info manager: keeps the name of the band server to connect to.
package com.tencent.tws.pipe.ios;

public class BleInfoManager {

    private static final BleInfoManager sInstance = new BleInfoManager();

    private String mServerName;

    public static BleInfoManager getInstance() {
        return sInstance;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }
}
