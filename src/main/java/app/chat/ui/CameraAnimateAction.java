package app.chat.ui;

import app.location.LocationPoint;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/**
 * kind only selects a switch branch; both branches do the same work, so any int is accepted.
 */
public final class CameraAnimateAction implements R6.a_2 {
    public final int kind;
    public final LocationPoint target;
    public final H0.d0_2 mapHolder;

    public CameraAnimateAction(LocationPoint locationPoint, H0.d0_2 mutableState, int i) {
        this.kind = i;
        this.target = locationPoint;
        this.mapHolder = mutableState;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                // Nothing happens while the holder is still null, so a tap before the map is
                // stored is dropped, not queued.
                MapLibreMap mapLibreMap = (MapLibreMap) this.mapHolder.getValue();
                if (mapLibreMap != null) {
                    LocationPoint locationPoint = this.target;
                    mapLibreMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locationPoint.latitude, locationPoint.longitude)));
                }
                return D6.v_2.a;
            default:
                MapLibreMap mapLibreMap2 = (MapLibreMap) this.mapHolder.getValue();
                if (mapLibreMap2 != null) {
                    LocationPoint locationPoint2 = this.target;
                    mapLibreMap2.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locationPoint2.latitude, locationPoint2.longitude)));
                }
                return D6.v_2.a;
        }
    }
}
