/*
 * Treats a touch that ends close to where it started as a tap, and then raises the soft keyboard
 * for the old-password field.
 */
package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class SettingPwTouchListener implements View.OnTouchListener 
{

    SettingPwTouchListener( SettingPwActivity activity )
    {
        this.activity = activity;
        this.downX = 0.0F;
        this.downY = 0.0F;
    }

    public final boolean onTouch( View v, MotionEvent event )
    {
        switch( event.getAction() )
        {
        case MotionEvent.ACTION_DOWN:
            this.downX = event.getX();
            this.downY = event.getY();
            break;

        case MotionEvent.ACTION_UP:
            float upX = event.getX();
            float upY = event.getY();
            float absX = Math.abs( this.downX - upX );
            float absY = Math.abs( this.downY - upY );
            // The 15-pixel tolerance is scaled from a 480-pixel-wide screen, e.g. screenWidth 720
            // gives ratio 1.5 and a 22.5-pixel limit on each axis.
            float ratio = AppUtil.screenWidth / 480F;
            if( absX < 15F * ratio && absY < 15F * ratio )
            {
                AppUtil.showSoftInput( this.activity.oldPwEdit, this.activity );
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

    final SettingPwActivity activity;
    float downX;
    float downY;
}
