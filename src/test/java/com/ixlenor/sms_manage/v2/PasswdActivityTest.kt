/*
 * Fills in the login screen's number and password and presses send. A match with the service's
 * account saves both values and shows success; a mismatch shows failure and saves no password.
 */
package com.ixlenor.sms_manage.v2

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PasswdActivityTest : AppRun() {
    /**
     * Returns the activity right after the click; the reply comes later, so the tests wait on the
     * dialog title.
     */
    private fun login(tel: String, passwd: String) = Robolectric.buildActivity(PasswdActivity::class.java).setup().get().apply {
        findViewById<EditText>(R.id.text_tel).setText(tel)
        findViewById<EditText>(R.id.text_passwd).setText(passwd)
        findViewById<Button>(R.id.btn_send).performClick()
    }

    @Test
    fun theRightPasswordIsSavedAndOkFinishes() {
        service.addAccount(TEL, PASSWD)
        val activity = login(TEL, PASSWD)
        waitFor { dialogTitle() == "認証成功" }
        assertEquals(TEL, pref.getString("tel", null))
        assertEquals(PASSWD, pref.getString("passwd", null))
        press()
        assertTrue(activity.isFinishing)

        // A fresh screen fills the password field from the saved settings.
        val again = Robolectric.buildActivity(PasswdActivity::class.java).setup().get()
        assertEquals(PASSWD, again.findViewById<EditText>(R.id.text_passwd).text.toString())
    }

    @Test
    fun aWrongPasswordFailsAndSavesNothing() {
        service.addAccount(TEL, PASSWD)
        login(TEL, "wrong")
        waitFor { dialogTitle() == "認証失敗" }
        assertNull(pref.getString("passwd", null))
    }
}
