/*
 * Closes the contacts page on click, returning no result or data to the screen beneath it.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ContactsFinishListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  ContactsFinishListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
