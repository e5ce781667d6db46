/*
 * Info screen that opens the web sign-up page for the stored phone number, opens PasswdActivity to
 * enter member details, or closes itself. It only reads the default shared preferences and never
 * writes them.
 */
package com.ixlenor.sms_manage.v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.ixlenor.sms_manage.v2.databinding.ActivityInfoBinding

class InfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle("SMS一括送信")
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val pref = PreferenceManager.getDefaultSharedPreferences(this)

        // 登録画面へ
        binding.btnRegister.setOnClickListener {
            // Read on each click, so a number saved in PasswdActivity in the meantime is used. An
            // unset number yields an empty last path segment.
            val telNumber = pref.getString("tel","")

            // 会員登録画面へ
            val intentRegister = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.bulk-messaging.example/users/add/$telNumber")
            )
            startActivity(intentRegister)
        }

        // 設定画面の呼び出し
        binding.btnSetting.setOnClickListener {
            val intent = Intent(this, PasswdActivity::class.java)
            startActivity(intent)
        }

        // 戻るボタン
        binding.btnBack.setOnClickListener {
            finish()
        }
    }
}
