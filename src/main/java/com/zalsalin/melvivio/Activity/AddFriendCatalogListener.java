/*
 * Handles a click on the contacts page by opening the AddFriendCatalog screen from that activity.
 * The contacts page is not finished, so Back returns to it.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class AddFriendCatalogListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  AddFriendCatalogListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, AddFriendCatalog.class);
    this.activity.startActivity(localIntent);
  }
}
