/*
 * Checks the info screen's three buttons after sign-in: registration opens the service's sign-up
 * page with the saved number in its path, the setting button opens PasswdActivity, and back
 * finishes the screen.
 */
package com.ixlenor.sms_manage.v2

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class InfoActivityTest : AppRun() {
    @Test
    fun opensRegistrationAndLoginAndGoesBack() {
        signIn()
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_register).performClick()
        assertEquals("https://www.bulk-messaging.example/users/add/$TEL", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<Button>(R.id.btn_setting).performClick()
        assertEquals(PasswdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<Button>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
