/*
 * Fills a JSONObject with a session description and call flags from CallManager. Every type writes
 * sdp, v and cam. Type 0 takes v from cameraReady, while other types write v as 1 and add cl and
 * cs when pendingIdentity is set.
 */
package app.call;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class SdpJsonWriter2 implements Function1 {
    public final int type;
    public final SessionDescription description;
    public final CallManager state;

    public SdpJsonWriter2(SessionDescription sessionDescription, CallManager callManager, int i) {
        this.type = i;
        this.description = sessionDescription;
        this.state = callManager;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.type;
            JSONObject jSONObject = (JSONObject) obj;
            switch (i) {
                case 0: {
                    jSONObject.put("sdp", this.description.description);
                    // For example, cameraReady false and videoOn true give v 0 and cam true.
                    jSONObject.put("v", ((Boolean) this.state.cameraReady.getValue()).booleanValue() ? 1 : 0);
                    jSONObject.put("cam", ((Boolean) this.state.videoOn.getValue()).booleanValue());
                    break;
                }
                default: {
                    jSONObject.put("sdp", this.description.description);
                    jSONObject.put("v", 1);
                    jSONObject.put("cam", ((Boolean) this.state.videoOn.getValue()).booleanValue());
                    Pair identity = this.state.pendingIdentity;
                    // With pendingIdentity null, cl and cs are left out; otherwise its two parts
                    // must be Strings or the cast throws.
                    if (identity != null) {
                        String str = (String) identity.getFirst();
                        String str2 = (String) identity.getSecond();
                        jSONObject.put("cl", str);
                        jSONObject.put("cs", str2);
                        break;
                    }
                    break;
                }
            }
            return
                    Unit.INSTANCE;
        } catch (Throwable verticalAlignment) {
            // rethrow never returns; this throw only lets the catch block end without a value.
            throw rethrow(verticalAlignment);
        }
    }

    // Rethrows any throwable, checked JSON errors included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the original throwable escapes as
        // is.
        throw (T) thrown;
    }
}
