// Stand-in for MapLibre's org.maplibre.android.maps.Projection (Android map SDK, whose native
// renderer cannot run here): plain Web Mercator with 512-pixel tiles, the camera target at the
// screen origin.
package org.maplibre.android.maps;

import android.graphics.PointF;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

public final class Projection {
    private final double worldSize;
    private final double originX;
    private final double originY;

    /**
     * Bearing and tilt play no part, as this CameraPosition holds neither; MapLibre's projection
     * turns and tilts with the camera.
     */
    Projection(CameraPosition camera) {
        worldSize = 512.0 * Math.pow(2.0, camera.zoom);
        originX = x(camera.target.getLongitude());
        originY = y(camera.target.getLatitude());
    }

    private double x(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return new PointF((float) (x(latLng.getLongitude()) - originX), (float) (y(latLng.getLatitude()) - originY));
    }

    public LatLng fromScreenLocation(PointF point) {
        double x = point.x + originX;
        double y = point.y + originY;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, x / worldSize * 360.0 - 180.0);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return 40_075_016.686 * Math.cos(Math.toRadians(latitude)) / worldSize;
    }
}
