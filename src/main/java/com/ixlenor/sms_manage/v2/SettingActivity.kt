/*
 * Lets the user edit three preferences, "limit", "wait" and "interval", pre-filled with their
 * stored values. It validates the input in two steps before saving: first it checks that every
 * field parses to a non-negative whole number, then that the interval meets its minimum. Any
 * failure shows a dialog and keeps the screen open for correction. A successful save closes the
 * activity once the confirmation is acknowledged. A separate button wipes the send history after
 * confirmation, which resets the count that SendCountFragment shows and checks against "limit".
 */
package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.ixlenor.sms_manage.v2.databinding.ActivitySettingBinding

class SettingActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("SMS送信設定")

        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 現在の設定値表示
        val pref     = PreferenceManager.getDefaultSharedPreferences(this)
        val limit    = pref.getInt("limit", 199)
        val wait     = pref.getInt("wait", 1)
        // 600/40L evaluates to 15 as a Long. The same expression serves as both the default and
        // the minimum, so the default always passes validation.
        val interval = pref.getLong("interval", 600/40L)

        binding.textLimit.setText(limit.toString(), TextView.BufferType.NORMAL)
        binding.textWait.setText(wait.toString(), TextView.BufferType.NORMAL)
        binding.textInterval.setText(interval.toString(), TextView.BufferType.NORMAL)

        // submit
        binding.btnSend.setOnClickListener {
            val limitInputStr    = binding.textLimit.text.toString()
            val waitInputStr     = binding.textWait.text.toString()
            val intervalInputStr = binding.textInterval.text.toString()

            // 入力値チェック
            val limitInput    = limitInputStr.toIntOrNull()
            val waitInput     = waitInputStr.toIntOrNull()
            // toIntOrNull and toLongOrNull return null for blank, non-numeric or out-of-range
            // text, such as "abc" or "".
            val intervalInput = intervalInputStr.toLongOrNull()

            // 0以上の整数値であること
            if (limitInput == null || waitInput == null || intervalInput == null || limitInput < 0 || waitInput < 0) {
                AlertDialog.Builder(this)
                    .setTitle("入力エラー")
                    .setMessage("0以上の数値で指定してください。")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()

                return@setOnClickListener
            }

            // 予約送信の最低設定
            if (intervalInput < 600/40L) {
                AlertDialog.Builder(this)
                    .setTitle("入力エラー")
                    .setMessage("予約送信の起動間隔は" + 600/40L + "以上の数値で指定してください。")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()

                return@setOnClickListener
            }

            // それぞれに記録
            val editor = pref.edit()
            editor.putInt("limit", limitInput)
            editor.putInt("wait", waitInput)
            editor.putLong("interval", intervalInput)
            editor.apply()

            // 設定登録しましたメッセージ
            AlertDialog.Builder(this)
                .setTitle("設定登録")
                .setMessage("設定内容を登録しました")
                .setPositiveButton("OK") { _, _ ->
                    finish()
                }.show()
        }

        // 送信数カウンタクリアボタンクリック
        binding.btnClear.setOnClickListener {

            AlertDialog.Builder(this)
                .setTitle("送信件数のクリア")
                .setMessage("送信件数をクリアします。よろしいですか？")
                .setPositiveButton("OK") { _, _ ->
                    // データベース削除
                    val sendCount = SendCountFragment()
                    // The fragment is never attached. clear uses only the passed activity context,
                    // so no view is needed.
                    sendCount.clear(this)
                }
                .setNegativeButton("キャンセル") { _, _ ->
                    // キャンセル（何もしない）
                }
                .show()

        }

        // Leaves without saving any edits.
        binding.btnBack.setOnClickListener {
            finish()
        }

    }

}
