/*
 * Opens LoginCuiniaoActivity from the contacts page on click. The page is not finished, so it
 * remains on the back stack while the login screen is open.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class ContactsLoginListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  ContactsLoginListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, LoginCuiniaoActivity.class);
    this.activity.startActivity(localIntent);
  }
}
