/*
 * Holds int constants that identify layout resources for the pairing, notification, web help and
 * watch list screens, plus the Bluetooth prompt and the list item.
 */
package com.alvalin.tws.phoneside.plugin.band.pair;

public final class R$layout {
    public static final int activity_devices_cannot_find_notify = 2030239744;
    public static final int activity_notification = 2030239745;
    public static final int activity_pair = 2030239746;
    public static final int activity_pair_fq_web = 2030239747;
    public static final int activity_watch_list = 2030239748;
    public static final int layout_open_bluetooth = 2030239749;
    public static final int layout_watch_item = 2030239750;
}
