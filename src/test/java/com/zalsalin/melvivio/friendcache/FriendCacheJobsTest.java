package com.zalsalin.melvivio.friendcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.model.Option;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.PinyinUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The local friend and favourite caches. */
@RunWith(RobolectricTestRunner.class)
public class FriendCacheJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Filled as AddWeiboFriend_result fills it from the Weibo friend list. */
	private static Option weiboFriend(long id, String name, String userId, int relation) {
		Option o = new Option();
		o.sequence = id;
		o.label = name;
		o.tag = userId;
		o.priority = relation;
		o.separator = PinyinUtil.toSortKey(name.substring(0, 1)).charAt(0);
		o.prefix = PinyinUtil.toPinyin(name);
		o.suffix = "";
		return o;
	}

	@Test
	public void weiboFriendsAreGroupedByRelationAndSearched() {
		FriendStore store = new FriendStore(context);
		store.recreateTable();
		store.insertFriend(weiboFriend(1, "张三", "u1", 1));
		store.insertFriend(weiboFriend(2, "李四", "u2", 1));
		store.insertFriend(weiboFriend(3, "王五", "u3", 0));
		store.insertFriend(weiboFriend(4, "赵六", "u4", -1));

		ArrayList friends = store.getFriends();
		assertEquals(2, friends.size());
		Option first = (Option) friends.get(0);
		assertEquals("李四", first.label);
		assertEquals("u2", first.tag);
		assertEquals(2, first.sequence);
		assertEquals("王五", ((Option) store.getNonFriends().get(0)).label);
		assertEquals("赵六", ((Option) store.getNonCuiniaoFriends().get(0)).label);
		ArrayList found = store.searchFriends("zhang");
		assertEquals(1, found.size());
		assertEquals("张三", ((Option) found.get(0)).label);

		store.recreateTable();
		assertEquals(0, store.getFriends().size());
	}

	@Test
	public void collectedItemsAreStoredAndRemoved() {
		BabyCollectStore store = new BabyCollectStore(context);
		store.clearAll();
		ItemInfo playable = new ItemInfo();
		playable.name = "101";
		playable.value = "9.90";
		playable.checked = true;
		playable.setTitle("连衣裙");
		playable.setExtra("http://x/1");
		playable.setTimestamp(77L);
		store.insertItem(playable, 5);
		store.insertRecord("102", "19.00", false, store.getFirstOrderIdx() - 1, 0, 2, "http://x/2", "外套", 0L);

		ArrayList all = store.getAll();
		assertEquals(2, all.size());
		ItemInfo first = (ItemInfo) all.get(0);
		assertEquals("102", first.name);
		assertFalse(first.checked);
		ItemInfo second = (ItemInfo) all.get(1);
		assertEquals("101", second.name);
		assertTrue(second.checked);
		assertEquals("连衣裙", second.getTitle());
		assertEquals(77L, second.getTimestamp());
		assertEquals(5, store.getMaxOrderIdx());
		assertEquals(101, store.getMaxCid());

		store.deleteItem("102");
		assertEquals(1, store.getCount());
	}

	/** Filled as NewFriendActivity.saveFriend and IMService fill a friend row. */
	private static UserInfo friend(int userId, String name, int isBlack) {
		UserInfo f = new UserInfo();
		f.userId = userId;
		f.id = userId * 10;
		f.username = name;
		f.iconSrc = "http://127.0.0.1:8090/images/" + userId + ".png";
		f.userPage = "http://127.0.0.1:8090/user?oid=7&uid=" + userId;
		f.isBlack = isBlack;
		f.pinyin = PinyinUtil.toPinyin(name);
		f.initials = PinyinUtil.toPinyinInitials(name);
		return f;
	}

	@Test
	public void friendRowsStoredAndSortedByPinyin() {
		AppConfig.userId = 7;
		ActivityHelper helper = new ActivityHelper(context);
		helper.clear();
		assertFalse(helper.hasData());
		helper.saveFriend(friend(3, "张三", UserInfo.BLACK_FLAG));
		helper.saveFriend(friend(1, "王五", UserInfo.BLACK_FLAG));
		helper.saveFriend(friend(2, "李四", UserInfo.BLACK_FLAG));
		helper.saveFriend(friend(4, "赵六", 0));

		ResultData black = helper.getResult(UserInfo.BLACK_FLAG);
		assertEquals(3, black.records.size());
		assertEquals("李四", ((UserInfo) black.records.get(0)).username);
		assertEquals("lisi", ((UserInfo) black.records.get(0)).pinyin);
		assertEquals("王五", ((UserInfo) black.records.get(1)).username);
		assertEquals("张三", ((UserInfo) black.records.get(2)).username);
		assertEquals("zs", ((UserInfo) black.records.get(2)).initials);

		ResultData found = helper.search("z", UserInfo.searchField);
		assertEquals(1, found.records.size());
		assertEquals(3, ((UserInfo) found.records.get(0)).userId);

		helper.setItemState(3, 1);
		assertEquals(2, helper.countOf(UserInfo.BLACK_FLAG));
		assertEquals(1, helper.deleteFriend(1));
		assertEquals(0, helper.deleteFriend(1));
		helper.saveFriend(friend(2, "李四", 0));
		assertEquals(0, helper.countOf(UserInfo.BLACK_FLAG));
	}
}
