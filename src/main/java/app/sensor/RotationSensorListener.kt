package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.location.LocationHelper

/**
 * Mode 0 (light, a library copy) stands in RotationSensorListener.zxing.kt. Mode 1 reads rotation:
 * state is the rotation matrix and target the orientation array.
 */
class RotationSensorListener : SensorEventListener {
    @JvmField
    val mode: Int

    @JvmField
    var state: Any? = null

    @JvmField
    var target: Any? = null

    constructor(state: FloatArray, target: FloatArray) {
        mode = 1
        this.state = state
        this.target = target
    }

    override fun onSensorChanged(event: SensorEvent) {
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
        stateFlow.value = newAzimuth
    }

    private fun onRotationAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (mode) {
            1 -> { }
            else -> { }
        }
    }
}
