package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * Invites a Weibo friend who does not use the app (extras sinaNickName, sinaUid): the invitation is
 * posted through WeiboLoginActivity (actionType weiboFriend).
 */
public class InviteWeiboActivity extends Activity {
	String sinaNickName;
	long sinaUid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_weibo_layout);
		sinaNickName = getIntent().getStringExtra("sinaNickName");
		sinaUid = getIntent().getLongExtra("sinaUid", 0L);
		ICNTitleView titleView = (ICNTitleView) findViewById(R.id.inviteweibo_title);
		titleView.setTitle(getString(R.string.social_invite));
		titleView.setLeftClickListener(new InviteWeiboCloseListener(this));
		((TextView) findViewById(R.id.inviteweibo_text)).setText(getString(R.string.social_invite_contact, sinaNickName));
		findViewById(R.id.inviteweibo_share).setOnClickListener(new InviteWeiboFriendListener(this));
	}
}
