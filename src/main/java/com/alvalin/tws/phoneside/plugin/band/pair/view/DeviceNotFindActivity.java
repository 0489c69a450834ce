/*
 * Shows a fixed help layout, opened from the device list's not-found link, with the action bar
 * hidden, and closes on cancel.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import android.app.TwsActivity;
import android.os.Bundle;
import android.view.View;

public class DeviceNotFindActivity extends TwsActivity
{
  public void finish()
  {
    super.finish();
  }

  public void onCancelClick(View paramView)
  {
    finish();
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getTwsActionBar().hide();
    setContentView(R.layout.activity_device_not_find);
  }
}
