/*
 * Opens NewFriendActivity from the contacts page, passing the page's newFriendCount as the num
 * extra. The value is read at click time, so the new screen gets whatever the field holds then.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class NewFriendListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  NewFriendListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, NewFriendActivity.class);
    localIntent.putExtra("num", this.activity.newFriendCount);
    this.activity.startActivity(localIntent);
  }
}
