/*
 * Holds integer resource IDs for colours. Each value packs package byte 0x7f, type byte 0x07 and
 * an entry index; white, for example, is entry 0x15. A value here names a colour resource and is
 * not an ARGB colour, so it must be resolved through the app's Resources before use. Passed
 * directly to a method that expects a colour, 0x7f070017 (black) would be read as ARGB.
 */
package com.zalsalin.melvivio;

public final class R$color {
    public static final int background=0x7f070007;
    public static final int background_t=0x7f070008;
    public static final int black=0x7f070017;
    public static final int black_30=0x7f070019;
    public static final int black_35=0x7f07001a;
    public static final int black_nine=0x7f070020;
    public static final int btn_clr_blue=0x7f070021;
    public static final int btn_clr_green=0x7f070022;
    public static final int btn_clr_red=0x7f070023;
    public static final int choiceness=0x7f07001b;
    public static final int choiceness_f=0x7f07001c;
    public static final int findpass_text_0=0x7f070024;
    public static final int frame_click=0x7f070011;
    public static final int frame_normal=0x7f070010;
    public static final int gray_background=0x7f070018;
    public static final int praise_background=0x7f070016;
    public static final int share_item_black_nine=0x7f070013;
    public static final int share_item_white_nine=0x7f070012;
    public static final int skin_blue=0x7f070001;
    public static final int skin_blue_down=0x7f07000a;
    public static final int skin_blue_title=0x7f070004;
    /**
     * The three skins use parallel runs: green, blue and red are entries 0 to 2, their _title
     * colours 3 to 5, and their _down colours 9 to 0x0b, each run in the same green, blue, red
     * order.
     */
    public static final int skin_green=0x7f070000;
    public static final int skin_green_down=0x7f070009;
    public static final int skin_green_title=0x7f070003;
    public static final int skin_red=0x7f070002;
    public static final int skin_red_down=0x7f07000b;
    public static final int skin_red_title=0x7f070005;
    public static final int splitline=0x7f070014;
    public static final int sub_date_color=0x7f07001e;
    public static final int sub_item_bg_color=0x7f07001f;
    public static final int sub_title_color=0x7f07001d;
    public static final int transparent=0x7f070006;
    public static final int transparent_20=0x7f07000f;
    public static final int transparent_all=0x7f07000c;
    public static final int transparent_six=0x7f07000e;
    public static final int transparent_ten=0x7f07000d;
    public static final int white=0x7f070015;
}
