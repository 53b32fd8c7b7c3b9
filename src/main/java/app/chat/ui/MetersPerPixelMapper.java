package app.chat.ui;

import app.location.ShapeBounds;

public final class MetersPerPixelMapper implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ float scale;
    public final /* synthetic */ ShapeBounds projection;

    public MetersPerPixelMapper(ShapeBounds projection, float scale) {
        this.projection = projection;
        this.scale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        // Input is a latitude in degrees. At 0°, zoom 0 and scale 1 the result is about 78271.5.
        double it = (Double) obj;
        double zoom = projection.zoom;
        // Ground resolution (meters per pixel) at the given latitude for 512px tiles, divided by the scale
        return Float.valueOf((float) (((Math.cos((it * Math.PI) / 180) * 4.0075016686E7d) / (512.0d * Math.pow(2.0d, zoom))) / scale));
    }
}
