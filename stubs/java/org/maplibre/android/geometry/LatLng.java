// Stand-in for MapLibre's org.maplibre.android.geometry.LatLng (Android map SDK, whose native
// renderer cannot run here): a plain latitude/longitude pair.
package org.maplibre.android.geometry;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
