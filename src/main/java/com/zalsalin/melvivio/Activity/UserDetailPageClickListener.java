/*
 * Opens the user page for the user on the detail screen. It passes the id, nickname, url and
 * relation (under the key "black") and marks "userdetail" true. It waits for a result under
 * request code 10.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class UserDetailPageClickListener implements View.OnClickListener {
    UserDetailPageClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View v) {
        Intent p = new Intent(activity, UserPageActivityA.class);
        p.putExtra("userid", activity.userId);
        p.putExtra("nickname", activity.nickname);
        p.putExtra("url", activity.url);  
        p.putExtra("black", activity.relation);       
        p.putExtra("userdetail", true);
        activity.startActivityForResult(p, 10);
    }

    final UserDetailActivity activity;
}
