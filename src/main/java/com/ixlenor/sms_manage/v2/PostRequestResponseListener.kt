/*
 * Handles the login-check response sent from MainActivity. It parses a JSON object of integer
 * values. When result is anything but 0, it removes the stored phone number and password, shows a
 * failure toast and opens PasswdActivity.
 */
package com.ixlenor.sms_manage.v2

import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.android.volley.Response
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

// レスポンスリスナー
class PostRequestResponseListener(

    private val pref : SharedPreferences,
    private val activity: MainActivity          // MAINのＵＩに影響あり

) : Response.Listener<String> {
    /** 通信結果取得時に実行 */
    override fun onResponse(response: String?) {

        // 応答がJSONでない場合は何もしない（会員情報は消さない）
        val res = try { Json.decodeFromString<Map<String,Int>>(response.toString()) } catch (e: Exception) { return }
        // 0以外（認証失敗）だった場合
        if(res["result"] != 0){

            // A missing result key reads as null, which also differs from 0 and counts as failure,
            // so both {"result":1} and {} clear the stored details.
            val editor = pref.edit()
            editor.putString("tel",null)
            editor.putString("passwd",null)
            editor.apply()

            // 値をnullにして、設定画面を表示する
            Toast.makeText(activity.applicationContext,"認証に失敗しました。会員情報を確認してください。", Toast.LENGTH_LONG).show()
            val intentSetting = Intent(activity, PasswdActivity::class.java)
            activity.startActivity(intentSetting)
        }
        Log.d("aaaa",res["result"].toString())
    }
}
