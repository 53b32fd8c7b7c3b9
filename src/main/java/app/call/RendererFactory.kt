/*
 * Factory function that builds a SurfaceViewRenderer on the calls manager's shared EGL context,
 * applies fit or fill scaling, and publishes the renderer into the holder state.
 */
package app.call

import android.content.Context
import app.backup.AppAccessor
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import androidx.compose.runtime.MutableState

class RendererFactory(
    private val fit: Boolean,
    private val overlay: Boolean,
    private val holder: MutableState<SurfaceViewRenderer?>
) : Function1<Context, SurfaceViewRenderer> {
    override fun invoke(c: Context): SurfaceViewRenderer {
        val r = SurfaceViewRenderer(c)
        r.init(AppAccessor.calls.eglBase.eglBaseContext, null)
        r.setScalingType(if (fit) RendererCommon.ScalingType.SCALE_ASPECT_FIT else RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        r.setEnableHardwareScaler(true)
        // Overlay renderers are drawn above other surfaces in the media layer.
        if (overlay) r.setZOrderMediaOverlay(true)
        holder.value = r
        return r
    }
}
