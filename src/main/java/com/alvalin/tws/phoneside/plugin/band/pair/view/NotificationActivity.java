/*
 * Asks the user to turn on notification access and then moves on to the band home screen. Taps go
 * to NotificationSettingsClickListener; results come back in onActivityResult, where request code
 * 1 checks the stored user profile and may send the user to the profile screen under request code
 * 2. Both paths end by calling BDeviceManager's writeUserData and starting the home screen.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import TRom.paceprofile.UserProfile;

import android.app.TwsActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.controller.BDeviceManager;
import com.tencent.tws.util.UserInfoUtils;

import qrom.component.log.QRomLog;

public class NotificationActivity extends TwsActivity
{
  private static final String TAG = NotificationActivity.class.getName();

  private void startHomeActivity()
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.tencent.tws.gdevicemanager.action.band.HOME");
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localIntent.putExtra("showanimation", true);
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

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    QRomLog.i(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
    // Result codes are not checked; only the request code decides. Example: request 1 with a
    // stored height of 100 opens the profile screen and breaks, while a height of 170 falls
    // through to the request 2 steps.
    switch (requestCode)
    {
      case 1:
        UserProfile localUserProfile = UserInfoUtils.getUserProfile(GlobalObj.g_appContext);
        QRomLog.d(TAG, "onActivityResult:" + localUserProfile);
        if (localUserProfile.getHeight() <= 110){
        	startActivityForResult(new Intent("com.tencent.tws.gdevicemanager.action.ProfileActivity"), 2);
        	QRomLog.w(TAG, "gotoProfileActivity");
        	break;
        }
        else
          QRomLog.w(TAG, "gotoHomeActivity");
        // falls through: profile is complete, go home directly
      case 2:
        BDeviceManager.getInstance().writeUserData();
        // Going home finishes this activity only when the home screen starts.
        startHomeActivity();
      default:
        return;
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_notification);
    getTwsActionBar().hide();
    QRomLog.w("NotificationFragment", "onActivityCreated");
    findViewById(R.id.notification).setOnClickListener(new NotificationSettingsClickListener(this));
  }
}
