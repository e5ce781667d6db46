package com.ixlenor.sms_manage.v2

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * The app's one Volley queue, started on first use and kept for the life of the process, so every
 * request shares its dispatcher threads instead of starting a queue of its own.
 */
object AppRequestQueue {
    private var queue: RequestQueue? = null

    /**
     * Synchronized so two threads asking at once cannot each build a queue; applicationContext
     * holds no Activity.
     */
    @Synchronized
    fun get(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
}
