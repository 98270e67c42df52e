/*
 * Runs the update screen's startDownload on a separate thread so that the download does not block
 * the caller.
 */
package com.zalsalin.melvivio.Activity;

final class SoftUpdateThread extends Thread
{

    SoftUpdateThread( SoftUpdateActivity activity )
    {
        this.activity = activity;
    }
    
    public void run()
    {
        this.activity.startDownload();
    }

    final SoftUpdateActivity activity;
}
