/*
 * Keeps the change-password screen's buttons in step with its three fields after every edit:
 * submit is wired and styled only when all three hold text, and each field's clear button is shown
 * only while that field is non-empty. All three fields are re-read on every call, so the result
 * does not depend on which field changed.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class SettingPwTextWatcher implements TextWatcher 
{

    SettingPwTextWatcher( SettingPwActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged( Editable s )
    {
        String original = this.activity.oldPwEdit.getText().toString();
        String newPw = this.activity.newPwEdit.getText().toString();
        String confirm = this.activity.confirmPwEdit.getText().toString();
        // Text is not trimmed here, so a field holding only spaces counts as filled and enables
        // submit; the submit click trims it and applies its own checks.
        if( original.equals( "" ) || newPw.equals( "" ) || confirm.equals( "" ) )
        {
            // Removing the listener, not just the restyling, is what stops a click from submitting
            // while a field is empty.
            this.activity.submitButton.setOnClickListener( null );
            this.activity.submitButton.setBackgroundResource( R.drawable.login_round_black );
        }
        else
        {
            this.activity.submitButton.setOnClickListener( this.activity.submitClickListener );
            AppConfig.applyBackground( this.activity.submitButton );
        }
        if( original.equals( "" ) )
        {
            this.activity.clearOldButton.setVisibility( View.GONE );
        }
        else
        {
            this.activity.clearOldButton.setVisibility( View.VISIBLE );
        }
        if( newPw.equals( "" ) )
        {
            this.activity.clearNewButton.setVisibility( View.GONE );
        }
        else
        {
            this.activity.clearNewButton.setVisibility( View.VISIBLE );
        }
        if( confirm.equals( "" ) )
        {
            this.activity.clearConfirmButton.setVisibility( View.GONE );
        }
        else
        {
            this.activity.clearConfirmButton.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
        
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        
    }

    final SettingPwActivity activity;
}
