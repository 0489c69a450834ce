/*
 * Feeds BandListActivity's mDevices to its ListView, drawing each row as the device address
 * formatted by DeviceNames. It keeps no copy of the data, so counts and items follow the
 * activity's list as it is when the ListView asks.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalin.tws.phoneside.plugin.band.pair.device.DeviceNames;

final class DeviceListAdapter extends BaseAdapter
{

  private BandListActivity activity;

  DeviceListAdapter(BandListActivity activity)
  {
    this.activity = activity;
  }

  private BluetoothDevice getDevice(int position)
  {
    return (BluetoothDevice)this.activity.mDevices.get(position);
  }

  public final int getCount()
  {
    return this.activity.mDevices.size();
  }

  public final Object getItem(int position)
  {
    return getDevice(position);
  }

  /**
   * The row position doubles as the id, since rows carry no stable identifier.
   */
  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View view, ViewGroup viewgroup)
  {
    ViewHolder holder;
    // A row is inflated only when no recycled view is offered; its ViewHolder is stored as the tag
    // so recycled rows skip findViewById.
    if (view == null)
    {
      view = activity.getLayoutInflater().inflate(R.layout.item_device, null);
      holder = new ViewHolder(this);
      holder.addressText = view.findViewById(R.id.device_address);
      view.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)view.getTag();
    }
    BluetoothDevice localBluetoothDevice = getDevice(position);
    holder.addressText.setText(DeviceNames.formatDisplayName(localBluetoothDevice.getAddress()));
    return view;
  }
}
