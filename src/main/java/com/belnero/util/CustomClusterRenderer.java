/*
 * Draws clustered GpsPosition markers on a Google map in green. Each single item gets the default
 * pin tinted with the green hue before it is added, and every cluster bubble gets Color.GREEN
 * whatever its size.
 */
package com.belnero.util;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.belnero.model.user.GpsPosition;

public class CustomClusterRenderer extends DefaultClusterRenderer<GpsPosition> {

    public CustomClusterRenderer(Context context, GoogleMap map,
                           ClusterManager<GpsPosition> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    public void onBeforeClusterItemRendered(GpsPosition position, MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
    }

    @Override
    public int getColor(int clusterSize) {
        // clusterSize is ignored, so a cluster of 2 and a cluster of 500 share one colour.
        return Color.GREEN;
    }
}
