// Out of the build: the Task completion branch of CallbackContinuation, moved here as it was, with
// the h5.c_2 supertype it overrides. It is R8's merge of a library copy (kotlinx-coroutines-play-
// services' await listener on a Play services Task, h5.m_2) into the app's WebRTC callback; no app
// code hands a CallbackContinuation to a Task.

import h5.c_2
import h5.m_2
) : c_2, RTCStatsCollectorCallback, SdpObserver {
    /**
     * A non-null c() always wins; otherwise d picks l(null) over success with d().
     */
    override fun a(m: m_2) {
        m.c()?.let {
            continuation.resumeWith(Result.failure(it))
        } ?: if (m.d)
            continuation.l(null)
        else
            continuation.resumeWith(Result.success(m.d()))
    }

