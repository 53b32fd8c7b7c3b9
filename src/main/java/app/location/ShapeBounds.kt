package app.location

/** A map view: its centre and zoom (web-mercator, 512-pixel tiles), as BoundsCalculator fits it. */
data class ShapeBounds(@JvmField val latitude: Double, @JvmField val longitude: Double, @JvmField val zoom: Double)
