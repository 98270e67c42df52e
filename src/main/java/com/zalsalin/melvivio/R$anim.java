/*
 * Holds integer resource IDs for animations, one public constant per animation, for Android calls
 * that load an animation by ID. Each value packs the app package byte 0x7f, the type byte 0x04 and
 * a 16-bit entry index. For example, alpha_back is entry 0 and subscribe_right_out is entry 0x16,
 * which is 22.
 */
package com.zalsalin.melvivio;

public final class R$anim {
    /**
     * Entries follow the alphabetical order of the names, one step per constant, with no gaps.
     */
    public static final int alpha_back=0x7f040000;
    public static final int left_in=0x7f040001;
    public static final int mediaplayer_bottom_in=0x7f040002;
    public static final int mediaplayer_bottom_out=0x7f040003;
    public static final int mediaplayer_title_in=0x7f040004;
    public static final int mediaplayer_title_out=0x7f040005;
    public static final int menu_in=0x7f040006;
    public static final int menu_left_in_new=0x7f040007;
    public static final int menu_left_out_new=0x7f040008;
    public static final int menu_out=0x7f040009;
    public static final int none=0x7f04000a;
    public static final int push_down=0x7f04000b;
    public static final int push_left_in=0x7f04000c;
    public static final int push_left_out=0x7f04000d;
    public static final int push_right_in=0x7f04000e;
    public static final int push_right_out=0x7f04000f;
    public static final int push_up=0x7f040010;
    public static final int right_out=0x7f040011;
    public static final int scale_down=0x7f040012;
    public static final int scale_up=0x7f040013;
    public static final int share_video_gradient_in=0x7f040014;
    public static final int share_video_gradient_out=0x7f040015;
    public static final int subscribe_right_out=0x7f040016;
}
