/*
 * Checks the history counter behind MainActivity's count line. Sends inserted within the last day
 * are shown as count/limit, and checkCount stays true only while the count is under the limit.
 */
package com.ixlenor.sms_manage.v2

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SendCountFragmentTest : AppRun() {
    private fun shown() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .findViewById<TextView>(R.id.value_count).text.toString()

    @Test
    fun countsTheSendsOfTheLastDayAgainstTheLimit() {
        pref.edit().putInt("limit", 3).apply()
        val counter = SendCountFragment()
        counter.insert(app, 1, "0801", "one")
        counter.insert(app, 2, "0802", "two")
        assertEquals("2/3", shown())
        assertTrue(counter.checkCount(app))
        counter.insert(app, 3, "0803", "three")
        // Three sends against a limit of 3 reach the limit, so checkCount turns false.
        assertFalse(counter.checkCount(app))
    }

    @Test
    fun aSendOlderThanADayIsPrunedAndNotCounted() {
        pref.edit().putInt("limit", 1).apply()
        // A row written 25 hours ago falls outside the day: it is not counted, and it is gone from
        // the table after these calls.
        DatabaseHelper(app).writableDatabase.execSQL("INSERT INTO send_histories (sms_data_id, tel, message, created) " +
            "VALUES (1, '0801', 'old', datetime('now', 'localtime', '-25 hours'))")
        assertTrue(SendCountFragment().checkCount(app))
        assertEquals("0/1", shown())
        val left = DatabaseHelper(app).readableDatabase.rawQuery("SELECT count(*) FROM send_histories", null)
        left.moveToFirst()
        assertEquals(0, left.getInt(0))
    }
}
