package com.zalsalin.melvivio.data;

import java.io.Serializable;

/**
 * One friend or contact row, as the friend list, the blacklist, the contacts and the IM friend
 * sync read it from the server and keep it in the friend cache.
 */
public final class UserInfo implements Serializable {
	/** relation values */
	public static final int SELF = 2;
	public static final int FRIEND = 1;
	/** isBlack value of a blacklisted user */
	public static final int BLACK_FLAG = 2;
	public static final int black = BLACK_FLAG;
	/** ChatUtil.parseStatus value when the other user refuses messages */
	public static final int MESSAGE_REFUSED = 2;
	/** contact search tabs */
	public static final int friendList = 0;
	public static final int groupList = 1;
	/** the rows ActivityHelper.search looks in: the blacklisted ones */
	public static final int searchField = BLACK_FLAG;

	public int userId;
	public int id;
	public String username;
	public String name;
	public String nickname;
	public String iconSrc;
	public String avatar;
	public String avatarUrl;
	public String pageUrl;
	public String userPage;
	public int relation;
	public int isBlack;
	public int blackFlag;
	public int userType;
	public String addrName;
	public String pinyin;
	public String initials;
	public char sectionLetter;
	public String commRecord;
}
