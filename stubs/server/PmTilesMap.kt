/*
 * The stand-in server's offline maps (the app's own server, which serves them, cannot be had here): a PMTiles
 * (version 3) archive of a region's bounds, made when first asked for. Its tiles, zoom 0 to 2 over the region,
 * are plain PNG squares, one colour each (no map data is drawn); the header, root directory and metadata
 * follow the PMTiles layout, uncompressed.
 */
package stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

object PmTilesMap {
    /** The regions served: west, south, east, north. */
    private val regions = mapOf("india" to doubleArrayOf(68.1, 6.5, 97.5, 35.7))

    fun make(name: String): ByteArray? {
        val (west, south, east, north) = regions[name]?.toList() ?: return null
        val tiles = (0..2).flatMap { z -> tilesOver(z, west, south, east, north) }
            .map { (z, x, y) -> tileId(z, x, y) to png(z, x, y) }.sortedBy { it.first }
        val data = ByteArrayOutputStream()
        val entries = tiles.map { (id, bytes) -> longArrayOf(id, data.size().toLong(), bytes.size.toLong()).also { data.write(bytes) } }
        val dir = directory(entries)
        val meta = """{"name":"$name","format":"png","bounds":"$west,$south,$east,$north"}""".toByteArray()
        val header = ByteBuffer.allocate(127).order(ByteOrder.LITTLE_ENDIAN)
        header.put("PMTiles".toByteArray()).put(3)
        header.putLong(127).putLong(dir.size.toLong())
        header.putLong(127L + dir.size).putLong(meta.size.toLong())
        header.putLong(0).putLong(0)
        header.putLong(127L + dir.size + meta.size).putLong(data.size().toLong())
        header.putLong(tiles.size.toLong()).putLong(tiles.size.toLong()).putLong(tiles.size.toLong())
        header.put(1).put(1).put(1).put(2).put(0).put(2)
        for (v in listOf(west, south, east, north)) header.putInt((v * 1e7).toInt())
        header.put(2).putInt(((west + east) / 2 * 1e7).toInt()).putInt(((south + north) / 2 * 1e7).toInt())
        return header.array() + dir + meta + data.toByteArray()
    }

    private fun tilesOver(z: Int, west: Double, south: Double, east: Double, north: Double): List<Triple<Int, Int, Int>> {
        val n = 1 shl z
        fun x(lon: Double) = ((lon + 180) / 360 * n).toInt().coerceIn(0, n - 1)
        fun y(lat: Double) = ((1 - ln(tan(lat * PI / 180) + 1 / kotlin.math.cos(lat * PI / 180)) / PI) / 2 * n).toInt().coerceIn(0, n - 1)
        return (x(west)..x(east)).flatMap { tx -> (y(north)..y(south)).map { ty -> Triple(z, tx, ty) } }
    }

    /** The tile's id: the tiles of the zooms below it, then its place along the Hilbert curve of its zoom. */
    private fun tileId(z: Int, x: Int, y: Int): Long {
        var acc = 0L
        for (i in 0 until z) acc += 1L shl (2 * i)
        val n = 1L shl z
        var tx = x.toLong(); var ty = y.toLong(); var d = 0L
        var s = n / 2
        while (s > 0) {
            val rx = if (tx and s > 0) 1L else 0L
            val ry = if (ty and s > 0) 1L else 0L
            d += s * s * ((3 * rx) xor ry)
            if (ry == 0L) {
                if (rx == 1L) { tx = s - 1 - tx; ty = s - 1 - ty }
                val t = tx; tx = ty; ty = t
            }
            s /= 2
        }
        return acc + d
    }

    /** Entries (id, offset, length) as PMTiles writes a directory: count, id deltas, run lengths, lengths, offsets. */
    private fun directory(entries: List<LongArray>): ByteArray {
        val out = ByteArrayOutputStream()
        fun varint(value: Long) { var v = value; while (v >= 0x80) { out.write(((v and 0x7f) or 0x80).toInt()); v = v ushr 7 }; out.write(v.toInt()) }
        varint(entries.size.toLong())
        var last = 0L
        for (e in entries) { varint(e[0] - last); last = e[0] }
        for (e in entries) varint(1)
        for (e in entries) varint(e[2])
        entries.forEachIndexed { i, e -> varint(if (i > 0 && e[1] == entries[i - 1][1] + entries[i - 1][2]) 0 else e[1] + 1) }
        return out.toByteArray()
    }

    private fun png(z: Int, x: Int, y: Int): ByteArray {
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(40 + 60 * z, 90 + 20 * ((x + y) % 2), 60)
        g.fillRect(0, 0, 256, 256)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
