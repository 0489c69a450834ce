/*
 * Holds int constants that identify views by name, covering title, message, cancel and retry text
 * views, the pairing image, the progress bar, the list view, the web view and several layouts.
 */
package com.alvalin.tws.phoneside.plugin.band.pair;

public final class R$id {
    /**
     * All 23 values in this class are distinct, so each constant names exactly one view; a new
     * entry needs a value not already used here.
     */
    public static final int bottomLayout = 2030501901;
    public static final int cancelTextView = 2030501890;
    public static final int center_icon = 2030501907;
    public static final int listView = 2030501909;
    public static final int message1TextView = 2030501894;
    public static final int message2TextView = 2030501895;
    public static final int message3TextView = 2030501896;
    public static final int mid_layout = 2030501891;
    public static final int notificationTextView = 2030501889;
    public static final int openBluetoothView = 2030501904;
    public static final int pairHelpTextView = 2030501903;
    public static final int pairImageView = 2030501892;
    public static final int pair_bind_other = 2030501898;
    public static final int pair_not_found_device = 2030501908;
    public static final int pair_others_message0 = 2030501899;
    public static final int pair_others_message1 = 2030501900;
    public static final int pair_prepare = 2030501893;
    public static final int pair_wait_layout = 2030501897;
    public static final int refreshProgressBar = 2030501906;
    public static final int retryTextView = 2030501902;
    public static final int textView = 2030501910;
    public static final int titleTextView = 2030501888;
    public static final int webView_activities = 2030501905;
}
