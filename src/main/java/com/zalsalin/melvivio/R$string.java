/*
 * Maps each string name to its int resource id, the form taken by calls such as Context.getString
 * or TextView.setText(int). Every id shares the upper half 0x7f09, and across the 97 fields the
 * low halves cover 0x0000 through 0x0060 exactly once. The fields are ordered by name, not by id,
 * so neighbouring lines can hold ids that are far apart. The values are compile-time constants
 * that javac copies into each class using them.
 */
package com.zalsalin.melvivio;

public final class R$string {
    /**
     * addcontacts_fail is 0x5a while addcontacts_start, listed after it, is 0x59. Because the
     * listing is alphabetical, id order cannot be read from line order.
     */
    public static final int addcontacts_fail=0x7f09005a;
    public static final int addcontacts_start=0x7f090059;
    public static final int addweibofriend=0x7f09005b;
    /**
     * app_name has the low half 0x0000, the smallest string id.
     */
    public static final int app_name=0x7f090000;
    public static final int attention=0x7f090012;
    /**
     * cancel and ok, like every id here, are constant expressions, so they can appear together as
     * case labels in one switch over string ids.
     */
    public static final int cancel=0x7f090015;
    public static final int clear_search_record=0x7f090044;
    public static final int close=0x7f090017;
    public static final int collect_login=0x7f090029;
    public static final int contacts_login=0x7f09002b;
    public static final int del_pic=0x7f09001c;
    public static final int delete_all=0x7f090013;
    public static final int desc=0x7f090051;
    public static final int fahuosudu=0x7f09004b;
    public static final int fuwutaidu=0x7f09004c;
    public static final int haopinglv=0x7f09004d;
    public static final int input_keyword=0x7f090045;
    public static final int invite_share_friend=0x7f09000a;
    public static final int invite_share_qq=0x7f090009;
    public static final int invite_share_sina=0x7f09000c;
    public static final int invite_share_sms=0x7f090008;
    public static final int invite_share_wx=0x7f09000b;
    public static final int keyword=0x7f090043;
    public static final int left_yinhao=0x7f090046;
    public static final int listitem_share_email=0x7f090006;
    public static final int listitem_share_friend=0x7f090003;
    public static final int listitem_share_qq=0x7f090002;
    public static final int listitem_share_sina=0x7f090005;
    public static final int listitem_share_sms=0x7f090001;
    public static final int listitem_share_wx=0x7f090004;
    public static final int location_fail=0x7f09003f;
    public static final int locationing=0x7f09003e;
    public static final int message_login=0x7f09002a;
    public static final int miaoshuxiangfu=0x7f09004e;
    public static final int no_nick_qq=0x7f09001f;
    public static final int no_nick_sina=0x7f09001d;
    public static final int noblacklist=0x7f090057;
    public static final int nocoupon=0x7f090058;
    public static final int nomess=0x7f090054;
    public static final int nonewfriend=0x7f090056;
    public static final int nonotice=0x7f090055;
    public static final int noremark=0x7f09005c;
    public static final int noshops=0x7f09004a;
    public static final int ok=0x7f090014;
    public static final int other_quan=0x7f09003a;
    public static final int other_shop=0x7f090039;
    public static final int other_tuan=0x7f09003b;
    public static final int please_login=0x7f090019;
    public static final int product=0x7f090042;
    /**
     * The four ptr_ strings hold the top of the range: pull_to_refresh 0x5d, release_to_refresh
     * 0x5e, refreshing 0x5f, and last_updated 0x60, the highest string id.
     */
    public static final int ptr_last_updated=0x7f090060;
    public static final int ptr_pull_to_refresh=0x7f09005d;
    public static final int ptr_refreshing=0x7f09005f;
    public static final int ptr_release_to_refresh=0x7f09005e;
    public static final int qq_share_dialog_title=0x7f09001e;
    public static final int quan_time=0x7f09003c;
    /**
     * refreshing (0x52) and ptr_refreshing (0x5f) are separate entries, so swapping one constant
     * for the other selects a different string resource.
     */
    public static final int refreshing=0x7f090052;
    public static final int right_yinhao=0x7f090047;
    public static final int sajiao_mgr_1=0x7f090026;
    public static final int sajiao_mgr_2=0x7f090027;
    public static final int sajiao_mgr_3=0x7f090028;
    public static final int search=0x7f090040;
    public static final int search_noproducts=0x7f090048;
    public static final int search_noshops=0x7f090049;
    public static final int send=0x7f090016;
    /**
     * send_failed is 0x1b and send_sucess is 0x1a, so the id order is the reverse of the name
     * order.
     */
    public static final int send_failed=0x7f09001b;
    public static final int send_sucess=0x7f09001a;
    public static final int share_cancel=0x7f090007;
    public static final int share_dialog_title=0x7f090018;
    public static final int share_edit_qq_default=0x7f09000e;
    public static final int share_edit_sina_default=0x7f09000d;
    public static final int share_invite=0x7f090035;
    public static final int share_wx_info_default=0x7f090011;
    public static final int share_wx_prod_default=0x7f09000f;
    public static final int share_wx_shop_default=0x7f090010;
    public static final int shop=0x7f090041;
    public static final int shop_address=0x7f090037;
    public static final int shop_name=0x7f090036;
    public static final int shop_tel=0x7f090038;
    public static final int shoucangshu=0x7f09004f;
    public static final int subject_directory=0x7f090053;
    public static final int suozaidi=0x7f090050;
    public static final int titlebar_text_activities=0x7f090030;
    public static final int titlebar_text_all=0x7f09002c;
    public static final int titlebar_text_discount=0x7f09002d;
    public static final int titlebar_text_form=0x7f09002f;
    public static final int titlebar_text_mylike=0x7f090031;
    public static final int titlebar_text_mylooked=0x7f090032;
    public static final int titlebar_text_recommend=0x7f09002e;
    public static final int titlebar_text_userlike=0x7f090033;
    public static final int titlebar_text_userlooked=0x7f090034;
    public static final int tuan_detail=0x7f09003d;
    public static final int wx_invite_err_ok=0x7f090022;
    public static final int wx_share_err_ok=0x7f090021;
    public static final int wx_share_err_sent_failed=0x7f090024;
    public static final int wx_share_err_unsupport=0x7f090025;
    public static final int wx_share_err_user_cancel=0x7f090023;
    public static final int wx_share_title=0x7f090020;
}
