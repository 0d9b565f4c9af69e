/*
 * Cluster renderer for GpsPosition map items. It gives each single marker the item's own icon,
 * title and snippet instead of the default marker look.
 */
package com.belnero.util;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.belnero.model.user.GpsPosition;

public class OwnIconRendered extends DefaultClusterRenderer<GpsPosition>
{

    public OwnIconRendered(Context context, GoogleMap map, ClusterManager<GpsPosition> clusterManager)
    {
        super(context, map, clusterManager);
    }

    @Override
    public void onBeforeClusterItemRendered(GpsPosition gpsPosition, MarkerOptions markerOptions)
    {
        // The options are filled in before super is called, so the base renderer builds the marker
        // from them.
        markerOptions.icon(gpsPosition.getIcon());
        markerOptions.snippet(gpsPosition.getSnippet());
        markerOptions.title(gpsPosition.getTitle());
        super.onBeforeClusterItemRendered(gpsPosition, markerOptions);
    }

}
