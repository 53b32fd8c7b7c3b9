package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import listeners.ThresholdListener
import app.location.LocationHelper
import tasks.TaggedRunnable

/**
 * Mode 0 reads light: state is a ThresholdListener and target a Handler. Mode 1 reads rotation:
 * state is the rotation matrix and target the orientation array.
 */
class RotationSensorListener : SensorEventListener {
    @JvmField
    val mode: Int

    @JvmField
    var state: Any? = null

    @JvmField
    var target: Any? = null

    constructor() {
        mode = 0
    }

    constructor(state: FloatArray, target: FloatArray) {
        mode = 1
        this.state = state
        this.target = target
    }

    override fun onSensorChanged(event: SensorEvent) {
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
        val values = event.values
        val rotationMatrix = state as FloatArray
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
        val orientation = target as FloatArray
        SensorManager.getOrientation(rotationMatrix, orientation)
        val degrees = Math.toDegrees(orientation[0].toDouble())
        // This maps azimuth from [-180, 180] to [0, 360). For example, -90 becomes 270.
        val rawAzimuth = (((degrees + 360.0) % 360.0)).toFloat()
        val stateFlow = LocationHelper.statusState
        val prevAzimuth = stateFlow.value as Float?
        // Moves 20% of the way towards the new heading along the shorter arc, kept in [0, 360)
        val newAzimuth = if (prevAzimuth != null) {
            val delta = rawAzimuth - prevAzimuth
            // The delta is folded into [-180, 180). With prev 350 and raw 10: delta -340 becomes
            // 20, so the new value is (4 + 350 + 360) % 360 = 354.
            val wrappedDelta = ((delta + 540) % 360) - 180
            (wrappedDelta * 0.2f + prevAzimuth + 360) % 360
        } else {
            rawAzimuth
        }
        stateFlow.update(null, newAzimuth)
    }

    private fun onLightAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    private fun onRotationAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (mode) {
            1 -> { }
            else -> { }
        }
    }
}
