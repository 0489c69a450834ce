/*
 * Tracks the phone's Bluetooth adapter being switched off or on while the pairing screen is in the
 * foreground, and keeps the pairing view in step with it. It reads the presenter's resume flag,
 * state and view reference directly. When the adapter comes back on, it restarts scanning through
 * the presenter's tryAgain.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.log.QRomLog;

final class BluetoothStateReceiver extends BroadcastReceiver {

    private PairPresenter presenter;

    BluetoothStateReceiver(PairPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The receiver stays registered on the app context from create until destroy, so
        // broadcasts also arrive while the screen is stopped. This flag drops them until resume
        // sets it again.
        if (!presenter.mIsResume) {
            QRomLog.d("PairPresenter", "mBluetoothBroadcastReceiver mIsResume false");
            return;
        }
        String action = intent.getAction();
        QRomLog.d("PairPresenter", "action=" + action);
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // If the extra is missing the value is 0, which matches neither STATE_OFF nor
            // STATE_ON, so it falls through to the default branch and nothing happens.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
            QRomLog.d("PairPresenter", "BluetoothAdapter.ACTION_STATE_CHANGED state=" + state);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    this.presenter.mViewRef.get().showBluetoothClosed(true);
                    break;
                case BluetoothAdapter.STATE_ON:
                    QRomLog.d("PairPresenter", "mBluetoothBroadcastReceiver BluetoothAdapter.STATE_ON: " + this.presenter.getState());
                    // A band that is already paired is left alone. In any other state the
                    // closed-Bluetooth hint is hidden and scanning restarts from the beginning.
                    if (this.presenter.getState() != PairPresenter.SUCCESS_STATE) {
                        this.presenter.mViewRef.get().showBluetoothClosed(false);
                        this.presenter.tryAgain();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
