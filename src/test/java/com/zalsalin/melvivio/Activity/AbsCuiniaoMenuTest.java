package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.message.MessageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The option menu the chat, message and comment rows open. */
@RunWith(RobolectricTestRunner.class)
public class AbsCuiniaoMenuTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The option menu shows its title and items and hands the picked index to the callback. */
	@Test
	public void menuReturnsPickedIndex() {
		final int[] picked = {-1};
		AbsCuiniaoMenu.setFinishCallback(new MessageCallback() {
			@Override
			public void onEvent(int event) {
				picked[0] = event;
			}
		});
		Intent intent = new Intent(app, AbsCuiniaoMenu.class);
		intent.putExtra("title", "选择操作");
		intent.putExtra("items", new String[] {"回复", "删除", "取消"});
		AbsCuiniaoMenu menu = Robolectric.buildActivity(AbsCuiniaoMenu.class, intent).setup().get();
		assertEquals("选择操作", ((TextView) menu.findViewById(R.id.cuiniao_title)).getText().toString());
		ListView list = (ListView) menu.findViewById(R.id.cuiniao_list);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(1, picked[0]);
		assertTrue(menu.isFinishing());
	}
}
