// Stand-in for Google Maps (play-services-maps): its renderer needs the Google Play services app,
// absent here. Own code, written from what the app calls; the map keeps what is set on it, so it
// can be read back, and draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
