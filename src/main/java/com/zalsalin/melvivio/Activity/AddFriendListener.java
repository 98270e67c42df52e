/*
 * Handles a click on the contacts page by opening AddFriendActivity with isFindFriend set to
 * false.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class AddFriendListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  AddFriendListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, AddFriendActivity.class);
    localIntent.putExtra("isFindFriend", false);
    this.activity.startActivity(localIntent);
    // Finishing here removes the contacts page from the back stack, so leaving AddFriendActivity
    // does not return to it.
    this.activity.finish();
  }
}
