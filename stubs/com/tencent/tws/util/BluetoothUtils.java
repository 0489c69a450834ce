// Stand-in for the TWS app's BluetoothUtils: asks the phone's default Bluetooth adapter.
package com.tencent.tws.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    public static boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
