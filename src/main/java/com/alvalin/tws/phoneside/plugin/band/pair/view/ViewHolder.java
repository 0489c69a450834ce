/*
 * Holds a device row's address TextView so DeviceListAdapter can reuse recycled rows without
 * lookups.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.widget.TextView;

final class ViewHolder
{
  TextView addressText;

  ViewHolder(DeviceListAdapter deviceListAdapter)
  {
  }
}
