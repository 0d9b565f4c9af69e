/*
 * A FrameLayout that shows every touch event to an optional listener before normal dispatch. The
 * listener only observes the event, and the event still reaches the child map view.
 */
package com.belnero.util;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout {

    private MapWrapperLayout.OnDragListener mOnDragListener;
    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    public MapWrapperLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null) {
            mOnDragListener.onDrag(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDragListener(MapWrapperLayout.OnDragListener mOnDragListener) {
        this.mOnDragListener = mOnDragListener;
    }
}
