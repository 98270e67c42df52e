/*
 * Validates the three password fields of the change-password screen and, if they pass, sends the
 * change request through an HTTP task whose replies go to the screen's handler. The soft keyboard
 * is hidden first.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class SettingPwSubmitClick implements View.OnClickListener
{

    SettingPwSubmitClick( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        InputMethodManager inputManager = (InputMethodManager)this.activity
                .getSystemService( Context.INPUT_METHOD_SERVICE );
        if( inputManager != null )
        {
            inputManager.hideSoftInputFromWindow( v.getWindowToken(), 0 );
        }
        // All three values are trimmed, so surrounding spaces neither count toward the length nor
        // go into the request.
        String original = this.activity.oldPwEdit.getText().toString().trim();
        String newPw = this.activity.newPwEdit.getText().toString().trim();
        String confirm = this.activity.confirmPwEdit.getText().toString().trim();

        // Only a minimum of 6 characters is checked; e.g. "abc12" (5) shows the 6-16 character
        // hint and moves focus to the new-password field.
        if( newPw.length() < 6 )
        {
            AppUtil.showToast( this.activity, "请输入6-16位密码，区分大小写" );
            this.activity.newPwEdit.requestFocus();
        }
        else if( confirm.length() < 6 )
        {
            // A confirmation under 6 characters is reported as a mismatch, with focus moved to the
            // confirmation field.
            AppUtil.showToast( this.activity, "两次输入的密码不一致" );
            this.activity.confirmPwEdit.requestFocus();
        }
        else if( newPw.equals( confirm ) )
        {
            // Matching values replace the screen's HTTP task with a new one reporting to the
            // screen's handler; the old password is sent unchecked.
            this.activity.httpTask = new HttpRequestTask(
                    this.activity, this.activity.handler, 0, (byte) 0 );
            this.activity.httpTask.request( SettingPwActivity.buildChangePwUrl(
            		ApiUrls.changePasswordUrl, AppConfig.userId, original, newPw ), 0, 0 );
        }
        else
        {
            // Different values of at least 6 characters each show the mismatch toast without
            // moving focus.
            AppUtil.showToast( this.activity, "两次输入的密码不一致" );
        }
    }

    final SettingPwActivity activity;
}
