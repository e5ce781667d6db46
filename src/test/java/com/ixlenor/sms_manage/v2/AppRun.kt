package com.ixlenor.sms_manage.v2

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Looper
import android.telephony.SmsManager
import androidx.preference.PreferenceManager
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.MessagingService

/** What the runs share: the service stand-in with fresh state, saved settings, and the host's part. */
@RunWith(RobolectricTestRunner::class)
abstract class AppRun {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val pref: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    val service = MessagingService

    @Before
    fun serve() {
        service.start()
        service.reset()
        pref.edit().putInt("wait", 0).apply()
    }

    fun signIn(tel: String = TEL, passwd: String = PASSWD) =
        pref.edit().putString("tel", tel).putString("passwd", passwd).apply()

    /** Idles the main looper, where Volley delivers its answers, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun dialogTitle(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title?.toString() }

    fun press() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The radio's part: each SMS that [context] hands to SmsManager is reported sent, through the
     * app's own sent PendingIntent, until [done] holds. Returns "number:text" of each.
     */
    fun radio(context: Context, done: () -> Boolean): List<String> {
        val sms = shadowOf(context.getSystemService(SmsManager::class.java))
        val sent = mutableListOf<String>()
        waitFor {
            sms.lastSentTextMessageParams?.let {
                sent += "${it.destinationAddress}:${it.text}"
                sms.clearLastSentTextMessageParams()
                it.sentIntent.send(app, Activity.RESULT_OK, null)
            }
            done()
        }
        return sent
    }

    companion object {
        const val TEL = "09012345678"
        const val PASSWD = "pass1234"
    }
}
