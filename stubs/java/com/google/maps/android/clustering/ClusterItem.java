// Stand-in for android-maps-utils clustering, which needs Google Maps (itself a stand-in here, as its
// renderer needs the Google Play services app). Own code, written from what the app calls: every
// item gets its own marker, nothing is grouped.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * An item that a ClusterManager puts on the map.
 */
public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
