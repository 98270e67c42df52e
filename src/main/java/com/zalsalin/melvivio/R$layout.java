/*
 * Maps each layout name to a fixed int resource id, the value that layout-inflation calls such as
 * Activity.setContentView or LayoutInflater.inflate accept. Every id shares the upper half 0x7f03,
 * and the low halves run from 0x0000 at about to 0x008a at welcome, rising by one per field in the
 * order listed. That gives 139 layouts with no gaps and no repeated id. The class has no methods
 * or mutable state, and its final fields can only be read.
 */
package com.zalsalin.melvivio;

/**
 * Each field is a constant variable in the Java sense (static final int with a literal
 * initializer), so javac copies its value into every class that reads it. A changed id therefore
 * reaches those classes only when they are recompiled. The same property lets these ids serve as
 * case labels in a switch.
 */
public final class R$layout {
    /**
     * Under the Android resource id format, the top byte 0x7f marks the app package, the next byte
     * 0x03 is the type shared by every entry here, and the low 16 bits are the entry index, so
     * about is entry 0.
     */
    public static final int about=0x7f030000;
    public static final int add_friend=0x7f030001;
    public static final int addcontacts_item=0x7f030002;
    public static final int addcontacts_layout=0x7f030003;
    public static final int addfriendcatalog=0x7f030004;
    public static final int addweibofriend_bind=0x7f030005;
    public static final int addweibofriend_result=0x7f030006;
    public static final int adv_layout=0x7f030007;
    public static final int bind_loading=0x7f030008;
    public static final int binding=0x7f030009;
    public static final int black_list=0x7f03000a;
    public static final int black_list_item=0x7f03000b;
    public static final int choiceness_layout=0x7f03000c;
    public static final int city=0x7f03000d;
    /**
     * The name collect_login is also declared in R$string, as 0x7f090029. The two ids differ in
     * their type byte (0x03 versus 0x09), so the same name used for two resource types never gives
     * the same int.
     */
    public static final int collect_login=0x7f03000e;
    public static final int collectionpage=0x7f03000f;
    /**
     * Worked index: the low half 0x0010 is decimal 16, which matches this being the seventeenth
     * field when about counts as entry 0.
     */
    public static final int collectionpage_a=0x7f030010;
    public static final int comment_page=0x7f030011;
    public static final int commentinforelate_item=0x7f030012;
    public static final int commentlayout=0x7f030013;
    public static final int commentlayout_a=0x7f030014;
    public static final int commodity_list=0x7f030015;
    public static final int confirm=0x7f030016;
    public static final int contactspage=0x7f030017;
    public static final int contactspage_a=0x7f030018;
    public static final int crop=0x7f030019;
    public static final int cuiniao_listitem=0x7f03001a;
    public static final int cuiniao_menu=0x7f03001b;
    public static final int dialog_title=0x7f03001c;
    public static final int educationview=0x7f03001d;
    public static final int feedback=0x7f03001e;
    public static final int feedback_a=0x7f03001f;
    public static final int find_password=0x7f030020;
    public static final int foot_comment=0x7f030021;
    public static final int foot_userpage=0x7f030022;
    public static final int head_comment=0x7f030023;
    public static final int head_info=0x7f030024;
    public static final int headview_compare=0x7f030025;
    public static final int headview_mylook=0x7f030026;
    public static final int icn_bottommenuview=0x7f030027;
    public static final int icn_commodityview=0x7f030028;
    public static final int icn_likebabyview=0x7f030029;
    public static final int icn_orderradiobutton=0x7f03002a;
    public static final int icn_radiobutton=0x7f03002b;
    public static final int icn_strollview=0x7f03002c;
    public static final int icn_titleview=0x7f03002d;
    public static final int icn_topicview=0x7f03002e;
    public static final int input_captcha=0x7f03002f;
    public static final int inputview=0x7f030030;
    public static final int interest=0x7f030031;
    public static final int invite_weibo_layout=0x7f030032;
    public static final int invitefriends_layout=0x7f030033;
    public static final int label_layout=0x7f030034;
    public static final int labelsdetails_layout=0x7f030035;
    /**
     * Three listbottom_refresh layouts with different suffixes are separate entries, 0x36, 0x37
     * and 0x38, and one cannot stand in for another by id.
     */
    public static final int listbottom_refresh=0x7f030036;
    public static final int listbottom_refresh_infolist=0x7f030037;
    public static final int listbottom_refresh_rmd=0x7f030038;
    public static final int listitem_addrmgr=0x7f030039;
    public static final int listitem_babycollect=0x7f03003a;
    public static final int listitem_blacklist=0x7f03003b;
    public static final int listitem_collect_shop=0x7f03003c;
    public static final int listitem_comment=0x7f03003d;
    public static final int listitem_commodity_stream=0x7f03003e;
    public static final int listitem_friendlist=0x7f03003f;
    public static final int listitem_friendlist_a=0x7f030040;
    public static final int listitem_msg_comment_my=0x7f030041;
    public static final int listitem_msg_comment_reply=0x7f030042;
    public static final int listitem_recommend=0x7f030043;
    public static final int listitem_sajiaomgr=0x7f030044;
    public static final int listitem_subject_directory=0x7f030045;
    public static final int listitem_toprank=0x7f030046;
    public static final int listitem_userproducts=0x7f030047;
    public static final int listitem_weibofriends=0x7f030048;
    public static final int listtop=0x7f030049;
    public static final int listtop_10tran=0x7f03004a;
    public static final int listtop_30tran=0x7f03004b;
    public static final int listtop_collect=0x7f03004c;
    public static final int listtop_friendlist=0x7f03004d;
    public static final int listtop_friendlist_a=0x7f03004e;
    public static final int listtop_searchfriend=0x7f03004f;
    public static final int listtop_special=0x7f030050;
    public static final int listtop_stroll=0x7f030051;
    public static final int listtop_weibolist=0x7f030052;
    public static final int loading_more=0x7f030053;
    public static final int login_cuiniao=0x7f030054;
    public static final int mainnavigation_a=0x7f030055;
    public static final int mainspitpraise_layout=0x7f030056;
    public static final int marryview=0x7f030057;
    public static final int menu_personcenter=0x7f030058;
    public static final int menu_share=0x7f030059;
    public static final int message_center=0x7f03005a;
    public static final int message_chatting=0x7f03005b;
    public static final int message_chatting_friend_item=0x7f03005c;
    public static final int message_chatting_myself_item=0x7f03005d;
    public static final int message_management=0x7f03005e;
    public static final int message_page=0x7f03005f;
    public static final int message_page_item=0x7f030060;
    public static final int modify_pwd=0x7f030061;
    public static final int moneyview=0x7f030062;
    public static final int moresetting=0x7f030063;
    public static final int new_friend=0x7f030064;
    public static final int new_friend_item=0x7f030065;
    public static final int notice_page=0x7f030066;
    public static final int notice_page_item=0x7f030067;
    public static final int occupationview=0x7f030068;
    public static final int perfect_account=0x7f030069;
    public static final int personsetting_a=0x7f03006a;
    public static final int phone_register=0x7f03006b;
    public static final int praiselist_item=0x7f03006c;
    /**
     * ptr_header is also a style, 0x7f0a0014 in R$style. Passing this layout id where a style id
     * is expected points at a different resource, because only the name is shared.
     */
    public static final int ptr_header=0x7f03006d;
    public static final int recommendpage_a=0x7f03006e;
    public static final int register=0x7f03006f;
    public static final int reset_password=0x7f030070;
    public static final int sajiao_item=0x7f030071;
    public static final int sayhilayout=0x7f030072;
    public static final int sendmessage=0x7f030073;
    public static final int setting=0x7f030074;
    public static final int sexview=0x7f030075;
    public static final int shareedit=0x7f030076;
    public static final int softupdate=0x7f030077;
    /**
     * subject_directory is also a string name, 0x7f090053. Which class the constant comes from
     * decides which resource is addressed.
     */
    public static final int subject_directory=0x7f030078;
    public static final int systemsetting=0x7f030079;
    public static final int tag_filter=0x7f03007a;
    public static final int tag_filter_item=0x7f03007b;
    public static final int tagview=0x7f03007c;
    public static final int toast=0x7f03007d;
    public static final int user_detail=0x7f03007e;
    public static final int user_management=0x7f03007f;
    public static final int userinfo_new=0x7f030080;
    public static final int userpagenew=0x7f030081;
    public static final int waterfall_item=0x7f030082;
    public static final int webview_anyview=0x7f030083;
    public static final int webview_jump=0x7f030084;
    public static final int webviewexternalinfo_layout=0x7f030085;
    public static final int webviewinfo_layout=0x7f030086;
    public static final int webviewlogin=0x7f030087;
    public static final int weibologin_bind=0x7f030088;
    public static final int weibologin_login=0x7f030089;
    /**
     * The low half 0x008a is 8 × 16 + 10 = 138, the highest layout index.
     */
    public static final int welcome=0x7f03008a;
}
