package com.zalsalin.melvivio.view;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {

    /**
     * Receives the wheel itself rather than the old and new values.
     */
    void onChanged(WheelView wheel);
}
