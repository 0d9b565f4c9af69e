// Stand-in for Google Maps (play-services-maps): its renderer needs the Google Play services app,
// absent here. Own code, written from what the app calls; the map keeps what is set on it, so it
// can be read back, and draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image, made by BitmapDescriptorFactory: a drawable resource, a bitmap, or the default
 * pin in a hue. Nothing is drawn, so it only records which.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /**
     * 0 unless made by fromResource.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Null unless made by fromBitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * NaN unless made by defaultMarker.
     */
    public float getHue() {
        return hue;
    }
}
