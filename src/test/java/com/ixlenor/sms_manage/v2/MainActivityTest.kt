/*
 * Launches MainActivity three ways: with no credentials, with credentials the service accepts, and
 * with credentials it rejects. Each case must lead to its own outcome: the info screen, staying on
 * the main screen, or the login screen with the saved credentials removed.
 */
package com.ixlenor.sms_manage.v2

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class MainActivityTest : AppRun() {
    @Test
    fun withoutCredentialsOpensInfoAndGuardsTheSendScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = shadowOf(activity)
        assertEquals(InfoActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertEquals("0/199", activity.findViewById<TextView>(R.id.value_count).text.toString())

        val guarded = mapOf(R.id.btn_ikkatu to IkkatsuActivity::class.java,
            R.id.btn_oshirase to YoyakuActivity::class.java, R.id.btn_group to GroupMainActivity::class.java)
        // Before signIn, every guarded button only shows a toast and starts nothing; after it,
        // each button opens its own screen.
        for (button in guarded.keys) {
            activity.findViewById<TextView>(button).performClick()
            assertEquals("会員情報が未設定です", toast())
            assertNull(started.nextStartedActivity)
        }
        signIn()
        for ((button, screen) in guarded) {
            activity.findViewById<TextView>(button).performClick()
            assertEquals(screen.name, started.nextStartedActivity.component!!.className)
        }
        activity.findViewById<TextView>(R.id.btn_point).performClick()
        // The points link carries the number and the percent-encoded password.
        assertEquals("https://www.bulk-messaging.example/points/login/$TEL/pass%261%2B2%233", started.nextStartedActivity.dataString)
    }

    @Test
    fun anAcceptedAccountStaysAndTheReminderShowsWhileScheduledSendingIsOn() {
        service.addAccount(TEL, PASSWD)
        signIn()
        pref.edit().putBoolean("yoyaku_worker_send_flag", true).apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("予約配信実行中", dialogTitle())
        // Waits until something is logged under tag aaaa, then checks that no screen was started
        // and the password was kept.
        waitFor { ShadowLog.getLogsForTag("aaaa").isNotEmpty() }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(PASSWD, pref.getString("passwd", null))
    }

    @Test
    fun aRejectedAccountIsClearedAndOpensTheLogin() {
        // The service holds a different password for this number, so its login check answers with
        // a failure.
        service.addAccount(TEL, "another")
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PasswdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(pref.getString("tel", null))
        assertNull(pref.getString("passwd", null))
    }
}
