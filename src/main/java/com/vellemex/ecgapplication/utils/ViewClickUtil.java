/*
 * Gives touch feedback by dimming a view to 0.8 alpha on press and restoring full alpha on
 * release.
 */
package com.vellemex.ecgapplication.utils;

import android.view.MotionEvent;
import android.view.View;

public class ViewClickUtil {
    public static void viewClick(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1f);
                        break;
                }
                // Hands the event to the view's own handling, so clicks still fire.
                return v.onTouchEvent(event);
            }
        });
    }
}
