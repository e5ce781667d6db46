/*
 * Signs the user in by posting the phone number and password typed on this screen to the
 * users/aplogin endpoint. The fields are prefilled from the tel and passwd keys in the default
 * shared preferences. The typed values are written back to those keys only when the server answers
 * with result 0, and NewGroupActivity later reads the same keys. The register and reset buttons
 * open external browser pages whose paths end with the saved phone number. Network checks and
 * error dialogs follow the same pattern as the group screen.
 */
package com.ixlenor.sms_manage.v2

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.ixlenor.sms_manage.v2.databinding.ActivityPasswdBinding
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Suppress("DEPRECATION")
class PasswdActivity : AppCompatActivity() {

    private lateinit var binding:ActivityPasswdBinding
    @SuppressLint("SetTextI18n", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("会員情報登録")

        // inflate
        binding= ActivityPasswdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is the same preferences store, with the same keys, that NewGroupActivity reads for
        // its request.
        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)


        // テキスト挿入
        binding.textTel.setText(sharedPref.getString("tel",""), TextView.BufferType.NORMAL)
        // The empty-string defaults leave both fields blank until a login has succeeded once.
        binding.textPasswd.setText(sharedPref.getString("passwd",""), TextView.BufferType.NORMAL)


        /*
        *
        * ログインボタン
        *
        * */

        // クリックリスナーの登録
        binding.btnSend.setOnClickListener{

            val queue = AppRequestQueue.get(this)
            // The body comes from the text fields rather than from preferences, so edited values
            // are sent before they are saved.
            val requestData = "tel=${URLEncoder.encode(binding.textTel.text.toString(), "UTF-8")}&"+
                "passwd=${URLEncoder.encode(binding.textPasswd.text.toString(), "UTF-8")}"

            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // Only a null capabilities object counts as offline; every other case sends the
            // request.
            if (capabilities != null) {
                // 通信可能な場合の処理を記述
                val stringRequest = object : StringRequest(
                    Request.Method.POST, "https://www.messaging-service.example/users/aplogin",
                    Response.Listener<String> { response ->
                        //処理結果


                        val data = try { Json.decodeFromString<Map<String, Int>>(response) } catch (e: Exception) { emptyMap() }
                        // Decoding into Map<String, Int> throws if any value is not an integer,
                        // and the result is then an empty map. A missing key gives null, which
                        // also falls into else. For example, {"result":0} succeeds, while
                        // {"result":1} or {"msg":"x"} fails.
                        when(data["result"]){
                            0->{
                                // 入力された電話番号とパスワードを保存
                                val editor: SharedPreferences.Editor = sharedPref.edit()
                                // Saving happens only on success, so a failed attempt never
                                // overwrites the last working credentials.
                                editor.putString("tel", binding.textTel.text.toString())
                                editor.putString("passwd", binding.textPasswd.text.toString())
                                // apply() writes in the background, so the in-memory preferences
                                // already hold the new values when the screen finishes.
                                editor.apply()




                                val alertDialog = android.app.AlertDialog.Builder(this)
                                alertDialog.setTitle("認証成功")
                                alertDialog.setMessage("認証に成功しました。")
                                // Finishing on OK returns to the previous screen with the
                                // credentials saved.
                                alertDialog.setPositiveButton("OK"){ dialog, which ->
                                    finish()
                                }
                                alertDialog.show()
                            }
                            else->{
                                val alertDialog = android.app.AlertDialog.Builder(this)
                                alertDialog.setTitle("認証失敗")
                                alertDialog.setMessage("入力内容を確認してください。。")
                                alertDialog.setPositiveButton("OK"){ dialog, which ->

                                }
                                alertDialog.show()
                            }
                        }
                        // Logs the result code, or "null" when the reply had no integer result.
                        Log.d("aaaa",data["result"].toString())
                    },
                    object : Response.ErrorListener {
                        // レスポンスエラー
                        override fun onErrorResponse(error: VolleyError) {
                            // AlertDialogの構築
                            val alertDialog = android.app.AlertDialog.Builder(this@PasswdActivity)
                            // The builder above uses this@PasswdActivity because a bare this
                            // inside the object expression refers to the listener, not the
                            // activity.
                            alertDialog.setTitle("エラー")
                            // The error's string form is shown to the user as is.
                            alertDialog.setMessage("通信エラーが発生しました。($error)")
                            alertDialog.setPositiveButton("OK"){ dialog, which ->

                            }
                            alertDialog.show()

                        }
                    }
                ) {
                    // Sends the form string as the POST body, just as the group screen does.
                    override fun getBody(): ByteArray = requestData.toByteArray(Charset.defaultCharset())

                }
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
        binding.btnRegister.setOnClickListener{
            // Uses the saved phone number rather than the text field, so a number typed but not
            // yet accepted by the server is not used. With nothing saved, the URL ends in a
            // trailing slash.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.messaging-service.example/users/add/${sharedPref.getString("tel","")}")))
        }


        // クリックリスナーの登録
        binding.btnReset.setOnClickListener{
            // Builds its path the same way as the register button, but opens the reset page.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.messaging-service.example/users/reset/${sharedPref.getString("tel","")}")))
        }

        // クリックリスナーの登録
        binding.btnBack.setOnClickListener{
            finish()
        }



    }

}
