/*
 * Opens the settings screen, enters limit, wait and interval, and presses save. Valid numbers are
 * stored; a non-number or an interval under 15 gives an error dialog and stores neither value;
 * clear empties the send history.
 */
package com.ixlenor.sms_manage.v2

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SettingActivityTest : AppRun() {
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun save(activity: SettingActivity, limit: String, wait: String, interval: String) = activity.apply {
        findViewById<EditText>(R.id.text_limit).setText(limit)
        findViewById<EditText>(R.id.text_wait).setText(wait)
        findViewById<EditText>(R.id.text_interval).setText(interval)
        findViewById<Button>(R.id.btn_send).performClick()
    }

    @Test
    fun showsTheDefaultsAndStoresWholeNumbers() {
        // The run's setup saved a wait of 30; clearing the settings lets the defaults show.
        pref.edit().clear().apply()
        val activity = open()
        assertEquals(listOf("199", "1", "15"), listOf(R.id.text_limit, R.id.text_wait, R.id.text_interval)
            .map { activity.findViewById<EditText>(it).text.toString() })
        save(activity, "50", "3", "30")
        assertEquals("設定登録", dialogTitle())
        assertEquals(listOf(50, 3), listOf(pref.getInt("limit", 0), pref.getInt("wait", 0)))
        // The interval is stored as a Long, so reading it with getInt would throw.
        assertEquals(30L, pref.getLong("interval", 0))
        press()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusesANonNumberOrAnIntervalUnder15() {
        for ((limit, interval) in listOf("many" to "15", "50" to "14")) {
            save(open(), limit, "0", interval)
            assertEquals("入力エラー", dialogTitle())
            // AppRun's setup saves only wait, so any limit or interval found here could only have
            // come from the refused save.
            assertFalse(pref.contains("limit") || pref.contains("interval"))
        }
    }

    @Test
    fun clearEmptiesTheSendHistory() {
        SendCountFragment().insert(app, 1, TEL, "hello")
        open().findViewById<Button>(R.id.btn_clear).performClick()
        press()
        // The limit is set to 1 after the clear, so checkCount holds only if no send is left in
        // the history.
        pref.edit().putInt("limit", 1).apply()
        assertTrue(SendCountFragment().checkCount(app))
    }
}
