/*
 * Sends a request to join a group, using the phone number and password stored in the default
 * shared preferences together with the group code and group password typed on this screen.
 * Pressing Send builds a URL-encoded form body and checks for an active network. If there is one,
 * it POSTs the body through Volley to the groups/adduser endpoint. The JSON reply's result field
 * picks the dialog: 0 means success and closes the screen, and any other value means failure. A
 * Volley error, or having no network at all, shows the communication-error dialog instead.
 */
package com.ixlenor.sms_manage.v2

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.ixlenor.sms_manage.v2.databinding.ActivityNewGroupBinding
import java.net.URLEncoder
import java.nio.charset.Charset

class NewGroupActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any click listener can run, so the listeners can use it safely.
     */
    private lateinit var binding:ActivityNewGroupBinding
    @SuppressLint("SetTextI18n", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("会員情報登録")

        // inflate
        binding= ActivityNewGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)


        binding.btnSend.setOnClickListener{
            val queue = AppRequestQueue.get(this)
            // The preferences are read at click time, so this picks up values that PasswdActivity
            // saved after this screen opened. If a key is missing, getString returns null and
            // toString() turns it into the text "null", which is then encoded and sent.
            val requestBody =
                "tel=${URLEncoder.encode(sharedPref.getString("tel",null).toString(), "UTF-8")}" +
                        "&passwd=${URLEncoder.encode(sharedPref.getString("passwd",null).toString(), "UTF-8")}" +
                        "&group_code=${URLEncoder.encode(binding.textCode.text.toString(), "UTF-8")}" +
                        "&group_passwd=${URLEncoder.encode(binding.textPasswd.text.toString(), "UTF-8")}"

            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkCapabilities returns null when there is no active network. That null is
            // the only case treated as offline here; a network that cannot reach the server still
            // sends the request, and the failure arrives in the ErrorListener.
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            if (capabilities != null) {
                // 通信可能な場合の処理を記述
                val stringRequest = object : StringRequest(
                    Request.Method.POST, "https://www.messaging-service.example/groups/adduser",
                    Response.Listener<String> { response ->
                        val data=try { jacksonObjectMapper().readValue<SmsData>(response.toString()) } catch (e: Exception) { SmsData(-1) }
                        // Any parse failure becomes SmsData(-1). For example, {"result":0} shows
                        // success, while {"result":2} or a non-JSON body shows failure. A default
                        // Jackson mapper also throws on fields it does not know, so a reply with
                        // extra fields falls into the failure branch too.
                        when(data.result){
                            0->{
                                // AlertDialogの構築
                                val alertDialog = android.app.AlertDialog.Builder(this)
                                alertDialog.setTitle("登録成功")
                                alertDialog.setMessage("登録に成功しました。")
                                // Only success closes the activity; the failure dialog leaves the
                                // form open so the user can correct the input and retry.
                                alertDialog.setPositiveButton("OK"){ dialog, which ->
                                    finish()
                                }
                                alertDialog.show()
                            }
                            else->{
                                // AlertDialogの構築
                                val alertDialog = android.app.AlertDialog.Builder(this)
                                alertDialog.setTitle("認証失敗")
                                alertDialog.setMessage("入力内容を確認してください。。")
                                alertDialog.setPositiveButton("OK"){ dialog, which ->

                                }
                                alertDialog.show()
                            }
                        }



                    },
                    Response.ErrorListener { error ->
                        // AlertDialogの構築
                        val alertDialog = android.app.AlertDialog.Builder(this)
                        alertDialog.setTitle("通信エラー")
                        alertDialog.setMessage("通信環境の良い状態でお試しください")
                        alertDialog.setPositiveButton("OK"){ dialog, which ->

                        }
                        alertDialog.show()
                    }
                ) {
                    // Volley's default body content type is form-urlencoded, which matches this
                    // string. URLEncoder output is plain ASCII, so the default charset does not
                    // change the bytes.
                    override fun getBody(): ByteArray = requestBody.toByteArray(Charset.defaultCharset())

                }

                // The request only runs once it is queued; the listeners above fire later, after
                // the server replies.
                queue.add(stringRequest)
            } else {
                // 通信不可能な場合の処理を記述
                // AlertDialogの構築
                val alertDialog = android.app.AlertDialog.Builder(this)
                alertDialog.setTitle("通信エラー")
                alertDialog.setMessage("通信環境の良い状態でお試しください")
                alertDialog.setPositiveButton("OK"){ dialog, which ->

                }
                alertDialog.show()
            }



        }


        // クリックリスナーの登録
        binding.btnBack.setOnClickListener{
            // Closes the screen without sending anything.
            finish()
        }



    }

    /**
     * Models only the result field of the reply; no other field is read.
     */
    data class SmsData(
        val result: Int,
    )

}
