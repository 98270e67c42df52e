/*
 * Maps each style name to its int resource id. Every id shares the upper half 0x7f0a, and across
 * the 26 fields the low halves cover 0x0000 through 0x0019 exactly once, listed by name rather
 * than by id.
 */
package com.zalsalin.melvivio;

public final class R$style {
    public static final int AnimationPreview=0x7f0a0011;
    public static final int CustomTheme=0x7f0a0012;
    public static final int ShareDetail=0x7f0a0008;
    public static final int ShareVideo=0x7f0a0009;
    public static final int Theme_full_noAni=0x7f0a0010;
    public static final int Theme_leftright=0x7f0a000f;
    public static final int Theme_updown=0x7f0a000a;
    public static final int TransparentAll=0x7f0a0006;
    public static final int TransparentFrist=0x7f0a0007;
    public static final int TransparentMenu=0x7f0a0004;
    public static final int TransparentNoAni=0x7f0a000d;
    public static final int TransparentSix=0x7f0a0005;
    /**
     * The seven ptr_ styles take the consecutive ids 0x13 through 0x19 in the order
     * headerContainer, header, arrow, spinner, textwrapper, text, last_updated, which is not their
     * alphabetical order.
     */
    public static final int ptr_arrow=0x7f0a0015;
    public static final int ptr_header=0x7f0a0014;
    public static final int ptr_headerContainer=0x7f0a0013;
    public static final int ptr_last_updated=0x7f0a0019;
    public static final int ptr_spinner=0x7f0a0016;
    public static final int ptr_text=0x7f0a0018;
    public static final int ptr_textwrapper=0x7f0a0017;
    public static final int style_collection=0x7f0a0003;
    public static final int style_gradient=0x7f0a000c;
    public static final int style_leftright=0x7f0a000e;
    public static final int style_recommendbtn=0x7f0a0000;
    public static final int style_specialbtn=0x7f0a0002;
    public static final int style_strollbtn=0x7f0a0001;
    public static final int style_updown=0x7f0a000b;
}
