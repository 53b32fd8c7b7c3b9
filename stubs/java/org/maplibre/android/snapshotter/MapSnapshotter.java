// Stand-in for MapLibre's org.maplibre.android.snapshotter.MapSnapshotter (Android map SDK, whose
// native renderer cannot run here): renders nothing; start() hands back, on the main thread, a
// blank bitmap of the asked size unless cancel() comes first.
package org.maplibre.android.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.Style;

public class MapSnapshotter {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public interface ErrorHandler {
        void onError(String error);
    }

    public static class Options {
        private final int width;
        private final int height;
        private float pixelRatio = 1f;

        public Options(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Options withPixelRatio(float pixelRatio) {
            this.pixelRatio = pixelRatio;
            return this;
        }

        /**
         * Ignores its argument, as withStyleBuilder and withCameraPosition do; MapLibre applies
         * the logo, style and camera given.
         */
        public Options withLogo(boolean showLogo) {
            return this;
        }

        public Options withStyleBuilder(Style.Builder builder) {
            return this;
        }

        public Options withCameraPosition(CameraPosition cameraPosition) {
            return this;
        }
    }

    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapSnapshotter(Context context, Options options) {
        this.options = options;
    }

    public void start(SnapshotReadyCallback callback, ErrorHandler errorHandler) {
        // Unlike MapLibre, this draws no map: the bitmap stays blank and errorHandler is never
        // called.
        int width = Math.max(1, Math.round(options.width * options.pixelRatio));
        int height = Math.max(1, Math.round(options.height * options.pixelRatio));
        handler.post(() -> callback.onSnapshotReady(new MapSnapshot(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))));
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
