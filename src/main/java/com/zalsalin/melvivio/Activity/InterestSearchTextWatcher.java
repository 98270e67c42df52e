/*
 * Shows the search field's clear button while the text holds anything besides spaces, and removes
 * it from layout with GONE otherwise. The other two callbacks do nothing.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InterestSearchTextWatcher implements TextWatcher {
    final InterestActivity activity;

    InterestSearchTextWatcher(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming makes a field that holds only spaces count as empty.
        if (!"".equals(editable.toString().trim()))
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        else
            activity.clearSearchButton.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {}
}
