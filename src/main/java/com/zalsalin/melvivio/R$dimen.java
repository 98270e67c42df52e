/*
 * Holds integer resource IDs for dimensions, packing package byte 0x7f, type byte 0x08 and an
 * entry index from 0 (sreenwidth) to 0x0d (media_bottomview_h). These are IDs, not sizes, so a
 * length must be read through the app's Resources.
 */
package com.zalsalin.melvivio;

public final class R$dimen {
    public static final int dialog_bottom_margin=0x7f080007;
    public static final int dialog_left_margin=0x7f080004;
    public static final int dialog_right_margin=0x7f080006;
    public static final int dialog_top_margin=0x7f080005;
    public static final int media_bottomview_h=0x7f08000d;
    public static final int media_padding_top=0x7f08000c;
    public static final int modelbig=0x7f080001;
    public static final int modelsmall=0x7f080002;
    public static final int new_msg_margin=0x7f08000b;
    public static final int round=0x7f080003;
    public static final int round_padding=0x7f080008;
    public static final int round_stroke=0x7f080009;
    public static final int round_stroke_3=0x7f08000a;
    public static final int sreenwidth=0x7f080000;
}
