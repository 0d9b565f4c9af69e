// Stand-in for Google Maps (play-services-maps): its renderer needs the Google Play services app,
// absent here. Own code, written from what the app calls; the map keeps what is set on it, so it
// can be read back, and draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Screen pixels to positions for the camera of the moment it was taken, in the Web Mercator
 * projection: at zoom z the world is 256 dp * 2^z wide, and the camera target is at the centre of
 * the map view.
 */
public final class Projection {

    private final LatLng target;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height, float density) {
        this.target = target;
        this.worldSize = worldSize(zoom, density);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(target.longitude) * worldSize + point.x - width / 2.0;
        double y = worldY(target.latitude) * worldSize + point.y - height / 2.0;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    // Position across the world map, 0 at longitude -180 and 1 at +180.
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    // Position down the world map, 0 at the top (about latitude 85) and 1 at the bottom.
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
