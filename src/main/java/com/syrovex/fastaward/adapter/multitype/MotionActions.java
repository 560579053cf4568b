/*
 * Maps a MotionEvent action code to the name of its constant, covering five basic actions only.
 */
package com.syrovex.fastaward.adapter.multitype;

import android.view.MotionEvent;

public class MotionActions {

    public static String getActionName(int action) {
        // Fallback for any other code: for example ACTION_POINTER_DOWN (5) returns this text with
        // id=5. The raw int is compared as given and no masking happens here.
        String actionName = "Unknow:id=" + action;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionName = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                actionName = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                actionName = "ACTION_OUTSIDE";
                break;
        }

        return actionName;
    }
}
