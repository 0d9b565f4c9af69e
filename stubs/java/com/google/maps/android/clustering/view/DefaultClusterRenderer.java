// Stand-in for android-maps-utils clustering, which needs Google Maps (itself a stand-in here, as its
// renderer needs the Google Play services app). Own code, written from what the app calls: every
// item gets its own marker, nothing is grouped.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/**
 * Dresses the marker of each item before the ClusterManager adds it; subclasses change the
 * MarkerOptions (icon, title, snippet). By default the item's own title and snippet stay.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
    }

    public void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Colour of a cluster of clusterSize items. Nothing is grouped in this stand-in, so it is not
     * asked for; it is here for subclasses to override.
     */
    protected int getColor(int clusterSize) {
        return Color.BLUE;
    }
}
