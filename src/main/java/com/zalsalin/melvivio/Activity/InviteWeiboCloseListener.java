/*
 * Click handler that closes its InviteWeiboActivity through finish, whichever view it is attached
 * to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InviteWeiboCloseListener implements View.OnClickListener {
    final InviteWeiboActivity activity;

    InviteWeiboCloseListener(InviteWeiboActivity inviteweiboactivity) {
        super();
        activity = inviteweiboactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
