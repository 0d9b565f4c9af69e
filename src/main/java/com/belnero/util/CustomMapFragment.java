/*
 * Puts a MapWrapperLayout between the map fragment and its container so touches on the map can
 * reach a drag listener, while getView still returns the map's own view instead of the wrapper.
 */
package com.belnero.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;

public class CustomMapFragment extends MapFragment {

    private MapWrapperLayout mMapWrapperLayout;
    private View mOriginalView;

    @Override
    public View getView() {
        return mOriginalView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mOriginalView = super.onCreateView(inflater, parent, savedInstanceState);
        mMapWrapperLayout = new MapWrapperLayout(getActivity());
        mMapWrapperLayout.addView(mOriginalView);
        return mMapWrapperLayout;
    }

    /**
     * Valid only after onCreateView has run; before that the wrapper field is null and this call
     * throws NullPointerException.
     */
    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mMapWrapperLayout.setOnDragListener(onDragListener);
    }
}
