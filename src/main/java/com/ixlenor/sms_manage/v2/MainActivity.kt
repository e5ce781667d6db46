/*
 * Main menu that lets the user into the bulk-send, scheduled-announcement and group screens only
 * when a password is stored. It also links to settings, member details, the point web page and the
 * info screen. On creation, if a phone number and password are both stored and a network is
 * active, it posts them to the login endpoint through the shared request queue. If that login
 * fails, PostRequestResponseListener removes the stored values and opens PasswdActivity. Without
 * stored values it opens InfoActivity instead. Each resume reloads the send-count fragment and
 * warns while the scheduled-send flag is set.
 */
package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager
import com.ixlenor.sms_manage.v2.databinding.ActivityMainBinding
import java.net.URLEncoder

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("メイン画面")

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val pref = PreferenceManager.getDefaultSharedPreferences(this)



        binding.btnIkkatu.setOnClickListener{
            // Checked at click time, so details saved or removed after onCreate take effect. A
            // missing key reads as empty and shows the toast.
            if(pref.getString("passwd","") != ""){
                // 一括送信画面へ遷移
                val intent = Intent(this, IkkatsuActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(this, "会員情報が未設定です", Toast.LENGTH_LONG).show()
            }

        }

        binding.btnOshirase.setOnClickListener {
            if(pref.getString("passwd","") != ""){
                // お知らせ配信画面へ遷移
                val intent = Intent(this, YoyakuActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(this, "会員情報が未設定です", Toast.LENGTH_LONG).show()
            }
        }

        binding.btnGroup.setOnClickListener {
            if(pref.getString("passwd","") != ""){
                val intent = Intent(this, GroupMainActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(this, "会員情報が未設定です", Toast.LENGTH_LONG).show()
            }
        }

        binding.btnSetting.setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }

        binding.btnPasswd.setOnClickListener {
            val intent = Intent(this, PasswdActivity::class.java)
            startActivity(intent)
        }

        // ポイント出力画面へ
        binding.btnPoint.setOnClickListener{
            val telNumber = pref.getString("tel","")
            val passwd = pref.getString("passwd","")

            // Both values are URI-encoded so characters such as slashes cannot split the path. A
            // missing value becomes an empty segment.
            val intentPoint = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.bulk-messaging.example/points/login/${Uri.encode(telNumber)}/${Uri.encode(passwd)}")
            )
            startActivity(intentPoint)
        }

        // 案内ページ
        binding.btnInfo.setOnClickListener {
            val intent = Intent(this, InfoActivity::class.java)
            startActivity(intent)
        }

        // 起動時に認証する
        val tel = pref.getString("tel",null)
        val passwd = pref.getString("passwd",null)
        if( tel != null && passwd != null){

            // 通信用のインスタンス
            val queue = AppRequestQueue.get(this)
            // Values are URL-encoded so that & or = inside them cannot split fields, for example
            // passwd a&b becomes passwd=a%26b.
            val data = "tel=${URLEncoder.encode(tel, "UTF-8")}&passwd=${URLEncoder.encode(passwd, "UTF-8")}"

            // 通信環境チェック
            val connectivityManager =    //  デバイスの接続状態（ネットワークの接続状態）の情報を管理するクラス
                getSystemService(Context.CONNECTIVITY_SERVICE)   // getSystemServiceからConnecttivityManagerのインスタンスを取得
                        as ConnectivityManager                        // この関数の戻り値はObject型なので取得後キャスト
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // A null capability set means there is no active network, so no request is queued and
            // only the dialog is shown.
            if(networkCapabilities != null) {  // 通信環境が整っていた場合

                //　認証済みチェックをする
                val url = "https://www.bulk-messaging.example/users/aplogin"
                val appLogin = PostRequestResponseListener(pref,this)
                val appLoginError = PostRequestErrorListener(this)
                val appLoginReq = PostRequestStringRequest(url,data,appLogin,appLoginError)
                queue.add(appLoginReq)

            }else{

                // 通信環境が悪い場合はエラーダイアログ表示
                AlertDialog.Builder(this)
                    .setTitle("通信エラー")
                    .setMessage("通信環境の良い状態でお試しください")
                    .setPositiveButton("OK", { dialog, which ->
                    })
                    .show()
            }
        }else{

            // 未認証の場合は、会員情報画面へ
            val intentInfo = Intent(this, InfoActivity::class.java)
            startActivity(intentInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen swaps in a fresh fragment
        // instance.
        setCount()

        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // The dialog reappears on every resume for as long as this flag stays true.
        if (pref.getBoolean("yoyaku_worker_send_flag", false)) {
            AlertDialog.Builder(this)
                .setTitle("予約配信実行中")
                .setMessage("予約配信を実行中です。停止するには、予約送信の送信停止ボタンを押してください。")
                .setPositiveButton("OK", { dialog, which ->
                })
                .show()
        }
    }

    /**
     * 送信数を表示するフラグメントを画面に設定する
     */
    private fun setCount(){
        val fm : FragmentManager = supportFragmentManager
        val ft : FragmentTransaction = fm.beginTransaction()
        val loginFrag: Fragment = SendCountFragment()
        // replace removes whatever the container holds, so repeated resumes never stack fragments.
        // also simply commits this same transaction.
        ft.replace(R.id.fragmentContainerView,loginFrag).also { ft.commit() }

    }
}
