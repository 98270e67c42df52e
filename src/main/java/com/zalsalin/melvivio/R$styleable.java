/*
 * Pairs arrays of attribute ids with int constants that give each attribute's position in its
 * array, the form used by Context.obtainStyledAttributes and the TypedArray getters. The array
 * picks which attributes to read, and the constant picks one value from the resulting TypedArray.
 * A constant belongs to the array whose name, without Attrs, is its prefix before the underscore,
 * and it means something only against a TypedArray built from that array. In every array the ids
 * ascend consecutively, no id appears in two arrays, and exactly one constant names each position.
 */
package com.zalsalin.melvivio;

public final class R$styleable {
    /**
     * Holds eleven ids, 0x7f010075 through 0x7f01007f. The 0x7f top byte marks them as the app's
     * own attributes, separate from platform attributes that share these names.
     */
    public static final int[] AbsListViewAttrs={0x7f010075,0x7f010076,0x7f010077,0x7f010078,0x7f010079,0x7f01007a,0x7f01007b,0x7f01007c,0x7f01007d,0x7f01007e,0x7f01007f};
    public static final int AbsListView_cacheColorHint=6;
    public static final int AbsListView_choiceMode=9;
    public static final int AbsListView_drawSelectorOnTop=1;
    public static final int AbsListView_fastScrollAlwaysVisible=10;
    public static final int AbsListView_fastScrollEnabled=7;
    /**
     * Worked lookup: listSelector is 0, so it reads 0x7f010075, and fastScrollAlwaysVisible at 10
     * reads the last id, 0x7f01007f.
     */
    public static final int AbsListView_listSelector=0;
    public static final int AbsListView_scrollingCache=3;
    public static final int AbsListView_smoothScrollbar=8;
    public static final int AbsListView_stackFromBottom=2;
    public static final int AbsListView_textFilterEnabled=4;
    public static final int AbsListView_transcriptMode=5;
    /**
     * Holds eight ids, 0x7f01002a through 0x7f010031, read through the ICNBottomMenuView_
     * positions 0 to 7.
     */
    public static final int[] ICNBottomMenuViewAttrs={0x7f01002a,0x7f01002b,0x7f01002c,0x7f01002d,0x7f01002e,0x7f01002f,0x7f010030,0x7f010031};
    public static final int ICNBottomMenuView_bottom_skin=6;
    public static final int ICNBottomMenuView_image1=0;
    public static final int ICNBottomMenuView_image2=1;
    public static final int ICNBottomMenuView_image3=2;
    /**
     * image4ToPraise sits at position 7, after bottom_skin at 6, although it is listed before
     * image4_state1. Its id is 0x7f010031.
     */
    public static final int ICNBottomMenuView_image4ToPraise=7;
    public static final int ICNBottomMenuView_image4_state1=3;
    public static final int ICNBottomMenuView_image4_state2=4;
    public static final int ICNBottomMenuView_isStateChanged=5;
    public static final int[] ICNCommodityViewAttrs={0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010,0x7f010011,0x7f010012};
    public static final int ICNCommodityView_commodityimage=0;
    public static final int ICNCommodityView_commoditylowprice=2;
    public static final int ICNCommodityView_commodityprice=1;
    public static final int ICNCommodityView_playiconvisibility=3;
    /**
     * showlowprice at 6 reads the last id, 0x7f010012, and showprice at 5 reads 0x7f010011.
     */
    public static final int ICNCommodityView_showlowprice=6;
    public static final int ICNCommodityView_showprice=5;
    public static final int ICNCommodityView_smallplayicon=4;
    public static final int[] ICNLikeBabyViewAttrs={0x7f010013,0x7f010014};
    public static final int ICNLikeBabyView_likebabyimage=0;
    public static final int ICNLikeBabyView_likebabytext=1;
    /**
     * Holds nine ids, 0x7f01001e through 0x7f010026, with the same position layout as
     * ICNRadioButtonViewAttrs but different ids.
     */
    public static final int[] ICNOrderRadioButtonViewAttrs={0x7f01001e,0x7f01001f,0x7f010020,0x7f010021,0x7f010022,0x7f010023,0x7f010024,0x7f010025,0x7f010026};
    public static final int ICNOrderRadioButtonView_btn_num_order=5;
    public static final int ICNOrderRadioButtonView_buttonskin_order=4;
    public static final int ICNOrderRadioButtonView_groupheight_order=7;
    public static final int ICNOrderRadioButtonView_grouppadding_order=6;
    public static final int ICNOrderRadioButtonView_num_tip_order=8;
    public static final int ICNOrderRadioButtonView_text_order_center1=1;
    public static final int ICNOrderRadioButtonView_text_order_center2=2;
    public static final int ICNOrderRadioButtonView_text_order_left=0;
    public static final int ICNOrderRadioButtonView_text_order_right=3;
    /**
     * Both radio arrays share positions, so ICNRadioButtonView_text_right and
     * ICNOrderRadioButtonView_text_order_right are both 3, yet they read 0x7f010018 and
     * 0x7f010021. A constant used on the other group's TypedArray silently reads that group's
     * attribute.
     */
    public static final int[] ICNRadioButtonViewAttrs={0x7f010015,0x7f010016,0x7f010017,0x7f010018,0x7f010019,0x7f01001a,0x7f01001b,0x7f01001c,0x7f01001d};
    public static final int ICNRadioButtonView_btn_num=5;
    public static final int ICNRadioButtonView_buttonskin=4;
    public static final int ICNRadioButtonView_groupheight=7;
    public static final int ICNRadioButtonView_grouppadding=6;
    public static final int ICNRadioButtonView_num_tip=8;
    public static final int ICNRadioButtonView_text_center1=1;
    public static final int ICNRadioButtonView_text_center2=2;
    public static final int ICNRadioButtonView_text_left=0;
    public static final int ICNRadioButtonView_text_right=3;
    /**
     * Holds two ids: strollimage at 0 reads 0x7f01000a and strolltext at 1 reads 0x7f01000b.
     */
    public static final int[] ICNStrollViewAttrs={0x7f01000a,0x7f01000b};
    public static final int ICNStrollView_strollimage=0;
    public static final int ICNStrollView_strolltext=1;
    /**
     * Holds eight ids, 0x7f010002 through 0x7f010009, the lowest attribute ids in any array here.
     */
    public static final int[] ICNTitleViewAttrs={0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009};
    public static final int ICNTitleView_leftbtn=0;
    public static final int ICNTitleView_leftvisibility=5;
    public static final int ICNTitleView_rightbtn=1;
    public static final int ICNTitleView_righttext=2;
    public static final int ICNTitleView_righttextvisibility=7;
    public static final int ICNTitleView_rightvisibility=6;
    public static final int ICNTitleView_skin=3;
    /**
     * text is 4, so it reads ICNTitleViewAttrs[4] = 0x7f010006.
     */
    public static final int ICNTitleView_text=4;
    public static final int[] ICNTopicViewAttrs={0x7f010027,0x7f010028,0x7f010029};
    public static final int ICNTopicView_content=2;
    public static final int ICNTopicView_title=1;
    public static final int ICNTopicView_topicimage=0;
    /**
     * Holds five ids, 0x7f010080 through 0x7f010084. dividerHeight at 0 reads 0x7f010080.
     */
    public static final int[] ListViewAttrs={0x7f010080,0x7f010081,0x7f010082,0x7f010083,0x7f010084};
    public static final int ListView_dividerHeight=0;
    public static final int ListView_footerDividersEnabled=2;
    public static final int ListView_headerDividersEnabled=1;
    public static final int ListView_overScrollFooter=4;
    public static final int ListView_overScrollHeader=3;
    /**
     * plaColumnNumber at 0 reads 0x7f010085, and plaColumnPaddingRight at 3 reads 0x7f010088, the
     * highest id in any array here.
     */
    public static final int[] PinterestLikeAdapterViewAttrs={0x7f010085,0x7f010086,0x7f010087,0x7f010088};
    public static final int PinterestLikeAdapterView_plaColumnNumber=0;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=2;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight=3;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=1;
    /**
     * Holds 67 ids, 0x7f010032 through 0x7f010074, the largest array. The View_ constants name
     * positions 0 to 66, each exactly once.
     */
    public static final int[] ViewAttrs={0x7f010032,0x7f010033,0x7f010034,0x7f010035,0x7f010036,0x7f010037,0x7f010038,0x7f010039,0x7f01003a,0x7f01003b,0x7f01003c,0x7f01003d,0x7f01003e,0x7f01003f,0x7f010040,0x7f010041,0x7f010042,0x7f010043,0x7f010044,0x7f010045,0x7f010046,0x7f010047,0x7f010048,0x7f010049,0x7f01004a,0x7f01004b,0x7f01004c,0x7f01004d,0x7f01004e,0x7f01004f,0x7f010050,0x7f010051,0x7f010052,0x7f010053,0x7f010054,0x7f010055,0x7f010056,0x7f010057,0x7f010058,0x7f010059,0x7f01005a,0x7f01005b,0x7f01005c,0x7f01005d,0x7f01005e,0x7f01005f,0x7f010060,0x7f010061,0x7f010062,0x7f010063,0x7f010064,0x7f010065,0x7f010066,0x7f010067,0x7f010068,0x7f010069,0x7f01006a,0x7f01006b,0x7f01006c,0x7f01006d,0x7f01006e,0x7f01006f,0x7f010070,0x7f010071,0x7f010072,0x7f010073,0x7f010074};
    /**
     * Position 66 is the highest, reading 0x7f010032 + 0x42 = 0x7f010074.
     */
    public static final int View_accessibilityFocusable=66;
    public static final int View_alpha=50;
    public static final int View_clickable=36;
    public static final int View_contentDescription=47;
    public static final int View_drawingCacheQuality=40;
    public static final int View_duplicateParentState=42;
    public static final int View_fadeScrollbars=18;
    public static final int View_fadingEdge=28;
    public static final int View_fadingEdgeLength=30;
    public static final int View_filterTouchesWhenObscured=39;
    public static final int View_fitsSystemWindows=14;
    public static final int View_focusable=11;
    public static final int View_focusableInTouchMode=12;
    public static final int View_hapticFeedbackEnabled=46;
    /**
     * Because this array is consecutive, position p reads 0x7f010032 + p. For example, View_alpha
     * at 50 (0x32) reads 0x7f010064.
     */
    public static final int View_id=0;
    public static final int View_importantForAccessibility=65;
    public static final int View_isScrollContainer=17;
    public static final int View_keepScreenOn=41;
    public static final int View_layerType=61;
    public static final int View_layoutDirection=62;
    public static final int View_longClickable=37;
    public static final int View_minHeight=43;
    public static final int View_minWidth=44;
    public static final int View_nextFocusDown=34;
    public static final int View_nextFocusForward=35;
    public static final int View_nextFocusLeft=31;
    public static final int View_nextFocusRight=32;
    public static final int View_nextFocusUp=33;
    public static final int View_onClick=48;
    public static final int View_overScrollMode=49;
    public static final int View_padding=4;
    public static final int View_paddingBottom=8;
    public static final int View_paddingEnd=10;
    public static final int View_paddingLeft=5;
    public static final int View_paddingRight=7;
    public static final int View_paddingStart=9;
    public static final int View_paddingTop=6;
    public static final int View_requiresFadingEdge=29;
    public static final int View_rotation=55;
    public static final int View_rotationX=56;
    public static final int View_rotationY=57;
    public static final int View_saveEnabled=38;
    public static final int View_scaleX=58;
    public static final int View_scaleY=59;
    public static final int View_scrollX=2;
    public static final int View_scrollY=3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack=27;
    public static final int View_scrollbarDefaultDelayBeforeFade=20;
    public static final int View_scrollbarFadeDuration=19;
    public static final int View_scrollbarSize=21;
    public static final int View_scrollbarStyle=16;
    public static final int View_scrollbarThumbHorizontal=22;
    public static final int View_scrollbarThumbVertical=23;
    public static final int View_scrollbarTrackHorizontal=24;
    public static final int View_scrollbarTrackVertical=25;
    public static final int View_scrollbars=15;
    public static final int View_soundEffectsEnabled=45;
    public static final int View_tag=1;
    public static final int View_textAlignment=64;
    public static final int View_textDirection=63;
    public static final int View_transformPivotX=53;
    public static final int View_transformPivotY=54;
    public static final int View_translationX=51;
    public static final int View_translationY=52;
    public static final int View_verticalScrollbarPosition=60;
    /**
     * visibility at 13 reads 0x7f010032 + 0x0d = 0x7f01003f.
     */
    public static final int View_visibility=13;
}
