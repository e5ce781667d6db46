package com.ixlenor.sms_manage.v2

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The README's start, not a test: launches MainActivity in its host here, with the service
 * stand-in serving the saved account, and draws its window to target/main-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppRun() {
    @Test
    fun start() {
        service.addAccount(TEL, PASSWD)
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the login answer so the screen is drawn in its signed-in state.
        waitFor { ShadowLog.getLogsForTag("aaaa").isNotEmpty() }
        val window = activity.window.decorView
        // @Config sets a 360x640 dp screen at xhdpi, twice that in pixels.
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        val file = File("target/main-screen.png").absoluteFile
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity drawn to $file")
    }
}
