// Stand-in for the TWS app's band manager (a device): discovery and bonding run on the phone's own
// BluetoothAdapter and BluetoothDevice, and their broadcasts are handed to the plug-in's callbacks.
// No band is here: writing the user data to it only logs what would be sent.
package com.tencent.tws.phoneside.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.UserInfoUtils;

public class BDeviceManager {

    private static final String TAG = "BDeviceManager";

    private static BDeviceManager sInstance;

    public boolean isPair;

    private BluetoothDevice mDefaultDevice;

    private ConnectListener mConnectListener;

    private DiscoveryCallback mDiscoveryCallback;

    // the contexts that the receivers were registered with, null while not registered
    private Context mDiscoveryContext;

    private Context mBondContext;

    private long mBandID;

    public interface DiscoveryCallback {
        void onGetDevices(BluetoothDevice device, String name, int rssi);

        void onDiscoveryFinish();
    }

    public interface ConnectListener {
        void onConnectStatus(int status);
    }

    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DiscoveryCallback callback = mDiscoveryCallback;
            if (callback == null) {
                return;
            }
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                callback.onGetDevices(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE),
                        intent.getStringExtra(BluetoothDevice.EXTRA_NAME),
                        intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
            } else {
                callback.onDiscoveryFinish();
            }
        }
    };

    private final BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (mBondContext == null || device == null || !device.equals(mDefaultDevice)) {
                return;
            }
            switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                case BluetoothDevice.BOND_BONDING:
                    report(3); // waiting for the wearer to confirm on the band
                    break;
                case BluetoothDevice.BOND_BONDED:
                    report(1);
                    break;
                default:
                    report(2);
                    break;
            }
        }
    };

    public static synchronized BDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new BDeviceManager();
        }
        return sInstance;
    }

    public void start(DiscoveryCallback callback) {
        stopScanning();
        mDiscoveryCallback = callback;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mDiscoveryContext = GlobalObj.g_appContext;
        mDiscoveryContext.registerReceiver(mDiscoveryReceiver, filter);
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    public void stopScanning() {
        mDiscoveryCallback = null;
        if (mDiscoveryContext != null) {
            mDiscoveryContext.unregisterReceiver(mDiscoveryReceiver);
            mDiscoveryContext = null;
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }

    public void setDefultDevice(BluetoothDevice device) {
        mDefaultDevice = device;
    }

    public void setConnectListener(ConnectListener listener) {
        mConnectListener = listener;
    }

    public void connect() {
        disconncetDevice();
        if (mDefaultDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            // already bonded: connected at once, answered on the main thread as the broadcasts are
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(1);
                }
            });
            return;
        }
        mBondContext = GlobalObj.g_appContext;
        mBondContext.registerReceiver(mBondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        mDefaultDevice.createBond();
    }

    private void report(int status) {
        ConnectListener listener = mConnectListener;
        if (listener != null) {
            listener.onConnectStatus(status);
        }
    }

    public void disconncetDevice() {
        if (mBondContext != null) {
            mBondContext.unregisterReceiver(mBondReceiver);
            mBondContext = null;
        }
    }

    public void writeUserData() {
        Log.i(TAG, "writeUserData to " + mDefaultDevice + " band " + mBandID + ": "
                + UserInfoUtils.getUserProfile(GlobalObj.g_appContext));
    }

    public void setBandID(long bandID) {
        mBandID = bandID;
    }
}
