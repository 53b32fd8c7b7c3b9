package app.lock

import l0.e1_2

import m1.C_2

/** Runs [e1_2.d] on [collector] with the second [SettleCollector] handler for [controller]. */
class OnlineSpeechStarter(private val controller: SpeechController) {

    /**
     * Differs from OnDeviceSpeechStarter only in the handler index, 2 here.
     */
    suspend fun run(collector: C_2) {
        e1_2.d(collector, SettleCollector(controller, null, 2), null)
    }
}
