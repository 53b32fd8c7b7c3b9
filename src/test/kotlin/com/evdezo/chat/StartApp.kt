package com.evdezo.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.SftpTarget
import stubs.server.StandInServer

/**
 * The start (README): the stand-in server on loopback, the app's server setting pointed at it, and
 * the app under Robolectric as Android starts it: App created by the host, MainActivity through its
 * lifecycle. The first frame is saved as a PNG (-Dstart.png, default target/start.png) and the app
 * keeps running for -Dstart.seconds (default 10). Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test fun start() {
        val server = StandInServer().startOnLoopback()
        println("Stand-in server: ${server.url}")
        val sftp = SftpTarget("backup", "backup").start()
        println("SFTP backup target: 127.0.0.1:${sftp.port}, user backup, password backup")
        App.instance.db.putStringKv("server_url", server.url)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val view = activity.window.decorView
        val frame = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(frame))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First frame: ${png.absolutePath}")
        val until = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "10").toLong() * 1000
        while (System.currentTimeMillis() < until) {
            looper.idle()
            Thread.sleep(50)
        }
        sftp.stop()
        server.stop()
    }
}
