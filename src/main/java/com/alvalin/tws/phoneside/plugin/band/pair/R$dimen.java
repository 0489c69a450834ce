/*
 * Holds int constants that identify dimension resources for button size and corners, layout
 * margins and text view padding.
 */
package com.alvalin.tws.phoneside.plugin.band.pair;

public final class R$dimen {
    /**
     * Static final ints are compile-time constants copied into the code that uses them, so
     * changing a value means recompiling that code too.
     */
    public static final int button_corners = 2030370818;
    public static final int button_height = 2030370817;
    public static final int button_width = 2030370816;
    public static final int layout_margin_bottom = 2030370823;
    public static final int layout_margin_top = 2030370824;
    public static final int text_view_padding_bottom = 2030370820;
    public static final int text_view_padding_left = 2030370821;
    public static final int text_view_padding_right = 2030370822;
    public static final int text_view_padding_top = 2030370819;
}
