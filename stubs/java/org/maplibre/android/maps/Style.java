// Stand-in for MapLibre's org.maplibre.android.maps.Style (Android map SDK, whose native renderer
// cannot run here): takes the style JSON the app gives; nothing renders it.
package org.maplibre.android.maps;

public final class Style {
    private Style() {
    }

    public static final class Builder {
        public Builder fromJson(String json) {
            return this;
        }
    }
}
