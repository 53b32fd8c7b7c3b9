/*
 * Holds a bitmap and a region, stamped with its creation time, plus an optional job.
 */
package app.chat.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap

class ImageRegionSnapshot(val image: ImageBitmap, val rect: Rect) {
    val createdAt: Long = System.currentTimeMillis()
    var job: RegionJob? = null
}
