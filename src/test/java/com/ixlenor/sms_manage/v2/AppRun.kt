package com.ixlenor.sms_manage.v2

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.telephony.SmsManager
import androidx.preference.PreferenceManager
import com.android.internal.telephony.ISms
import com.android.volley.NetworkDispatcher
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import stubs.MessagingService
import java.lang.reflect.Proxy
import java.time.Duration

/** What the runs share: the service stand-in with fresh state, saved settings, and the host's part. */
@RunWith(RobolectricTestRunner::class)
abstract class AppRun {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val pref: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    val service = MessagingService

    /** The phone's SMS service, as far as SmsManager.divideMessage asks it: one subscription, no IMS. */
    private val smsService = Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
        when (method.returnType) { IBinder::class.java -> Binder(); Integer.TYPE -> 0; java.lang.Boolean.TYPE -> false; else -> null }
    } as ISms

    @Before
    fun serve() {
        // start() returns at once when the server already runs, so one server serves the whole
        // JVM; reset() then empties its accounts, queue, groups and pages so no run sees another's
        // data.
        service.start()
        service.reset()
        // Registered before each run so divideMessage finds an "isms" service to ask.
        ShadowServiceManager.addBinderService("isms", ISms::class.java, smsService)
        // A long pause between sends, which passes on the app's clock: radio() moves it on.
        pref.edit().putInt("wait", 30).apply()
    }

    fun signIn(tel: String = TEL, passwd: String = PASSWD) =
        pref.edit().putString("tel", tel).putString("passwd", passwd).apply()

    /** Idles the main looper, where Volley delivers its answers, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // A wall-clock limit of 20 s: answers come from Volley's real network threads, so idling
        // the looper alone cannot make them arrive.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Gives the network threads time to finish before the looper is idled again.
            Thread.sleep(10)
        }
    }

    fun dialogTitle(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title?.toString() }

    fun press() {
        // Throws NullPointerException when no dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The radio's part: each SMS that [context] hands to SmsManager is reported sent, through the
     * app's own sent PendingIntent, until [done] holds, while the app's clock runs a second a
     * round. Returns "number:part|part…" of each.
     */
    fun radio(context: Context, done: () -> Boolean): List<String> {
        val sms = shadowOf(context.getSystemService(SmsManager::class.java))
        val sent = mutableListOf<String>()
        waitFor {
            // The shadow keeps only the latest call, so it is cleared after reading to let the
            // next send show up.
            sms.lastSentMultipartTextMessageParams?.let {
                sent += "${it.destinationAddress}:${it.parts.joinToString("|")}"
                sms.clearLastSentMultipartTextMessageParams()
                // Reports the message sent through the intent of its last part.
                it.sentIntents.last().send(app, Activity.RESULT_OK, null)
            }
            // One second of the main looper's clock a round, so pauses the app schedules on it
            // pass without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            done()
        }
        return sent
    }

    /** Volley's network threads alive in this run; one queue has four. */
    fun dispatchers() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }

    companion object {
        const val TEL = "09012345678"
        /** Holds characters that a form body and a URL path must encode. */
        const val PASSWD = "pass&1+2#3"
    }
}
