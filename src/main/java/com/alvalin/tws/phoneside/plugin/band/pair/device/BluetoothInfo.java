/*
 * Keeps a device name and a Bluetooth address, storing the address with its colons removed and
 * adding them back each time it is read.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.device;

import android.util.Log;

import java.io.Serializable;

public final class BluetoothInfo implements Serializable {
    
    private String name;
    
    private String devAddress;
    
    public BluetoothInfo() {
        super();
    }

    /**
     * address must not be null, because replace is called on it; "AA:BB:CC" is stored as "AABBCC".
     */
    public BluetoothInfo(String name, String address) {
        this.name = name;
        
        this.devAddress = address.replace(":", "");
        
        Log.d("BluetoothInfo", "setDevAddress a=" + devAddress);
        Log.d("BluetoothInfo", "BluetoothInfo a=" + devAddress);
        Log.d("BluetoothInfo", "BluetoothInfo getDevAddress()=" + getDevAddress());
    }
    
    public final String getName() {
        return this.name;
    }
    
    // Puts a colon back between every pair of hex digits of the stored address.
    public final String getDevAddress() {

        StringBuffer sb = new StringBuffer(this.devAddress);
        // Going from the end toward the start means each insert leaves the earlier indexes
        // unchanged; for "AABBCC" colons go in at 4, then at 2, which gives "AA:BB:CC".
        for (int i = this.devAddress.length() - 1; i > 0; i--) {
            if (i % 2 == 0) {
                sb.insert(i, ":");
            }
        }
        
        return sb.toString();
    }
    
}
