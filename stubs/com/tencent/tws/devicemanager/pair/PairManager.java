// Stand-in for the TWS device-binding service (an account server). It answers on the main thread from its
// own record: the SharedPreferences OWNER_SP of g_appContext (band address -> owner name), which a run may
// fill as the service's data, and the phone's bound band that setDefaultDevice records (null forgets it).
package com.tencent.tws.devicemanager.pair;

import TRom.pacesportstep.PaceSportStubAndroid;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tws.framework.global.GlobalObj;

import qrom.component.wup.apiv2.WupHandle;

public class PairManager {

    public static final String OWNER_SP = "band_owners";

    private static final String BOUND_SP = "bound_band";

    private static final String BOUND_ADDRESS = "address";

    private static final int ERROR_BOUND_BY_OTHER = 2;

    private static final PairManager sInstance = new PairManager();

    public interface OnTrustListener {
        void onTrustResult(int errCode, Object results);
    }

    public static PairManager getInstance() {
        return sInstance;
    }

    public void setDefaultDevice(BluetoothDevice device) {
        GlobalObj.g_appContext.getSharedPreferences(BOUND_SP, Context.MODE_PRIVATE).edit()
                .putString(BOUND_ADDRESS, device == null ? null : device.getAddress()).apply();
    }

    // 0: may pair, 1: network error, 2: bound by another account (results: its name), 3: already the phone's band
    public WupHandle checkToPair(final BluetoothDevice device, final OnTrustListener listener) {
        final WupHandle handle = new WupHandle();
        final Context context = GlobalObj.g_appContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handle.isCancelled()) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                String owner = ownerOf(context, device);
                if (network == null || !network.isConnected()) {
                    listener.onTrustResult(1, null);
                } else if (device.getAddress().equals(context.getSharedPreferences(BOUND_SP, Context.MODE_PRIVATE)
                        .getString(BOUND_ADDRESS, null))) {
                    listener.onTrustResult(3, null);
                } else if (owner != null) {
                    listener.onTrustResult(2, owner);
                } else {
                    listener.onTrustResult(0, null);
                }
            }
        });
        return handle;
    }

    public void bindDevice(final BluetoothDevice device, final PaceSportStubAndroid.IBindDeviceCallback callback) {
        final Context context = GlobalObj.g_appContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String owner = ownerOf(context, device);
                callback.onBindDeviceCallback(owner == null
                        ? new PaceSportStubAndroid.BindDeviceResult(0, 0, "")
                        : new PaceSportStubAndroid.BindDeviceResult(0, ERROR_BOUND_BY_OTHER, "band is bound to " + owner));
            }
        });
    }

    private static String ownerOf(Context context, BluetoothDevice device) {
        return context.getSharedPreferences(OWNER_SP, Context.MODE_PRIVATE).getString(device.getAddress(), null);
    }
}
