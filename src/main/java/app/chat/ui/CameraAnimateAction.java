/*
 * Builds a no-argument function that moves the map camera to one LocationPoint. When invoked, it
 * reads the MapLibreMap from a Compose state and animates the camera to the point's latitude and
 * longitude. Both branches of the switch run the same steps, so the kind value does not change the
 * outcome.
 */
package app.chat.ui;

import app.location.LocationPoint;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraAnimateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final LocationPoint target;
    /**
     * Holds the map instance. While it holds null, invoke does nothing.
     */
    public final androidx.compose.runtime.MutableState mapHolder;

    public CameraAnimateAction(LocationPoint locationPoint, androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.target = locationPoint;
        this.mapHolder = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MapLibreMap mapLibreMap = (MapLibreMap) this.mapHolder.getValue();
                // Skips the animation while no map is held yet, rather than failing on a null map.
                if (mapLibreMap != null) {
                    LocationPoint locationPoint = this.target;
                    // CameraUpdateFactory.newLatLng only changes the centre, so the current zoom,
                    // tilt and bearing stay as they are.
                    mapLibreMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locationPoint.latitude, locationPoint.longitude)));
                }
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0 also lands here, with the same effect as case 0.
            default:
                MapLibreMap mapLibreMap2 = (MapLibreMap) this.mapHolder.getValue();
                if (mapLibreMap2 != null) {
                    LocationPoint locationPoint2 = this.target;
                    mapLibreMap2.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locationPoint2.latitude, locationPoint2.longitude)));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
