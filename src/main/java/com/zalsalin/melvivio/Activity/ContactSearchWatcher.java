/*
 * Filters the contacts page as the user types in its search box. On tab 0 it searches the friend
 * list and on tab 1 the group list, through the activity's contactSearcher. Results go into the
 * adapter for that tab, and the clear button is shown only while the text is non-empty. Any other
 * tab value updates only the clear button.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;

import java.util.ArrayList;

final class ContactSearchWatcher
  implements TextWatcher
{
  final ContactsPageActivity activity;
  
  ContactSearchWatcher(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void afterTextChanged(Editable paramEditable) {}
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() > 0) {
      this.activity.clearButton.setVisibility(View.VISIBLE);
    } else {
      this.activity.clearButton.setVisibility(View.GONE);
    }
    ResultData localResultData;
    if (this.activity.currentTab == 0)
    {
      // Friend matches are re-sorted with sortContacts before display, while group matches on tab
      // 1 are shown in searcher order.
      localResultData = this.activity.contactSearcher.search(paramCharSequence.toString(), UserInfo.friendList);
      if ((localResultData != null) && (localResultData.records.size() != 0))
      {
        localResultData.records = ContactsPageActivity.sortContacts(localResultData.records);
        this.activity.resultList.setVisibility(View.VISIBLE);
        this.activity.friendAdapter.setContacts(localResultData.records);
        this.activity.friendAdapter.notifyDataSetChanged();
        this.activity.resultsPanel.setVisibility(View.VISIBLE);
        return;
      }
      // With no friend match, the list stays visible but is emptied. The results panel goes
      // invisible but keeps its layout space.
      this.activity.resultList.setVisibility(View.VISIBLE);
      this.activity.friendAdapter.setContacts(new ArrayList());
      this.activity.friendAdapter.notifyDataSetChanged();
      this.activity.resultsPanel.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.activity.currentTab == 1)
    {
      localResultData = this.activity.contactSearcher.search(paramCharSequence.toString(), UserInfo.groupList);
      if ((localResultData != null) && (localResultData.records.size() != 0))
      {
        this.activity.resultList.setVisibility(View.VISIBLE);
        this.activity.groupAdapter.setContacts(localResultData.records);
        this.activity.groupAdapter.notifyDataSetChanged();
        return;
      }
      // With no group match, the group adapter keeps its old rows; only the list is hidden.
      this.activity.resultList.setVisibility(View.GONE);
    }
  }
}
