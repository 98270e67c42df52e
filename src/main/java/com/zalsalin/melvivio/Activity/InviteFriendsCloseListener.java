/*
 * Click handler that closes its InviteFriendsActivity by calling finish, whichever view the
 * listener is attached to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InviteFriendsCloseListener implements View.OnClickListener {

    final InviteFriendsActivity activity;

    InviteFriendsCloseListener(InviteFriendsActivity invitefriendsactivity) {
        super();
        activity = invitefriendsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
