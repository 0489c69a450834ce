/*
 * Declares the screen callbacks that a band pairing flow calls to show scanning, Bluetooth state,
 * binding by another owner, failures and timeouts, success, and navigation.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

public interface PairView {

    void showScanning();

    void showPairing(String deviceName);

    void showBluetoothClosed(boolean closed);

    void showScanTimeout();

    void showBoundByOther(String ownerName);

    void showNetError();

    void showPairTimeout();

    void showPairFailed();

    void showPairSuccess();

    void showWaitVerify();

    void toHome();

    void showDeviceList();
}
