/*
 * Runs the bulk send screen against the in-memory service. start() signs in, grants SEND_SMS when
 * asked to, opens the screen and presses start, then confirms the dialog when the permission was
 * granted. The tests cover a full run, an account without points, a history already at the daily
 * limit and a refused permission.
 */
package com.ixlenor.sms_manage.v2

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.SmsManager
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class IkkatsuActivityTest : AppRun() {
    private fun start(granted: Boolean = true): IkkatsuActivity {
        signIn()
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        val activity = Robolectric.buildActivity(IkkatsuActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_start).performClick()
        if (granted) press()
        return activity
    }

    @Test
    fun sendsEachQueuedMessageAndRecordsIt() {
        service.addAccount(TEL, PASSWD)
        service.queue(TEL, "08011112222", "こんにちは")
        service.queue(TEL, "08033334444", "second")
        val activity = start()
        // Each queued message is handed to SmsManager in queue order and reported as sent, and the
        // run ends with a toast.
        val sent = radio(activity) { toast() == "\u9001\u4fe1\u51e6\u7406\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002" }
        assertEquals(listOf("08011112222:こんにちは", "08033334444:second"), sent)
        assertEquals(listOf("0", "0"), service.messages.map { it.result })
        // The service takes one point for each result of "0", so 100 becomes 98.
        assertEquals(98, service.accounts[TEL]!!.points)
        assertEquals("2/199", activity.findViewById<TextView>(R.id.value_count).text.toString())
        assertEquals(4, dispatchers())
        assertEquals("\u9001\u4fe1\u958b\u59cb", activity.findViewById<Button>(R.id.btn_start).text.toString())
    }

    @Test
    fun withoutPointsNothingIsSentAndOkOpensThePointsPage() {
        service.addAccount(TEL, PASSWD, points = 0)
        service.queue(TEL, "08011112222", "hello")
        val activity = start()
        waitFor { dialogTitle() == "\u30dd\u30a4\u30f3\u30c8\u4e0d\u8db3" }
        press()
        // The password's &, + and # are percent-encoded in the URL path as %26, %2B and %23.
        assertEquals("https://www.gateway.example/points/login/$TEL/pass%261%2B2%233", shadowOf(activity).nextStartedActivity.dataString)
        assertNull(shadowOf(activity.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams)
    }

    @Test
    fun atTheDailyLimitNothingIsFetched() {
        // With a limit of 1 and one send already in the history, the limit is reached before the
        // run starts, so the toast is checked at once without waiting.
        pref.edit().putInt("limit", 1).apply()
        SendCountFragment().insert(app, 1, "0801", "earlier")
        service.addAccount(TEL, PASSWD)
        service.queue(TEL, "08011112222", "hello")
        val activity = start()
        assertEquals("\u9001\u4fe1\u4e0a\u9650\u306b\u9054\u3057\u305f\u305f\u3081\u9001\u4fe1\u51e6\u7406\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002", toast())
        assertNull(shadowOf(activity.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams)
        // The queued message's result was never set.
        assertNull(service.messages.single().result)
    }

    @Test
    fun aPermissionRefusedForGoodOffersTheAppSettings() {
        val activity = start(granted = false)
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // An empty result, as Android gives when the request is interrupted, must show no dialog.
        activity.onRequestPermissionsResult(1001, arrayOf(), intArrayOf())
        assertNull(dialogTitle())
        // The permission is denied while no rationale is to be shown, the case Android gives once
        // the user refuses for good; this must bring up the dialog that leads to the app's details
        // settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, false)
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.SEND_SMS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permisisons request", dialogTitle())
        press()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }
}
