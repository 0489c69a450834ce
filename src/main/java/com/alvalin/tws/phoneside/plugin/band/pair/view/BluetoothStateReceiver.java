/*
 * Follows Bluetooth adapter state broadcasts for BandListActivity, writing straight to its
 * package-private fields and calling its toScan.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import qrom.component.log.QRomLog;

final class BluetoothStateReceiver extends BroadcastReceiver
{

  private BandListActivity activity;

  BluetoothStateReceiver(BandListActivity activity)
  {
    this.activity = activity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    QRomLog.d("BandListActivity", "action=" + action);
    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
    {
      // A missing extra gives 0, which matches neither case below, so it is ignored along with the
      // turning-on and turning-off states.
      int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
      QRomLog.d("BandListActivity", "BluetoothAdapter.ACTION_STATE_CHANGED state=" + state);
      switch (state)
      {
      case BluetoothAdapter.STATE_OFF:
        activity.mDevices.clear();
        activity.mListAdapter.notifyDataSetChanged();
        activity.mOpenBluetoothView.setVisibility(View.VISIBLE);
        break;
      // On: the hint is hidden and a fresh scan starts, so turning Bluetooth on from the hint
      // leads straight into discovery.
      case BluetoothAdapter.STATE_ON:
        activity.mOpenBluetoothView.setVisibility(View.GONE);
        activity.toScan();
        break;
      }
    }
  }
}
