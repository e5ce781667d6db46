/*
 * Covers scheduled sending through WorkManager. The screen's start and stop buttons queue and
 * cancel a periodic worker and set the saved flag. The worker itself, run once as a one-time
 * request, sends the queued messages, records them and posts notices. Each test calls
 * workManager() before the screen or the worker uses WorkManager.
 */
package com.ixlenor.sms_manage.v2

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.widget.Button
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class YoyakuTest : AppRun() {
    /**
     * What a phone does when it starts the app's process: the app's manifest provider initializes
     * WorkManager. Each run here is a new process with its own application, but the libraries'
     * singletons outlive it in this JVM, so they are cleared first.
     */
    private fun workManager(): WorkManager {
        for ((type, field) in listOf(AppInitializer::class.java to "sInstance",
                WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance"))
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        // The authority is the package name followed by .androidx-startup, the one the startup
        // library's provider is declared with.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ixlenor.sms_manage.v2.androidx-startup")
        return WorkManager.getInstance(app)
    }

    /**
     * Gives the text extra of each notification posted so far.
     */
    private fun notices() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TEXT) }

    @Test
    fun startQueuesThePeriodicWorkerAndStopCancelsIt() {
        val manager = workManager()
        signIn()
        // An interval of 20 must become the periodic work's interval in minutes.
        pref.edit().putLong("interval", 20).apply()
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        val activity = Robolectric.buildActivity(YoyakuActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.schedule)
        assertEquals("予約配信未実行", status.text.toString())
        activity.findViewById<Button>(R.id.btn_start).performClick()
        press()
        assertTrue(pref.getBoolean("yoyaku_worker_send_flag", false))
        assertEquals("予約配信実行中", status.text.toString())
        val work = manager.getWorkInfosByTag("periodicmywork").get().single()
        // TimeUnit converts 20 minutes to 1,200,000 ms, the unit the WorkSpec stores its interval
        // in; the spec is read through a one-thread executor rather than on the test's thread.
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        assertEquals(TimeUnit.MINUTES.toMillis(20), Executors.newSingleThreadExecutor()
            .submit<Long> { specs.getWorkSpec(work.id.toString())!!.intervalDuration }.get())

        activity.findViewById<Button>(R.id.btn_stop).performClick()
        press()
        assertFalse(pref.getBoolean("yoyaku_worker_send_flag", true))
        assertEquals("予約配信未実行", status.text.toString())
        assertEquals(WorkInfo.State.CANCELLED, manager.getWorkInfoById(work.id).get().state)
    }

    @Test
    fun theWorkerSendsTheQueueAndReportsTheRun() {
        service.addAccount(TEL, PASSWD)
        service.queue(TEL, "08011112222", "予約のお知らせ")
        service.queue(TEL, "08033334444", "second")
        signIn()
        pref.edit().putBoolean("yoyaku_worker_send_flag", true).apply()
        // A one-time request runs the worker at once instead of waiting for the periodic schedule;
        // radio() gets the application context because no activity is open.
        workManager().enqueue(OneTimeWorkRequest.from(YoyakuWorker::class.java))
        val sent = radio(app) { notices().lastOrNull()?.startsWith("予約配信終了") == true }
        assertEquals(listOf("08011112222:予約のお知らせ", "08033334444:second"), sent)
        assertEquals(listOf("0", "0"), service.messages.map { it.result })
        assertEquals(4, dispatchers())
        // The limit is set after the run: a limit of 2 being reached shows that both sends entered
        // the history.
        pref.edit().putInt("limit", 2).apply()
        assertFalse(SendCountFragment().checkCount(app))
        val summary = notices().last()!!
        // The summary gives the send count and the start, end and next-run times, one per line.
        assertTrue(summary, Regex("予約配信終了 送信件数 2 件\n 開始時刻 .+\n 終了時刻 .+\n 次回配信予定 .+").matches(summary))
    }

    @Test
    fun aResultReplyThatIsNotJsonEndsTheRunWithANotice() {
        service.addAccount(TEL, PASSWD)
        service.queue(TEL, "08011112222", "hello")
        // The result post gets an HTML page instead of JSON, so the worker must stop and report
        // this in a notice.
        service.pages["/sms_datas/setresult"] = "<html>Service Unavailable</html>"
        signIn()
        pref.edit().putBoolean("yoyaku_worker_send_flag", true).apply()
        workManager().enqueue(OneTimeWorkRequest.from(YoyakuWorker::class.java))
        radio(app) { notices().isNotEmpty() }
        assertEquals("通信エラーが発生しました。処理を中止します。", notices().last())
    }

    @Test
    fun withTheFlagOffTheWorkerFetchesNothing() {
        service.addAccount(TEL, PASSWD)
        service.queue(TEL, "08011112222", "hello")
        signIn()
        // The flag is never set here, so the worker ends with its notice and the queued message's
        // result stays unset.
        workManager().enqueue(OneTimeWorkRequest.from(YoyakuWorker::class.java))
        waitFor { notices().isNotEmpty() }
        assertEquals("予約送信処理を終了しました", notices().last())
        assertNull(service.messages.single().result)
    }
}
