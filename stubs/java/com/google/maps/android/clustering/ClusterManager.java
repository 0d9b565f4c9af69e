// Stand-in for android-maps-utils clustering, which needs Google Maps (itself a stand-in here, as its
// renderer needs the Google Play services app). Own code, written from what the app calls: every
// item gets its own marker, nothing is grouped.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts items on a map as markers: each added item gets a marker at once, dressed by the renderer's
 * onBeforeClusterItemRendered; a new renderer redraws them all.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {

    private final GoogleMap map;
    private final Map<T, Marker> markers = new LinkedHashMap<>();
    private DefaultClusterRenderer<T> renderer;
    private boolean animation = true;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
        List<T> items = new ArrayList<>(markers.keySet());
        clearItems();
        for (T item : items)
            addItem(item);
    }

    /**
     * Kept only: markers appear without animation here anyway.
     */
    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void addItem(T item) {
        MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle()).snippet(item.getSnippet());
        renderer.onBeforeClusterItemRendered(item, options);
        Marker old = markers.put(item, map.addMarker(options));
        if (old != null)
            old.remove();
    }

    public void clearItems() {
        for (Marker marker : markers.values())
            marker.remove();
        markers.clear();
    }

    /**
     * No click listener of its own: returns false, so the map shows the marker's info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Items are not grouped by zoom, so a camera move changes nothing.
     */
    @Override
    public void onCameraIdle() {
    }
}
