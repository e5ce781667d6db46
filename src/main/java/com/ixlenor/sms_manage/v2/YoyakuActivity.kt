/*
 * Lets the user start and stop SMS reservation sending that runs in the background through
 * WorkManager. A boolean shared-preferences key, yoyaku_worker_send_flag, records whether sending
 * is active. The start, stop and back buttons read this key on each click, and onResume reads it
 * to set the status text. Starting needs the SEND_SMS permission and a confirmation, then sets the
 * flag true and enqueues a tagged periodic YoyakuWorker request. Stopping sets it false and
 * cancels work, by tag on a tap or all work on a long press.
 */
package com.ixlenor.sms_manage.v2

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.ixlenor.sms_manage.v2.databinding.ActivityYoyakuBinding
import java.time.Duration

class YoyakuActivity : AppCompatActivity() {
    private lateinit var binding: ActivityYoyakuBinding
    /**
     * Passed with the permission request and handed back to onRequestPermissionsResult as
     * requestCode.
     */
    val PERMISSION_REQUEST_CODE = 1001

    /**
     * Created on first use inside a click or lifecycle callback, when the activity can serve as
     * the context.
     */
    private val manager by lazy { WorkManager.getInstance(this) }
    /**
     * A tap on stop cancels only requests carrying this tag, while a long press cancels every
     * request in this WorkManager.
     */
    private val periodicWorkTag = "periodicmywork"

    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this) // 設定取得用
        title = "SMS予約送信"
        super.onCreate(savedInstanceState)
        binding = ActivityYoyakuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnStart.setOnClickListener {
            // Read again on each tap, so a tap while sending is already on does nothing.
            val flag = preferences.getBoolean("yoyaku_worker_send_flag", false)
            if (flag == false) {
                // Without the permission the tap only requests it; sending starts on a later tap
                // once it is granted.
                if (checkSelfPermission(Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    //権限を要求
                    requestPermissions(
                        arrayOf(Manifest.permission.SEND_SMS),
                        PERMISSION_REQUEST_CODE
                    )
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("確認")
                        .setMessage("SMS予約送信を開始します。よろしいですか？\n※画面を閉じてもSMS予約送信を継続します。停止するには送信停止ボタンをおしてください。")
                        .setPositiveButton("OK") { dialog, which ->
                            val editor = preferences.edit()
                            // The flag is set before startSend so the stop and back buttons treat
                            // sending as active.
                            editor.putBoolean(
                                "yoyaku_worker_send_flag",
                                true
                            )
                            editor.apply()
                            startSend()
                        }
                        .setNegativeButton("キャンセル") { dialog, which ->
                            // 何もしない
                        }
                        .show()
                }
            }
        }
        binding.btnStop.setOnClickListener {
            val flag = preferences.getBoolean("yoyaku_worker_send_flag", false)
            // Stop only acts when the flag says sending is on; otherwise the tap is ignored.
            if (flag == true) {
                AlertDialog.Builder(this)
                    .setTitle("確認")
                    .setMessage("SMS予約送信を停止します。よろしいですか？")
                    .setPositiveButton("OK") { dialog, which ->
                        val editor = preferences.edit()
                        editor.putBoolean(
                            "yoyaku_worker_send_flag",
                            false
                        )
                        editor.apply()
                        manager.cancelAllWorkByTag(periodicWorkTag)
                        binding.schedule.setText("予約配信未実行")
                    }
                    .setNegativeButton("キャンセル") { dialog, which ->
                        // 何もしない
                    }
                    .show()
            }
        }
        // Unlike the tap, this works whatever the flag holds, so it can cancel work even when the
        // flag is already false.
        binding.btnStop.setOnLongClickListener {
            AlertDialog.Builder(this)
                .setTitle("確認")
                .setMessage("SMS予約送信を強制停止します。よろしいですか？")
                .setPositiveButton("OK") { dialog, which ->
                    val editor = preferences.edit()
                    editor.putBoolean(
                        "yoyaku_worker_send_flag",
                        false
                    )
                    editor.apply()
                    manager.cancelAllWork()
                    binding.schedule.setText("予約配信未実行")
                }
                .setNegativeButton("キャンセル") { dialog, which ->
                    // 何もしない
                }
                .show()
            // Returning true consumes the long press so the plain click listener does not also
            // fire.
            true
        }
        binding.btnBack.setOnClickListener {
            val flag = preferences.getBoolean("yoyaku_worker_send_flag", false)
            // While sending is on, closing asks first, because the work continues after the screen
            // closes.
            if (flag == true) {
                AlertDialog.Builder(this)
                    .setTitle("確認")
                    .setMessage("画面を閉じてもSMS予約送信を継続します。停止するには送信停止ボタンをおしてください。")
                    .setPositiveButton("OK") { dialog, which ->
                        finish()
                    }
                    .setNegativeButton("キャンセル") { dialog, which ->
                        // 何もしない
                    }
                    .show()
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts a new SendCountFragment in the container on every resume, replacing the previous
        // one.
        setCount()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this) // 設定取得用

        // The status text follows the stored flag, since the background work outlives this screen.
        val flag = preferences.getBoolean("yoyaku_worker_send_flag", false)
        if (flag == true) {
            binding.schedule.setText("予約配信実行中")
        } else {
            binding.schedule.setText("予約配信未実行")
        }
    }

    // 権限要求の結果を受け取る
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        GetPermission().checkPermission(requestCode, permissions, grantResults, this)
    }

    private fun startSend() {
        binding.schedule.setText("予約配信実行中")
        // enqueue does not replace earlier requests, so all existing work is cancelled first to
        // keep only one periodic request.
        manager.cancelAllWork()
        // 予約送信を実行
        val preferences = PreferenceManager.getDefaultSharedPreferences(this) // 設定取得用
        // The period comes from the interval preference in minutes, defaulting to 15; for example,
        // 30 gives a run about every 30 minutes. WorkManager raises periods below 15 minutes to
        // 15.
        val my_work: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(
                YoyakuWorker::class.java,
                Duration.ofMinutes(preferences.getLong("interval", 15))
            )
                .addTag(periodicWorkTag)
                .build()
        Log.d("worker", "enqueueUniquePeriodicWork")
        manager.enqueue(my_work)
    }

    private fun setCount() {
        val sendCountFragment = SendCountFragment()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainerView, sendCountFragment)
        transaction.commit()
    }
}
