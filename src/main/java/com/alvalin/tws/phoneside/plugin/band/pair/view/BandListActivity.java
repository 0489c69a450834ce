/*
 * Lists nearby Bluetooth devices found by BDeviceManager's discovery and returns the one the user
 * taps to its caller as an activity result. A scan starts in toScan, which runs on every resume,
 * on the refresh button and when BluetoothStateReceiver reports the adapter turning on, and it
 * empties mDevices first. Discovery callbacks are posted through mHandler as runnables that
 * receive this activity. DeviceListAdapter reads mDevices directly, so every change to the list
 * must be followed by notifyDataSetChanged. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.app.TwsActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tws.phoneside.controller.BDeviceManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class BandListActivity extends TwsActivity implements AdapterView.OnItemClickListener, BDeviceManager.DiscoveryCallback
{
  private static final String TAG = "BandListActivity";
  private BluetoothAdapter mBluetoothAdapter;
  View mOpenBluetoothView;
  /**
   * Discovered devices, read by DeviceListAdapter and cleared by BluetoothStateReceiver; list
   * positions equal adapter positions, which onItemClick relies on.
   */
  List mDevices = new ArrayList();
  private Handler mHandler = new Handler();
  BaseAdapter mListAdapter = new DeviceListAdapter(this);

  private BroadcastReceiver mBluetoothBroadcastReceiver = new BluetoothStateReceiver(this);

  private void registerBroadcastReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

    registerReceiver(mBluetoothBroadcastReceiver, filter);
  }

  /**
   * Does not call super, so this activity is not finished; the launcher home intent is sent in a
   * new task and this screen stays in its back stack.
   */
  public void onBackPressed()
  {
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localIntent.addCategory("android.intent.category.HOME");
    localIntent.putExtra("back_to_launcher", "true");
    startActivity(localIntent);
  }

  /**
   * Opens the ready-pair screen and finishes only if that launch succeeds; on
   * ActivityNotFoundException the trace is printed and this screen stays open.
   */
  public void onCancelClick(View paramView)
  {
    Intent localIntent = new Intent("com.tencent.tws.gdevicemanager.action.READY_PAIR");
    try
    {
      startActivity(localIntent);
      finish();
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
    	localActivityNotFoundException.printStackTrace();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    QRomLog.w("main", "list onCreate");
    getTwsActionBar().hide();
    setContentView(R.layout.activity_band_list);
    this.mOpenBluetoothView = findViewById(R.id.open_bluetooth);
    ListView localListView = findViewById(R.id.listView);
    localListView.setAdapter(this.mListAdapter);
    localListView.setOnItemClickListener(this);
    TextView localTextView = findViewById(R.id.notExistedDevices);
    String str = getString(R.string.my_band_not_exists_text_str);
    localTextView.setText(Html.fromHtml(str));

    this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // The hint offering to turn Bluetooth on is shown only while the adapter is off; later changes
    // come through the receiver registered below.
    if (!this.mBluetoothAdapter.isEnabled()){
      this.mOpenBluetoothView.setVisibility(View.VISIBLE);
    }else{
      this.mOpenBluetoothView.setVisibility(View.GONE);
    }

    registerBroadcastReceiver();
  }

  protected void onDestroy()
  {
    QRomLog.w("main", "list onDestroy");
    super.onDestroy();
    // Matches the registration in onCreate, and ends the scan that toScan started.
    unregisterReceiver(this.mBluetoothBroadcastReceiver);
    BDeviceManager.getInstance().stopScanning();
  }

  public void onDiscoveryFinish()
  {
    QRomLog.d("BandListActivity", "onDiscoveryFinish");
    // The callback is relayed to the thread mHandler was created on, the main thread during
    // construction, so the runnable may touch views.
    this.mHandler.post(new DiscoveryFinishedRunnable(this));
  }

  public void onGetDevices(BluetoothDevice device, String name, int rssi)
  {
    this.mHandler.post(new WatchFoundRunnable(this, device));
  }

  /**
   * Scanning stops before returning; the tapped position indexes mDevices, and the
   * BluetoothDevice, being Parcelable, travels in the extra PairActivity reads under request code
   * 9527.
   */
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    BDeviceManager.getInstance().stopScanning();
    Intent localIntent = new Intent();
    localIntent.putExtra("BAND_LIST_ACTIVITY_RESULTE_DEVICE", (Parcelable)this.mDevices.get(position));
    setResult(RESULT_OK, localIntent);
    QRomLog.w("main", "list setResult");
    QRomLog.w("kaelpu", "list finish");
    finish();
  }

  public void onNotFoundDeviceClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, DeviceNotFindActivity.class);
    startActivity(localIntent);
  }

  public void onOpenBluetoothClick(View paramView)
  {
    QRomLog.d("BandListActivity", "onOpenBluetoothClick");
    // enable() only requests the change; the hint is hidden later when the receiver sees STATE_ON.
    if (!this.mBluetoothAdapter.isEnabled())
      this.mBluetoothAdapter.enable();
  }

  protected void onPause()
  {
    super.onPause();
    QRomLog.w("main", "list onPause");
  }

  public void onRefreshClick(View paramView)
  {
    toScan();
  }

  protected void onResume()
  {
    super.onResume();
    QRomLog.w("main", "list onResume");
    // Because the scan starts here, coming back from another screen such as DeviceNotFindActivity
    // restarts discovery and empties the list.
    toScan();
  }

  protected void onStart()
  {
    super.onStart();
    QRomLog.w("main", "list onStart");
  }

  protected void onStop()
  {
    super.onStop();
    QRomLog.w("main", "list onStop");
  }

  /**
   * Starts discovery with this activity as the callback and shows the loading view, then drops old
   * results; notifying the adapter right after the clear stops the ListView from asking for rows
   * that no longer exist.
   */
  protected void toScan()
  {
    QRomLog.d("BandListActivity", "toScan");
    BDeviceManager.getInstance().start(this);
    findViewById(R.id.loading).setVisibility(View.VISIBLE);
    this.mDevices.clear();
    this.mListAdapter.notifyDataSetChanged();
  }
}
