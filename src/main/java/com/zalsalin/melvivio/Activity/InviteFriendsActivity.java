package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * Invites a phone contact who does not use the app (extras userName = the inviter's nickname,
 * name and number of the contact): the invitation goes by SMS.
 */
public class InviteFriendsActivity extends Activity {
	String nickName;
	private String number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefriends_layout);
		nickName = getIntent().getStringExtra("userName");
		number = getIntent().getStringExtra("number");
		ICNTitleView titleView = (ICNTitleView) findViewById(R.id.invitefriends_title);
		titleView.setTitle(getString(R.string.social_invite));
		titleView.setLeftClickListener(new InviteFriendsCloseListener(this));
		((TextView) findViewById(R.id.invitefriends_text)).setText(getString(R.string.social_invite_contact,
				getIntent().getStringExtra("name")));
		findViewById(R.id.invitefriends_share).setOnClickListener(new InviteFriendsShareListener(this));
	}

	/** The text goes to the contact's number as an SMS. */
	void shareInviteText(String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		startActivity(intent);
		finish();
	}
}
