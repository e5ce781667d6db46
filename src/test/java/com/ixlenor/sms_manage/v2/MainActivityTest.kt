package com.ixlenor.sms_manage.v2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppRun() {
    @Test
    fun withoutCredentialsOpensInfoAndGuardsTheSendScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        assertEquals(InfoActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        waitFor { activity.findViewById<android.widget.TextView>(R.id.value_count) != null }
        assertEquals("0/199", activity.findViewById<android.widget.TextView>(R.id.value_count).text.toString())
    }
}
