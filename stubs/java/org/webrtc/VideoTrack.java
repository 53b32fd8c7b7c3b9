// Stand-in for org.webrtc.VideoTrack of the Android WebRTC library (native engine, Android only):
// keeps the sinks added to it and draws nothing into them.
package org.webrtc;

import java.util.LinkedHashSet;
import java.util.Set;

public class VideoTrack extends MediaStreamTrack {
    final Set<VideoSink> sinks = new LinkedHashSet<>();

    VideoTrack(String id) {
        super(id, MediaType.MEDIA_TYPE_VIDEO);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
