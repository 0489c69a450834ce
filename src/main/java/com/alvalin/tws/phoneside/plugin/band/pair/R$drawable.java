/*
 * Holds int constants that identify drawable resources: three button states plus
 * button_state_seletor, two band icons, and images for pairing, failure, notification and
 * progress.
 */
package com.alvalin.tws.phoneside.plugin.band.pair;

public final class R$drawable {
    /**
     * These are static final compile-time constants, so code that uses them keeps the old number
     * until it is recompiled.
     */
    public static final int button_state_disabled = 2030174208;
    public static final int button_state_normal = 2030174209;
    public static final int button_state_pressed = 2030174210;
    public static final int button_state_seletor = 2030174211;
    public static final int ic_longpressband = 2030174212;
    public static final int ic_pressband = 2030174213;
    public static final int pair_bluetooth = 2030174214;
    public static final int pair_fail = 2030174215;
    public static final int pair_notification = 2030174216;
    public static final int pair_progress = 2030174217;
    public static final int pair_progress_drawable = 2030174218;
}
