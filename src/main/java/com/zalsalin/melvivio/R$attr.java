/*
 * Holds integer IDs for custom view attributes. Each value packs the app package byte 0x7f, the
 * attribute type byte 0x01 and an entry index from 0x0000 to 0x0088. Because static final ints are
 * inlined into every class that reads them, a changed value here does not reach code compiled
 * against the old value until that code is rebuilt.
 */
package com.zalsalin.melvivio;

public final class R$attr {
    /**
     * Entry numbers do not follow the alphabetical order of the names: absListViewStyle is entry
     * 0, listViewStyle entry 1 and leftbtn entry 2, though many names sort between them.
     */
    public static final int absListViewStyle=0x7f010000;
    public static final int accessibilityFocusable=0x7f010074;
    public static final int alpha=0x7f010064;
    public static final int bottom_skin=0x7f010030;
    public static final int btn_num=0x7f01001a;
    /**
     * Every plain and _order pair sits exactly 9 entries apart, for example buttonskin 0x19 and
     * buttonskin_order 0x22, or text_left 0x15 and text_order_left 0x1e.
     */
    public static final int btn_num_order=0x7f010023;
    public static final int buttonskin=0x7f010019;
    public static final int buttonskin_order=0x7f010022;
    public static final int cacheColorHint=0x7f01007b;
    public static final int choiceMode=0x7f01007e;
    public static final int clickable=0x7f010056;
    public static final int commodityimage=0x7f01000c;
    public static final int commoditylowprice=0x7f01000e;
    public static final int commodityprice=0x7f01000d;
    public static final int content=0x7f010029;
    public static final int contentDescription=0x7f010061;
    public static final int dividerHeight=0x7f010080;
    public static final int drawSelectorOnTop=0x7f010076;
    public static final int drawingCacheQuality=0x7f01005a;
    public static final int duplicateParentState=0x7f01005c;
    public static final int fadeScrollbars=0x7f010044;
    public static final int fadingEdge=0x7f01004e;
    public static final int fadingEdgeLength=0x7f010050;
    public static final int fastScrollAlwaysVisible=0x7f01007f;
    public static final int fastScrollEnabled=0x7f01007c;
    public static final int filterTouchesWhenObscured=0x7f010059;
    public static final int fitsSystemWindows=0x7f010040;
    public static final int focusable=0x7f01003d;
    public static final int focusableInTouchMode=0x7f01003e;
    public static final int footerDividersEnabled=0x7f010082;
    public static final int groupheight=0x7f01001c;
    public static final int groupheight_order=0x7f010025;
    public static final int grouppadding=0x7f01001b;
    public static final int grouppadding_order=0x7f010024;
    public static final int hapticFeedbackEnabled=0x7f010060;
    public static final int headerDividersEnabled=0x7f010081;
    public static final int id=0x7f010032;
    /**
     * Entries 0x2a to 0x31 form one unbroken run: image1, image2, image3, image4_state1,
     * image4_state2, isStateChanged, bottom_skin and image4ToPraise.
     */
    public static final int image1=0x7f01002a;
    public static final int image2=0x7f01002b;
    public static final int image3=0x7f01002c;
    public static final int image4ToPraise=0x7f010031;
    public static final int image4_state1=0x7f01002d;
    public static final int image4_state2=0x7f01002e;
    public static final int importantForAccessibility=0x7f010073;
    public static final int isScrollContainer=0x7f010043;
    public static final int isStateChanged=0x7f01002f;
    public static final int keepScreenOn=0x7f01005b;
    public static final int layerType=0x7f01006f;
    public static final int layoutDirection=0x7f010070;
    /**
     * Entries 0x02 to 0x09 run leftbtn, rightbtn, righttext, skin, text, leftvisibility,
     * rightvisibility, righttextvisibility, so the three visibility flags come after the items
     * they belong to.
     */
    public static final int leftbtn=0x7f010002;
    public static final int leftvisibility=0x7f010007;
    public static final int likebabyimage=0x7f010013;
    public static final int likebabytext=0x7f010014;
    public static final int listSelector=0x7f010075;
    public static final int listViewStyle=0x7f010001;
    public static final int longClickable=0x7f010057;
    public static final int minHeight=0x7f01005d;
    public static final int minWidth=0x7f01005e;
    public static final int nextFocusDown=0x7f010054;
    public static final int nextFocusForward=0x7f010055;
    /**
     * The five nextFocus IDs take consecutive entries 0x51 to 0x55 in the order Left, Right, Up,
     * Down, Forward, which differs from their alphabetical order here.
     */
    public static final int nextFocusLeft=0x7f010051;
    public static final int nextFocusRight=0x7f010052;
    public static final int nextFocusUp=0x7f010053;
    public static final int num_tip=0x7f01001d;
    public static final int num_tip_order=0x7f010026;
    public static final int onClick=0x7f010062;
    public static final int overScrollFooter=0x7f010084;
    public static final int overScrollHeader=0x7f010083;
    public static final int overScrollMode=0x7f010063;
    /**
     * Many names here match platform attributes such as padding or focusable, but with package
     * byte 0x7f these IDs differ from the platform's own attribute IDs, which use package byte
     * 0x01. padding is 0x36, and paddingLeft, Top, Right, Bottom, Start and End follow at 0x37 to
     * 0x3c.
     */
    public static final int padding=0x7f010036;
    public static final int paddingBottom=0x7f01003a;
    public static final int paddingEnd=0x7f01003c;
    public static final int paddingLeft=0x7f010037;
    public static final int paddingRight=0x7f010039;
    public static final int paddingStart=0x7f01003b;
    public static final int paddingTop=0x7f010038;
    /**
     * The four pla IDs hold the highest entries: plaColumnNumber 0x85, plaLandscapeColumnNumber
     * 0x86, plaColumnPaddingLeft 0x87 and plaColumnPaddingRight 0x88, the top of the range.
     */
    public static final int plaColumnNumber=0x7f010085;
    public static final int plaColumnPaddingLeft=0x7f010087;
    public static final int plaColumnPaddingRight=0x7f010088;
    public static final int plaLandscapeColumnNumber=0x7f010086;
    public static final int playiconvisibility=0x7f01000f;
    public static final int requiresFadingEdge=0x7f01004f;
    public static final int rightbtn=0x7f010003;
    public static final int righttext=0x7f010004;
    public static final int righttextvisibility=0x7f010009;
    public static final int rightvisibility=0x7f010008;
    public static final int rotation=0x7f010069;
    public static final int rotationX=0x7f01006a;
    public static final int rotationY=0x7f01006b;
    public static final int saveEnabled=0x7f010058;
    public static final int scaleX=0x7f01006c;
    public static final int scaleY=0x7f01006d;
    /**
     * scrollX and scrollY are entries 0x34 and 0x35, directly before padding at 0x36.
     */
    public static final int scrollX=0x7f010034;
    public static final int scrollY=0x7f010035;
    public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f01004c;
    public static final int scrollbarAlwaysDrawVerticalTrack=0x7f01004d;
    public static final int scrollbarDefaultDelayBeforeFade=0x7f010046;
    public static final int scrollbarFadeDuration=0x7f010045;
    public static final int scrollbarSize=0x7f010047;
    public static final int scrollbarStyle=0x7f010042;
    public static final int scrollbarThumbHorizontal=0x7f010048;
    public static final int scrollbarThumbVertical=0x7f010049;
    public static final int scrollbarTrackHorizontal=0x7f01004a;
    public static final int scrollbarTrackVertical=0x7f01004b;
    public static final int scrollbars=0x7f010041;
    public static final int scrollingCache=0x7f010078;
    public static final int showlowprice=0x7f010012;
    /**
     * showprice is 0x11 and showlowprice 0x12, inside a run from strollimage 0x0a through
     * commodityimage 0x0c, commodityprice 0x0d, commoditylowprice 0x0e, playiconvisibility 0x0f
     * and smallplayicon 0x10, up to likebabytext 0x14.
     */
    public static final int showprice=0x7f010011;
    public static final int skin=0x7f010005;
    public static final int smallplayicon=0x7f010010;
    public static final int smoothScrollbar=0x7f01007d;
    public static final int soundEffectsEnabled=0x7f01005f;
    public static final int stackFromBottom=0x7f010077;
    public static final int strollimage=0x7f01000a;
    public static final int strolltext=0x7f01000b;
    public static final int tag=0x7f010033;
    public static final int text=0x7f010006;
    public static final int textAlignment=0x7f010072;
    public static final int textDirection=0x7f010071;
    public static final int textFilterEnabled=0x7f010079;
    public static final int text_center1=0x7f010016;
    public static final int text_center2=0x7f010017;
    public static final int text_left=0x7f010015;
    public static final int text_order_center1=0x7f01001f;
    public static final int text_order_center2=0x7f010020;
    public static final int text_order_left=0x7f01001e;
    public static final int text_order_right=0x7f010021;
    public static final int text_right=0x7f010018;
    /**
     * title is 0x28, between topicimage 0x27 and content 0x29.
     */
    public static final int title=0x7f010028;
    public static final int topicimage=0x7f010027;
    public static final int transcriptMode=0x7f01007a;
    public static final int transformPivotX=0x7f010067;
    public static final int transformPivotY=0x7f010068;
    public static final int translationX=0x7f010065;
    public static final int translationY=0x7f010066;
    public static final int verticalScrollbarPosition=0x7f01006e;
    public static final int visibility=0x7f01003f;
}
