/*
 * Filters the contact list as the search field changes. Each edit with non-blank text runs a
 * search through the activity's contactDao and shows the result in the list adapter. Blank text
 * only hides the clear button, and only afterTextChanged does any work.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;

final class AddContactsSearchTextWatcher implements TextWatcher {

    final AddContactsActivity activity;

    AddContactsSearchTextWatcher(AddContactsActivity addcontactsactivity) {
        super();
        activity = addcontactsactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming makes text of only spaces count as empty, but the search below gets the
        // untrimmed text, so " ab " is searched with its spaces.
        if (!"".equals(editable.toString().trim())) {
        	activity.clearButton.setVisibility(View.VISIBLE);
        	activity.contacts.clear();
        	activity.contacts = activity.contactDao.search(editable.toString());
        	// An empty result shows the footer and removes the list from layout, while a non-empty
        	// result hides the footer and reloads the adapter with the current background style.
        	if(activity.contacts!=null && activity.contacts.size()<=0){
        		activity.footerLayout.setVisibility(View.VISIBLE);
        		activity.contactList.setVisibility(View.GONE);
        	}else{
        		activity.footerLayout.setVisibility(View.INVISIBLE);
        		activity.contactList.setVisibility(View.VISIBLE);
        		activity.adapter.setData(activity.contacts, AppConfig.backgroundStyle);
        		activity.adapter.notifyDataSetChanged();
        	}
        } else {
        	activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {}
}
