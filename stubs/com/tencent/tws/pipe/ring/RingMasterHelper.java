// Stand-in for the TWS app's ring-pipe helper (the band's data connection); no band is here, so it only logs.
package com.tencent.tws.pipe.ring;

import android.util.Log;

public class RingMasterHelper {

    private static final RingMasterHelper sInstance = new RingMasterHelper();

    public static RingMasterHelper getInstance() {
        return sInstance;
    }

    public void closeConnection() {
        Log.i("RingMasterHelper", "closeConnection");
    }

    public void disConnect() {
        Log.i("RingMasterHelper", "disConnect");
    }
}
