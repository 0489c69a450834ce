/*
 * Runnable that adds a discovered Bluetooth device to the band list screen if its name passes the
 * device-name check and it is not already listed.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.bluetooth.BluetoothDevice;

import com.alvalin.tws.phoneside.plugin.band.pair.device.DeviceNames;

import qrom.component.log.QRomLog;

final class WatchFoundRunnable implements Runnable {
    private BluetoothDevice device;
    private BandListActivity activity;

     WatchFoundRunnable(BandListActivity act, BluetoothDevice dev) {
        device = dev;
        activity = act;
    }

    public final void run() {

        String deviceName = device.getName();


        if (!DeviceNames.isPaceDevice(deviceName)) {
            return;
        }

        QRomLog.d("kaelpu","find a watch device " + deviceName);
        // BluetoothDevice equality compares addresses, so a device reported twice is listed once.
        if (!activity.mDevices.contains(device)) {
            activity.mDevices.add(device);
            activity.mListAdapter.notifyDataSetChanged();
        }
    }
}
