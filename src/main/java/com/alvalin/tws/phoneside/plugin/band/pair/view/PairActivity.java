/*
 * Draws each stage of band pairing for PairPresenter, which drives the flow through the PairView
 * methods this activity implements. Each show method first resets the screen with hideAllViews,
 * then reveals just the widgets that stage needs and binds listeners for the buttons it shows.
 * Device selection is handed to BandListActivity and comes back through onActivityResult.
 * Finishing a pairing goes through checkListenerAndProfile, which may pass through
 * NotificationActivity or the profile screen before reaching the band home screen.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

import TRom.paceprofile.UserProfile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvalin.tws.phoneside.plugin.band.pair.presenter.PairPresenter;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.framework.mvp.MVPBaseActivity;
import com.tencent.tws.framework.mvp.MVPBasePresenter;
import com.tencent.tws.phoneside.controller.BDeviceManager;
import com.tencent.tws.util.PermissionUtils;
import com.tencent.tws.util.UserInfoUtils;

import qrom.component.log.QRomLog;

public class PairActivity extends MVPBaseActivity
  implements PairView
{
  /**
   * View references filled in onCreate; the show methods dereference them, so none of them may run
   * before those lookups.
   */
  private TextView mainButton;
  private LottieAnimationView primaryAnimationView;
  private LottieAnimationView prepareAnimationView;
  private TextView titleText;
  private TextView subtitleText;
  private TextView hintText;
  private LinearLayout bottomLayout;
  private RelativeLayout contentLayout;
  private TextView secondaryButton;
  private TextView primaryButton;
  private TextView tipLineOne;
  private TextView tipLineTwo;
  private View bluetoothHintView;
  private LinearLayout bindOthersLayout;
  private LinearLayout retryLayout;

  /**
   * Uses INVISIBLE rather than GONE, so hidden widgets keep their layout space and the screen does
   * not shift between stages; a null view is skipped.
   */
  private static void hideView(View v)
  {
    if (v != null)
      v.setVisibility(View.INVISIBLE);
  }

  /**
   * The same launch as startReadyPairActivity, but in a new task with the showanimation extra; the
   * given activity finishes only if the launch succeeds.
   */
  static void startReadyPairWithAnimation(PairActivity activity)
  {
    Intent intent = new Intent();
    intent.setAction("com.tencent.tws.gdevicemanager.action.READY_PAIR");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("showanimation", true);
    try
    {
      activity.startActivity(intent);
      activity.finish();
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * hideMain controls only the main button's visibility: its listener is reset to
   * PairReturnClickListener, and the secondary button's to PairRetryConnectClickListener, in both
   * cases. A stage that keeps the main button therefore gets the return action unless it rebinds
   * it. The looping primary animation is cancelled before it is hidden.
   */
  private void hideAllViews(boolean hideMain)
  {
    QRomLog.w("kaelpu", "hideAllView");
    if (hideMain)
      hideView(this.mainButton);
    this.primaryAnimationView.cancelAnimation();
    hideView(this.primaryAnimationView);
    hideView(this.prepareAnimationView);
    hideView(this.titleText);
    hideView(this.subtitleText);
    hideView(this.bottomLayout);
    hideView(this.secondaryButton);
    hideView(this.primaryButton);
    hideView(this.primaryButton);
    hideView(this.bindOthersLayout);
    hideView(this.contentLayout);
    hideView(this.hintText);
    hideView(this.retryLayout);
    this.secondaryButton.setOnClickListener(new PairRetryConnectClickListener(this));
    this.mainButton.setOnClickListener(new PairReturnClickListener(this));
  }

  static void openFaq(PairActivity activity)
  {
    activity.startActivity(new Intent(activity, FAQActivity.class));
  }

  /**
   * Scanning stops before the list opens, and the list starts its own scan on resume; the chosen
   * device comes back through onActivityResult under request code 9527.
   */
  final void toBandList()
  {
    BDeviceManager.getInstance().stopScanning();
    startActivityForResult(new Intent(this, BandListActivity.class), 9527);
  }

  /**
   * Notification access is checked first: without it NotificationActivity takes over and this
   * activity finishes. With access, a stored height below 90 opens the profile screen under
   * request code 2, whose result then writes user data and goes home; otherwise that happens at
   * once. Example: height 85 opens the profile screen, height 170 goes straight home.
   */
  final void checkListenerAndProfile()
  {
    boolean isEnable = PermissionUtils.isEnabledListenerPackage(GlobalObj.g_appContext);
    QRomLog.w("PairActivity", "isEnable = " + isEnable);
    if (!isEnable)
    {
      startActivity(new Intent(this, NotificationActivity.class));
      finish();
    }
    else
    {
      UserProfile user = UserInfoUtils.getUserProfile(GlobalObj.g_appContext);
      QRomLog.w("PairActivity", "" + user);
      if (user.getHeight() < 90)
      {
        startActivityForResult(new Intent("com.tencent.tws.gdevicemanager.action.ProfileActivity"), 2);
        QRomLog.w("PairActivity", "1");
      }
      else
      {
        QRomLog.w("PairActivity", "2");
        BDeviceManager.getInstance().writeUserData();
        goHome();
      }
    }
  }

  /**
   * Finishes only when the home activity starts; if no activity handles the action the trace is
   * printed and the pairing screen stays.
   */
  private void goHome()
  {
    Intent intent = new Intent();
    intent.setAction("com.tencent.tws.gdevicemanager.action.band.HOME");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("showanimation", true);
    try
    {
      startActivity(intent);
      finish();
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Scanning uses the separate prepare animation view, looped; the main button becomes the
   * stop-scan action.
   */
  @Override
  public final void showScanning()
  {
    QRomLog.w("PairActivity", "ScanView");
    hideAllViews(true);
    this.contentLayout.setVisibility(View.VISIBLE);
    this.prepareAnimationView.setVisibility(View.VISIBLE);
    this.prepareAnimationView.setAnimation("pair_prepare.json");
    this.prepareAnimationView.loop(true);
    this.prepareAnimationView.playAnimation();
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_6);
    this.subtitleText.setVisibility(View.VISIBLE);
    this.subtitleText.setText(R.string.my_band_pair_activity_sub_title_text_str_6);
    this.mainButton.setVisibility(View.VISIBLE);
    this.mainButton.setOnClickListener(new PairStopScanClickListener(this));
  }

  /**
   * deviceName is only logged and the title is a fixed string; both the main and primary buttons
   * get their own disconnect listeners.
   */
  @Override
  public final void showPairing(String deviceName)
  {
    QRomLog.w("PairActivity", "pairView");
    hideAllViews(true);
    QRomLog.w("kaelpu", "pairView:" + deviceName);
    this.mainButton.setVisibility(View.VISIBLE);
    this.mainButton.setOnClickListener(new PairDisconnectClickListener(this));
    this.contentLayout.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setVisibility(View.VISIBLE);
    QRomLog.w("kaelpu", "pairView setImageDrawable");
    this.primaryAnimationView.setAnimation("pair_loading.json");
    this.primaryAnimationView.loop(true);
    this.primaryAnimationView.playAnimation();
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_5);
    this.bottomLayout.setVisibility(View.VISIBLE);

    this.primaryButton.setVisibility(View.VISIBLE);
    this.primaryButton.setText(R.string.my_band_pair_activity_main_button_str_break);
    this.primaryButton.setOnClickListener(new PairDisconnectDismissListener(this));
  }

  /**
   * Uses GONE, unlike hideView, so the hint takes no space while Bluetooth is on; hideAllViews
   * leaves this view alone, so only this method and onCreate change it.
   */
  @Override
  public final void showBluetoothClosed(boolean visible)
  {
	  if (visible)
	      this.bluetoothHintView.setVisibility(View.VISIBLE);
	    else
	      this.bluetoothHintView.setVisibility(View.GONE);
  }

  /**
   * The failure animation plays once; the secondary button gets PairRetryAgainClickListener and
   * the primary one PairResumeClickListener.
   */
  @Override
  public final void showScanTimeout()
  {
    hideAllViews(true);
    QRomLog.w("PairActivity", "nothingScanDevice");
    this.mainButton.setVisibility(View.VISIBLE);
    this.contentLayout.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setAnimation("pair_fail.json");
    this.primaryAnimationView.loop(false);
    this.primaryAnimationView.playAnimation();
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_0);
    this.bottomLayout.setVisibility(View.VISIBLE);
    this.secondaryButton.setVisibility(View.VISIBLE);
    this.secondaryButton.setText(R.string.my_band_pair_activity_retry_button_str_6);
    this.secondaryButton.setOnClickListener(new PairRetryAgainClickListener(this));
    this.primaryButton.setVisibility(View.VISIBLE);
    this.primaryButton.setText(R.string.my_band_pair_activity_find_button_str);
    this.primaryButton.setOnClickListener(new PairResumeClickListener(this));
  }

  /**
   * Passing false keeps the main button visible while contentLayout stays hidden; ownerName fills
   * the format arguments of both tip strings in bindOthersLayout.
   */
  @Override
  public final void showBoundByOther(String ownerName)
  {
    hideAllViews(false);
    QRomLog.w("kaelpu", "notifyBindOthers");
    this.mainButton.setVisibility(View.VISIBLE);
    this.bottomLayout.setVisibility(View.VISIBLE);
    this.secondaryButton.setVisibility(View.VISIBLE);
    this.primaryButton.setVisibility(View.VISIBLE);
    this.primaryButton.setText(R.string.my_band_pair_activity_confirm_button_str);
    this.bindOthersLayout.setVisibility(View.VISIBLE);
    this.primaryButton.setOnClickListener(new PairStopConnectClickListener(this));
    this.secondaryButton.setText(getResources().getString(R.string.my_band_pair_activity_unbind_and_change_button_str));
    this.secondaryButton.setOnClickListener(new PairSwitchAccountClickListener(this));
    this.tipLineOne.setText(String.format(getString(R.string.my_band_pair_activity_bindothers_text_str_1), ownerName));
    this.tipLineTwo.setText(String.format(getString(R.string.my_band_pair_activity_bindothers_text_str_2), ownerName));
  }

  /**
   * Verification timeout: the secondary button gets PairHideClickListener and the primary one
   * PairTryAgainClickListener.
   */
  @Override
  public final void showPairTimeout()
  {
	    hideAllViews(true);
	    QRomLog.w("PairActivity", "verifyBandTimeout");
	    this.contentLayout.setVisibility(View.VISIBLE);
	    this.mainButton.setVisibility(View.VISIBLE);
	    this.primaryAnimationView.setVisibility(View.VISIBLE);
	    this.primaryAnimationView.setAnimation("pair_fail.json");
	    this.primaryAnimationView.loop(false);
	    this.primaryAnimationView.playAnimation();
	    this.titleText.setVisibility(View.VISIBLE);
	    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_for_verify_timeout);
	    this.subtitleText.setVisibility(View.VISIBLE);
	    this.subtitleText.setText(R.string.my_band_pair_activity_sub_title_text_str_for_verify_timeout);
	    this.bottomLayout.setVisibility(View.VISIBLE);
	    this.secondaryButton.setVisibility(View.VISIBLE);
	    this.secondaryButton.setText(R.string.my_band_pair_activity_hide_button_str);
	    this.secondaryButton.setOnClickListener(new PairHideClickListener(this));
	    this.primaryButton.setVisibility(View.VISIBLE);
	    this.primaryButton.setText(R.string.my_band_pair_activity_build_again_button_str);
	    this.primaryButton.setOnClickListener(new PairTryAgainClickListener(this));
  }

  /**
   * onCreate, onDestroy and onActivityResult cast mPresenter to PairPresenter, so this must keep
   * returning that type.
   */
  protected MVPBasePresenter createPresenter()
  {
    return new PairPresenter();
  }

  /**
   * No secondary or primary button is shown; the only action left is the main button with the
   * return listener set by hideAllViews.
   */
  @Override
  public final void showNetError()
  {
	    hideAllViews(true);
	    QRomLog.w("kaelpu", "pairView");
	    this.mainButton.setVisibility(View.VISIBLE);
	    this.contentLayout.setVisibility(View.VISIBLE);
	    this.primaryAnimationView.setVisibility(View.VISIBLE);
	    this.primaryAnimationView.setAnimation("pair_fail.json");
	    this.primaryAnimationView.loop(false);
	    this.primaryAnimationView.playAnimation();
	    this.titleText.setVisibility(View.VISIBLE);
	    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_pair_error1);
	    this.subtitleText.setVisibility(View.VISIBLE);
	    this.subtitleText.setText(R.string.my_band_pair_activity_title_text_str_pair_error2);
	    this.hintText.setVisibility(View.VISIBLE);
	    this.hintText.setText(R.string.my_band_pair_activity_title_text_str_pair_error3);
  }

  @Override
  public final void showPairFailed()
  {
    hideAllViews(true);
    QRomLog.w("PairActivity", "pairFail");
    this.mainButton.setVisibility(View.VISIBLE);
    this.contentLayout.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setAnimation("pair_fail.json");
    this.primaryAnimationView.loop(false);
    this.primaryAnimationView.playAnimation();
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_2);
    this.subtitleText.setVisibility(View.VISIBLE);
    this.subtitleText.setText(R.string.my_band_pair_activity_sub_title_text_str_2);
    this.secondaryButton.setVisibility(View.VISIBLE);
    this.secondaryButton.setText(R.string.my_band_pair_activity_hide_button_str);
    this.secondaryButton.setOnClickListener(new PairRetryClickListener(this));
    this.bottomLayout.setVisibility(View.VISIBLE);
    this.primaryButton.setVisibility(View.VISIBLE);
    this.primaryButton.setText(R.string.my_band_pair_activity_help_button_str);
    this.primaryButton.setOnClickListener(new PairDismissClickListener(this));
    this.secondaryButton.setVisibility(View.VISIBLE);
    this.secondaryButton.setText(R.string.my_band_pair_activity_faq_button_str);
    this.secondaryButton.setOnClickListener(new PairFaqClickListener(this));
  }

  /**
   * No buttons are shown; 1000 ms later a PairDelayedRunnable posted on the title view takes over.
   */
  @Override
  public final void showPairSuccess()
  {
    hideAllViews(true);
    QRomLog.w("PairActivity", "pairSuccess");
    this.contentLayout.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setVisibility(View.VISIBLE);
    this.primaryAnimationView.setAnimation("pair_end.json");
    this.primaryAnimationView.loop(false);
    this.primaryAnimationView.playAnimation();
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(R.string.my_band_pair_activity_title_text_str_1);
    this.titleText.postDelayed(new PairDelayedRunnable(this), 1000L);
  }

  /**
   * Opens the ready-pair screen in the current task without the animation extra, and finishes only
   * if the launch succeeds.
   */
  public final void startReadyPairActivity()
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

  @Override
  public final void toHome()
  {
    checkListenerAndProfile();
  }

  /**
   * Passing false keeps the main button visible; the retry layout appears with a primary button
   * that cancels the pending connection.
   */
  @Override
  public final void showWaitVerify()
  {
    hideAllViews(false);
    mainButton.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.VISIBLE);
    retryLayout.setVisibility(View.VISIBLE);
    bottomLayout.setVisibility(View.VISIBLE);
    primaryButton.setVisibility(View.VISIBLE);
    primaryButton.setText(R.string.my_band_pair_activity_main_button_str_break);
    primaryButton.setOnClickListener(new PairCancelConnectClickListener(this));
  }

  @Override
  public final void showDeviceList()
  {
    toBandList();
  }

  /**
   * Result codes are not checked. Request 2, from the profile screen, writes user data and goes
   * home in every case. Request 9527 hands the chosen device to the presenter; data is null when
   * the list closes without setting a result, and the extra may be missing, so both are checked.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
      case 2:
        BDeviceManager.getInstance().writeUserData();
        goHome();
        break;
      case 9527:
        QRomLog.w("PairActivity", "select ble device from list");
        if (data != null)
        {
          BluetoothDevice select = data.getParcelableExtra("BAND_LIST_ACTIVITY_RESULTE_DEVICE");
          if (select != null)
        	  ((PairPresenter)this.mPresenter).fromBandListChooeseDevice(select);
        }
    }
  }

  /**
   * As in BandListActivity, back sends the launcher home intent without finishing, so this
   * activity and its presenter stay alive.
   */
  public void onBackPressed()
  {
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localIntent.addCategory("android.intent.category.HOME");
    localIntent.putExtra("back_to_launcher", "true");
    startActivity(localIntent);
  }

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

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pair);
    QRomLog.w("PairActivity", "activity onCreate" + this);
    getTwsActionBar().hide();
    this.mainButton = findViewById(R.id.pair_main_button);
    this.tipLineOne = findViewById(R.id.tip_line_one);
    this.tipLineTwo = findViewById(R.id.tip_line_two);
    this.primaryAnimationView = findViewById(R.id.pair_primary_animation_view);
    this.prepareAnimationView = findViewById(R.id.pair_prepare_animation_view);
    this.titleText = findViewById(R.id.pair_title);
    this.subtitleText = findViewById(R.id.pair_subtitle);
    this.hintText = findViewById(R.id.tip);
    this.bottomLayout = findViewById(R.id.pair_bottom_layout);
    this.contentLayout = findViewById(R.id.pair_content_layout);
    this.secondaryButton = findViewById(R.id.pair_secondary_button);
    this.primaryButton = findViewById(R.id.pair_primary_button);
    this.bluetoothHintView = findViewById(R.id.open_bluetooth);
    this.bindOthersLayout = findViewById(R.id.bind_tips_layout);
    this.retryLayout = findViewById(R.id.retry_layout);
    // The Bluetooth hint starts out matching the adapter state; after this only
    // showBluetoothClosed changes it.
    boolean isBluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
    this.bluetoothHintView.setVisibility(isBluetoothEnabled ? View.GONE : View.VISIBLE);
    // This is the main button's first action, until a stage rebinds it; the presenter is created
    // only after every view is found, because the show methods it drives dereference these fields.
    this.mainButton.setOnClickListener(new PairHelperClickListener(this));
    ((PairPresenter)this.mPresenter).create();
  }

  protected void onDestroy()
  {
    // Matches the presenter create call in onCreate.
    super.onDestroy();
    QRomLog.w("PairActivity", "activity onDestroy");
    ((PairPresenter)this.mPresenter).destroy();
  }

  public void onOpenBluetoothClick(View paramView)
  {
    // enable() only requests the change; the hint stays until showBluetoothClosed(false) is
    // called.
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
      BluetoothAdapter.getDefaultAdapter().enable();
  }

  protected void onResume()
  {
    super.onResume();
    QRomLog.w("PairActivity", "activity resume");
  }

  protected void onStop()
  {
    super.onStop();
    QRomLog.w("PairActivity", "activity onStop");
  }
}
