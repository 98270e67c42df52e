/*
 * Closes the tag filter screen by finishing the activity it was built with.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class TagFilterCloseListener implements View.OnClickListener {
    TagFilterCloseListener(TagFilterActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        activity.finish();
    }

    final TagFilterActivity activity;
}
