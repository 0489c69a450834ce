/*
 * Runs the band pairing screen as a small state machine driven by one Handler. create sets up the
 * handler and the Bluetooth receiver. resume then calls resetState, which shows scanning and posts
 * a ScanStarter. After 5 s, SCAN_WAIT_MAX_DEVICE decides by the number of bands found: with none
 * it keeps scanning and takes the first band found, with one it checks that band, and with several
 * it shows a list for the user to pick from. toCheckPair asks the server whether pairing is
 * allowed. TrustResultListener posts the answer back, pair() connects with a PairConnectListener,
 * and BindDeviceCallback ends the flow with VIEW_PAIR_SUCCESS or a network error. The package
 * helpers read and write state, mHandler, mDeviceList and mIsCanCheck directly, and every timeout
 * is a delayed handler message.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.presenter;

import TRom.paceprofile.UserProfile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.alvalin.tws.phoneside.plugin.band.pair.device.BluetoothInfo;
import com.alvalin.tws.phoneside.plugin.band.pair.device.DeviceNames;
import com.alvalin.tws.phoneside.plugin.band.pair.view.PairView;
import com.tencent.tws.devicemanager.pair.PairManager;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.framework.mvp.MVPBasePresenter;
import com.tencent.tws.phoneside.controller.BDeviceManager;
import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ring.RingMasterHelper;
import com.tencent.tws.util.BluetoothUtils;
import com.tencent.tws.util.TextUtils;
import com.tencent.tws.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.WupHandle;

public class PairPresenter extends MVPBasePresenter<PairView> implements
        Handler.Callback, BDeviceManager.DiscoveryCallback {
    /**
     * Screen states kept in state. handleMessage also stores the VIEW_ codes 7–11 in state, so
     * state can hold either kind of code.
     */
    public static final int INIT_STATE = 0;// 初始状态
    public static final int SCAN_STATE_INMAX_DEVICE = 1;// 扫描中 多个设备
    private static final int SCAN_STATE_CONNECT = 12;// 扫描中 一个设备
    private static final int PAIRING_STATE = 2;// 配对中
    static final int SUCCESS_STATE = 3;// 成功配对
    static final int FAIL_STATE = 4;// 配对失败
    private static final int PAIR_TIMEOUT_STATE = 5;// 配对超时
    private static final int SCAN_TIMEOIT_STATE = 6;// 扫描超时

    /**
     * Message codes 100–106 handled by handleMessage. The VIEW_ codes below are also sent as
     * message codes.
     */
    static final int SCAN_WAIT_TIME_OUT = 100;// 扫描超时
    static final int PAIR_WAIT_TIME_OUT = 101;// 配对超时
    static final int START_PAIR = 102;// 检查通过开始配对
    static final int PAIR_OTHERS = 103; // 设备已被其他用户绑定
    static final int PAIR_STOP_CONNECT = 104; // 停止连接设备
    static final int PAIR_WAIT_CONNECT_OUT = 105; // 连接号环超时
    static final int SCAN_WAIT_MAX_DEVICE = 106; // 扫描等待多设备结果

    private static final int VIEW_PAIR_OTHERS = 7;
    static final int VIEW_PAIR_NET_ERROR = 8;

    static final int VIEW_TO_HOME = 9;
    static final int VIEW_WAIT_VERIFY = 10;
    static final int VIEW_PAIR_SUCCESS = 11;

    private static Object g_lock = new Object();
    private AsyncWupOption mAsyncWupOption;

    /**
     * Created in create and set to null in destroy. ScanStarter and the listeners post to it
     * directly, so create must run before any scan or pairing starts.
     */
    Handler mHandler = null;
    int state = INIT_STATE;
    private BluetoothDevice mTargetDevice;
    /**
     * Bands found during one scan round, each added once. ScanStarter clears it at the start of
     * every round, and onSearchedMaxDevice reads its size after SCAN_WAIT_MAX_TIME.
     */
    List mDeviceList = new ArrayList();

    private final static String TAG = "PairPresenter";
    /**
     * All times are in milliseconds: 15 s for the whole scan, 40 s to connect or verify, and a 5 s
     * window for counting bands.
     */
    static final int SCAN_TIME = 15 * 1000;
    static final int PAIR_TIME = 40 * 1000;
    static final int SCAN_WAIT_MAX_TIME = 5 * 1000;

    private final static int MSG_EMPTY_USER_INFO = 10001;

    /**
     * 配对检查请求的句柄
     */
    private WupHandle mWupHandle = null;

    /**
     * TrustResultListener.onTrustResult(int, Object)里其它设备配对对话框信息
     */
    String mOtherName;

    private int mRssi = 0;

    final int getState() {
        return state;
    }

    private void changeState(int state) {
        this.state = state;
    }

    /**
     * 后台扫描结果返回的最大RSSI对应的蓝牙设备
     */
    private BluetoothDevice getMaxRssi() {
        return null;
    }

    boolean mIsResume = false;

    private BroadcastReceiver mBluetoothBroadcastReceiver = new BluetoothStateReceiver(this);

    /**
     * Registered on the application context rather than on the view, so destroy must unregister
     * it.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        GlobalObj.g_appContext.registerReceiver(mBluetoothBroadcastReceiver, filter);
    }

    /**
     * Starts in SCAN_STATE_INMAX_DEVICE so that the first resume begins a scan through resetState.
     * Sets the device manager's isPair flag, which destroy clears again.
     */
    public void create() {
        mHandler = new Handler(this);
        changeState(SCAN_STATE_INMAX_DEVICE);
        registerBroadcastReceiver();
        BDeviceManager.getInstance().isPair = true;
        resetRssi();
    }

    /**
     * Sends one pairing check at a time. The unlocked read of mIsCanCheck is a quick early exit.
     * The second read under the lock makes claiming the gate atomic, so two callers cannot both
     * pass. TrustResultListener reopens the gate after any result. The state is set to
     * PAIRING_STATE before the locked test, so a caller that loses the race still moves the state.
     */
    private void toCheckPair(final BluetoothDevice device) {
        QRomLog.d(TAG, "toCheckPair");
        if (!mIsCanCheck) {
            QRomLog.d(TAG, "toCheckPair mIsCanCheck false");
            return;
        }
        changeState(PAIRING_STATE);

        synchronized (mIsCanCheckLock) {
            if (!mIsCanCheck) {
                QRomLog.d(TAG, "toCheckPair mIsCanCheck synchronized false");
                return;
            }
            mIsCanCheck = false;
        }
        mHandler.removeMessages(PAIR_WAIT_TIME_OUT);

        mHandler.removeMessages(PAIR_STOP_CONNECT);
        // A MAC saved in preferences overrides the scanned band. getMac returns an empty string
        // when nothing is saved, and only then is the scanned device used together with its own
        // name.
        String mac = getMac(GlobalObj.g_appContext).toUpperCase();
        String name;
        QRomLog.d(TAG, "pair mac= " + mac);
        if (TextUtils.isEmpty(mac)) {
            mac = device.getAddress();
            name = device.getName();
            mTargetDevice = device;
        } else {
            mTargetDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            name = DeviceNames.formatDisplayName(mac);
        }
        // 在此处想服务检查配对，如果可以配对直接开始配对
        if (mWupHandle != null) {
            QRomLog.d(TAG, "mWupHandle =" + mWupHandle + "");
            mWupHandle.cancel();
        }
        // The listener is given the scanned device, not mTargetDevice. That scanned device comes
        // back in START_PAIR and becomes mTargetDevice again.
        mWupHandle = PairManager.getInstance().checkToPair(mTargetDevice, new TrustResultListener(this, device));
    }

    /**
     * 检查成功后开始连接设备
     */
    private void pair() {
        QRomLog.d(TAG, "pair");
        if (mTargetDevice != null) {
            String mac = getMac(GlobalObj.g_appContext).toUpperCase();
            String name;
            QRomLog.d(TAG, "pair mac= " + mac);
            if (TextUtils.isEmpty(mac)) {
                mac = mTargetDevice.getAddress();
                name = mTargetDevice.getName();
            } else {
                mTargetDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                name = DeviceNames.formatDisplayName(mac);
            }
            QRomLog.w(TAG, "pair address= " + mac + ",name:" + name);
            BluetoothInfo bluetoothInfo = new BluetoothInfo(name, mac);
            if (bluetoothInfo.getDevAddress() == null)
                QRomLog.d(TAG, "scan dev is null!");
            else {
                BleInfoManager.getInstance().setServerName(bluetoothInfo.getName());
                QRomLog.w(TAG, "start pair device name = " + name + " address = " + mac);

                final BluetoothDevice device = mTargetDevice;
                BDeviceManager.getInstance().setDefultDevice(device);
                // The listener has to be in place before connect() so that the first status code
                // is not lost.
                BDeviceManager.getInstance().setConnectListener(new PairConnectListener(this, device));

                mHandler.removeMessages(PAIR_WAIT_CONNECT_OUT);
                QRomLog.w(TAG, "before pair close!");

                RingMasterHelper.getInstance().closeConnection();
                BDeviceManager.getInstance().connect();
                QRomLog.w(TAG, "pair pairView.............mViewRef = " + mViewRef);

                if (mViewRef != null) {

                    mLastName = DeviceNames.formatDisplayName(mTargetDevice.getAddress());
                    mViewRef.get().showPairing(mLastName);
                }
                // PairConnectListener removes this timer on every status it handles. If no status
                // arrives within 40 000 ms, PAIR_WAIT_CONNECT_OUT unbinds the band and shows a
                // failure.
                mHandler.sendEmptyMessageDelayed(PAIR_WAIT_CONNECT_OUT,
                        PAIR_TIME); // 连接全部完成时间超过40s
            }
        }
    }

    /**
     * Gate for toCheckPair, guarded by mIsCanCheckLock. It starts open, toCheckPair closes it, and
     * TrustResultListener opens it again.
     */
    boolean mIsCanCheck = true;
    Object mIsCanCheckLock = new Object();

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        QRomLog.w(TAG, "handleMessage what:" + what);
        switch (what) {
            // Without a view reference the connect timeout is ignored. Otherwise it drops the
            // listener, unbinds the band, disconnects the ring and shows a failure.
            case PAIR_WAIT_CONNECT_OUT:
                if (null != mViewRef) {
                    BDeviceManager.getInstance().setConnectListener(null);
                    DevMgr.getInstance().asyncUnbindDev();
                    RingMasterHelper.getInstance().disConnect();
                    changeState(FAIL_STATE);
                    mViewRef.get().showPairFailed();
                }
                return false;
            case SCAN_WAIT_TIME_OUT:
                BDeviceManager.getInstance().stopScanning();
                changeState(SCAN_TIMEOIT_STATE);
                QRomLog.w(TAG, "scan timeout..........mViewRef = " + mViewRef);
                if (isViewAttached())
                    mViewRef.get().showScanTimeout();
                return false;
            case PAIR_WAIT_TIME_OUT:
                QRomLog.w(TAG, "pair timeout..........");
                // A success that was reported before this timer fired must not be turned into a
                // timeout.
                if (getState() == SUCCESS_STATE) {
                    QRomLog.w(TAG, "pair timeout but now state is success return");
                    return true;
                }

                BDeviceManager.getInstance().setConnectListener(null);
                DevMgr.getInstance().asyncUnbindDev();

                changeState(PAIR_TIMEOUT_STATE);
                if (isViewAttached())
                    mViewRef.get().showPairTimeout();
                return false;
            // obj is the scanned device from TrustResultListener. pair() may still replace it with
            // the saved MAC.
            case START_PAIR:
                mTargetDevice = (BluetoothDevice) msg.obj;
                pair();
                return false;
            // TrustResultListener sets mOtherName before posting this message, so the view
            // receives the other user's name.
            case PAIR_OTHERS:
                changeState(VIEW_PAIR_OTHERS);
                if (isViewAttached())
                    mViewRef.get().showBoundByOther(mOtherName);
                return false;
            case PAIR_STOP_CONNECT:
                BDeviceManager.getInstance().setConnectListener(null);
                DevMgr.getInstance().asyncUnbindDev();
                RingMasterHelper.getInstance().disConnect();
                return false;
            case VIEW_PAIR_SUCCESS:
                changeState(SUCCESS_STATE);
                if (isViewAttached())
                    mViewRef.get().showPairSuccess();
                return false;
            case VIEW_PAIR_NET_ERROR:
                changeState(VIEW_PAIR_NET_ERROR);
                if (isViewAttached())
                    mViewRef.get().showNetError();
                return false;
            case VIEW_TO_HOME:
                changeState(VIEW_TO_HOME);
                if (isViewAttached())
                    mViewRef.get().toHome();
                return false;
            case SCAN_WAIT_MAX_DEVICE:
                onSearchedMaxDevice();
                return false;
        }
        return false;
    }


    @Override
    public void onDiscoveryFinish() {

    }

    @Override
    public void onGetDevices(BluetoothDevice device, String name, int rssi) {
        if (!isViewAttached()) {
            QRomLog.e(TAG, "onGetDevices isViewAttached = false");
            return;
        }
        if (device == null) {
            QRomLog.e(TAG, "device is null ");
            return;
        }
        if (device.getName() == null || "".equals(device.getName())) {
            QRomLog.e(TAG, "device.getName() is null ");
            return;
        }
        if (!DeviceNames.isPaceDevice(device.getName())) {
            QRomLog.d(TAG, "not tos target ");
            return;
        }
        QRomLog.d(TAG, "onGetDevices state:" + getState() + " thread id " + Thread.currentThread().getId());
        if (getState() == SCAN_STATE_INMAX_DEVICE) {

            if (!mDeviceList.contains(device)) {
                mDeviceList.add(device);
            }
        } else if (getState() == SCAN_STATE_CONNECT) {
            //搜索到设备，停止扫描，进行检查
            toCheckPair(device);
            BDeviceManager.getInstance().stopScanning();
            mHandler.removeMessages(SCAN_WAIT_TIME_OUT);
        }
    }

    /**
     * 根据扫描到的设备数处理：没有设备继续扫描，一个设备直接检查配对，多个设备交给用户选择
     */
    private void onSearchedMaxDevice() {
        QRomLog.d(TAG, "onSearchedMaxDevice:" + mDeviceList.size());
        if (mDeviceList.size() == 0) {
            changeState(SCAN_STATE_CONNECT);
        } else if (mDeviceList.size() == 1) {
            BDeviceManager.getInstance().stopScanning();
            mHandler.removeMessages(SCAN_WAIT_TIME_OUT);
            mTargetDevice = (BluetoothDevice) mDeviceList.get(0);
            QRomLog.d(TAG, "onSearchedMaxDevice:" + mTargetDevice);
            toCheckPair(mTargetDevice);
        } else {
            BDeviceManager.getInstance().stopScanning();
            mHandler.removeMessages(SCAN_WAIT_TIME_OUT);
            mViewRef.get().showDeviceList();
        }
    }

    private static final String MAC_SP = "mac_sp";
    private static final String MAC_ADDR = "mac_addr";

    private String mLastName;

    /**
     * 正在扫描中,输入点击的是哪一个设备连接
     *
     * @param device
     */
    public void fromBandListChooeseDevice(BluetoothDevice device) {
        if (device != null) {
            QRomLog.w(TAG, "device != null");
            if (isViewAttached()) {
                mLastName = DeviceNames.formatDisplayName(device.getAddress());
                mViewRef.get().showPairing(mLastName);
            }
            QRomLog.d("pairtrace", "device != null");
            toCheckPair(device);
        }
    }

    private void queryDeviceFromUser(final BluetoothDevice device) {
        QRomLog.d("pairtrace", "device != null");
    }


    /**
     * 懒加载时候，根据之前的状态返回相应的view状态
     *
     * @param state
     */
    public void resetState(int state) {
        if (mViewRef == null) {
            QRomLog.d(TAG, "mViewRef == null ");
            return;
        }
        switch (state) {
            case INIT_STATE:
                break;
            case SCAN_STATE_INMAX_DEVICE:
                mViewRef.get().showScanning();
                startScan();
                break;

        }
    }

    @Override
    public void resume() {
        super.resume();
        QRomLog.e(TAG, "resume state = " + getState(), new RuntimeException());
        mIsResume = true;
        int currentState = getState();
        resetState(currentState);
    }

    @Override
    public void stop() {
        super.stop();
        mIsResume = false;
    }

    /**
     * 开始扫描环，判断5s内是否有多个设备
     */
    private void startScan() {
        // The ScanStarter runs 1000 ms later on the handler. destroy's
        // removeCallbacksAndMessages(null) also drops it if it is still pending.
        mHandler.postDelayed(new ScanStarter(this), 1000);

    }

    /**
     * Returns the stored pairing MAC, or an empty string when none is stored, so the callers'
     * toUpperCase gets a string whenever the key is absent.
     */
    public static String getMac(Context context) {

        return context.getSharedPreferences(MAC_SP, Context.MODE_PRIVATE).getString(MAC_ADDR, "");
    }

    /**
     * 重新搜索，界面重置
     */
    public void tryAgain() {
        QRomLog.d(TAG, "tryAgain");
        if (!BluetoothUtils.isBluetoothOpened()) {
            QRomLog.d(TAG, "tryAgain bt closed");
            mViewRef.get().showBluetoothClosed(true);
            return;
        }
        resetRssi();
        changeState(SCAN_STATE_INMAX_DEVICE);
        if (mViewRef != null) {
            mViewRef.get().showScanning();
        }
        startScan();
    }

    private void resetRssi() {
        QRomLog.d(TAG, "resetRssi:" + getState());
        mRssi = 0;
        mTargetDevice = null;
    }

    /**
     * Undoes create: it clears the pairing flag, unregisters the receiver, drops the connect
     * listener and removes every pending timer and posted runnable before releasing the handler.
     */
    public void destroy() {

        BDeviceManager.getInstance().isPair = false;
        GlobalObj.g_appContext.unregisterReceiver(mBluetoothBroadcastReceiver);
        BDeviceManager.getInstance().setConnectListener(null);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }


    public void stopScan() {
        BDeviceManager.getInstance().stopScanning();
    }

    /**
     * The stop is posted rather than run directly, so it runs on the handler thread after any
     * messages already queued.
     */
    public void stopConnect() {
        mHandler.sendEmptyMessage(PAIR_STOP_CONNECT);
    }

    /**
     * A ret of 0 stores the profile and passes its rom id to the device manager as the band ID.
     * Any other ret changes nothing.
     */
    public void processUserInfo(int ret, Object result) {
        UserProfile rsp = (UserProfile) result;
        if (ret == 0) {
            QRomLog.w(TAG, "RomBaseInfoHelper.getRomBaseInfo().getIRomId(); = " + rsp.getRom_id());
            UserInfoUtils.saveUserProfile(GlobalObj.g_appContext, rsp);
            BDeviceManager.getInstance().setBandID(rsp.getRom_id());
        }
    }

}
