/*
 * Removes the shown user from the blacklist when clicked. It does no login check before sending.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class UserManagementUnblockListener implements View.OnClickListener {
    UserManagementUnblockListener(UserManagementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.requestSender = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
        // The URL keeps the "?uid=...&oid=" shape that the handler parses to update the relation
        // cache.
        String url = ApiUrls.REMOVE_BLACKLIST_URL + "?uid=" + activity.userId + "&oid=" + AppConfig.userId;
        // The last argument, 4, matches the handler's remove-blacklist branch.
        activity.requestSender.request(url, 4, 4);
    }

    final UserManagementActivity activity;
}
