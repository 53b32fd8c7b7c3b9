// Out of the build: the light-sensor branch (mode 0) of RotationSensorListener, moved here as it was.
// It is R8's merge of a library copy (the 45/450 lux torch switch of zxing's ambient-light manager)
// into the app's compass listener; no app code constructs mode 0.

import android.os.Handler
import listeners.ThresholdListener
import tasks.TaggedRunnable
    constructor() {
        mode = 0
    }

        if (mode == 0) {
            val lux = event.values[0]
            if ((state as ThresholdListener?) != null) {
                // The gap between 45 and 450 lux posts nothing, so readings near one limit don't
                // flip the result back and forth.
                if (lux <= 45f) {
                    (target as Handler).post(TaggedRunnable(3, this, true))
                } else if (lux >= 450f) {
                    (target as Handler).post(TaggedRunnable(3, this, false))
                }
            }
            return
        }
    private fun onLightAccuracyChanged(sensor: Sensor, accuracy: Int) {}

