/*
 * Maps a latitude and a longitude to an offset value for placing a point on a map view.
 * BoundsCalculator.project projects both the map center from mapState and the given point at the
 * map's zoom. Their difference is then shifted by half the view size and multiplied by pixelScale.
 */
package app.chat.ui;

import app.location.BoundsCalculator;
import app.location.ShapeBounds;

import kotlin.Pair;

public final class OffsetCalculator implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ double deltaY;
    public final /* synthetic */ double deltaX;
    public final /* synthetic */ ShapeBounds mapState;
    public final /* synthetic */ float pixelScale;

    public OffsetCalculator(ShapeBounds mapState, double deltaX, double deltaY, float pixelScale) {
        this.mapState = mapState;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.pixelScale = pixelScale;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The arguments must be a Double latitude followed by a Double longitude; any other type
        // throws on the cast.
        double lat = (Double) obj;
        double lng = (Double) obj2;
        Pair centerTile = BoundsCalculator.project(this.mapState.latitude, this.mapState.longitude, this.mapState.zoom);
        double centerX = ((Number) centerTile.getFirst()).doubleValue();
        double centerY = ((Number) centerTile.getSecond()).doubleValue();
        Pair markerTile = BoundsCalculator.project(lat, lng, this.mapState.zoom);
        double markerX = ((Number) markerTile.getFirst()).doubleValue();
        double markerY = ((Number) markerTile.getSecond()).doubleValue();
        // Position of the point measured from the view's top-left corner, the map center sitting at half the size
        Double offsetX = (this.deltaX / 2) + (markerX - centerX);
        Double offsetY = (this.deltaY / 2) + (markerY - centerY);
        // Example: deltaX 1000 and a projected x difference of 30 give offsetX 530, and with
        // pixelScale 2 the horizontal offset becomes 1060.
        float dx = (float) offsetX.doubleValue();
        float dy = (float) offsetY.doubleValue();
        return app.compose.ComposeCalls.offset(dx * this.pixelScale, dy * this.pixelScale);
    }
}
