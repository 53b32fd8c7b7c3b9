package app.lock

import l0.e1_2

import m1.C_2

/** Runs [e1_2.d] on [collector] with the first [SettleCollector] handler for [controller]. */
class OnDeviceSpeechStarter(private val controller: SpeechController) {

    /**
     * Differs from OnlineSpeechStarter only in the handler index, 1 here.
     */
    suspend fun run(collector: C_2) {
        e1_2.d(collector, SettleCollector(controller, null, 1), null)
    }
}
