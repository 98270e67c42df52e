/*
 * Empties the contacts page search box on click. Any text watcher on that field sees this as an
 * edit to empty text.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ClearSearchListener
  implements View.OnClickListener
{
  final ContactsPageActivity activity;
  
  ClearSearchListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.searchEdit.setText("");
  }
}
