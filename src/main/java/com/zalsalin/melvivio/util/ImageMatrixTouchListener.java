/*
 * Pans and pinch-zooms an ImageView by editing a Matrix and writing it back to the view after
 * every touch event. A down event copies the view's current matrix and records the start point. A
 * second finger switches to zoom and records the finger distance and midpoint. Each move rebuilds
 * the matrix from savedMatrix, so an offset or ratio always measures from the gesture's start and
 * never adds up event by event. The view must be an ImageView, or the casts throw. Android applies
 * the matrix only when the view's scale type is MATRIX.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageMatrixTouchListener implements View.OnTouchListener {
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // 0: none, 1: drag, 2: zoom
    int mode = 0;

    PointF startPoint = new PointF();

    PointF midPoint = new PointF();

    float oldDistance = 1f;

    /**
     * Straight-line distance between pointers 0 and 1. For example, (0,0) and (30,40) give 50. It
     * needs two pointers down.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
            // Starting from the view's own matrix keeps the image where it was when the new
            // gesture begins.
            matrix.set(((ImageView) v).getImageMatrix());
            savedMatrix.set(matrix);
            startPoint.set(event.getX(), event.getY());
            mode = 1;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            oldDistance = spacing(event);
            // Fingers 10 px or less apart are ignored, so mode stays at drag and no zoom starts.
            if (oldDistance > 10f) {
                savedMatrix.set(matrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2,
                        (event.getY(0) + event.getY(1)) / 2);
                mode = 2;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger ends the gesture. Further moves change nothing until a new
            // first-finger down.
            mode = 0;
            break;

        case MotionEvent.ACTION_MOVE:

            // Drag moves the image by the total offset from startPoint. A finger at (150,80) after
            // starting at (100,100) translates the saved matrix by (50,-20).
            if (mode == 1) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - startPoint.x, event.getY()
                        - startPoint.y);
            } else if (mode == 2) {
                float newDistance = spacing(event);
                if (newDistance > 10f) {
                    matrix.set(savedMatrix);
                    // The ratio is taken against the distance recorded at the start. If it was 100
                    // and is now 150, the image scales by 1.5 about midPoint.
                    float scale = newDistance / oldDistance;
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            mode = 0;
            break;

        }

        ((ImageView) v).setImageMatrix(matrix);
        // Returning true consumes the event, so later move and up events for this gesture still
        // reach this listener.
        return true;
    }
}
