/*
 * Sends one text to each member of a server-side group, one member at a time, and lets the user
 * remove the group. A run is a loop. sendNext asks the server for the member after pre_member_id
 * and sends the SMS. The sent broadcast then calls setResult, which reports the outcome and, once
 * the server accepts it, schedules sendNext again after the configured wait. send_flag is the
 * shared switch: once it is cleared, the next sendNext ends the run. tel, member_id and message
 * carry the send in flight between these callbacks, and the receiver exists only between onResume
 * and onPause.
 */
package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.android.volley.Response
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.ixlenor.sms_manage.v2.databinding.ActivityGroupSendBinding
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.URLEncoder

class GroupSendActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGroupSendBinding
    /**
     * Read from the launching intent. A missing group_id or member_count extra becomes 0, and a
     * missing group_name stays null and shows as "null" in the title and texts.
     */
    private var group_id: Int? = null
    private var group_name: String? = null
    private var member_count: Int? = null
    /**
     * Taken from the text box in start_send, so every member in one run gets the same text even if
     * the box is edited mid-run.
     */
    private var message = ""
    /**
     * Member whose SMS is in flight. It comes from the getdata response and is reported back in
     * setResult.
     */
    private var member_id = 0
    /**
     * True while a run is active. sendNext and the send and back buttons check it; stopSend and
     * stop_send clear it.
     */
    private var send_flag = false
    /**
     * Last member whose result the server accepted. It is sent with each getdata request and reset
     * to 0 on every confirmed start.
     */
    private var pre_member_id = 0
    /**
     * Number of the member in flight. Empty means nothing is pending, and setResult then skips
     * reporting.
     */
    private var tel: String = ""
    private val ACTION_SENT_GROUP = "com.ixlenor.sms_manage.v2.ACTION_SENT_GROUP"
    /**
     * One broadcast PendingIntent, reused for every member's SMS, that fires ACTION_SENT_GROUP for
     * the inner receiver.
     */
    private lateinit var pendingIntent: PendingIntent
    private lateinit var sentBroadcastReceiver: SMSSentBroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activityから値取得
        group_id = intent.getIntExtra("group_id", 0)
        group_name = intent.getStringExtra("group_name")
        member_count = intent.getIntExtra("member_count", 0)
        this.send_flag = false
        title = "$group_name SMS送信"

        binding = ActivityGroupSendBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sentIntent = Intent(ACTION_SENT_GROUP)
        // Built once here, so every send shares it and the receiver can tell outcomes apart only
        // by resultCode.
        pendingIntent = PendingIntent.getBroadcast(this, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE)

        // メンバー件数変更
        binding.titleMessage.text = "$group_name のメンバーは $member_count 件登録されています。"

        // 送信ボタン
        binding.btnSend.setOnClickListener {
            // Taps during a run are ignored, so a second run can't start alongside the first.
            if (!this.send_flag) {
                // This empty check means start_send always copies a non-empty message.
                if (binding.message.text.toString() == "") {
                    AlertDialog.Builder(this@GroupSendActivity)
                        .setTitle("確認")
                        .setMessage("メッセージが未入力です")
                        .setPositiveButton("OK") { dialog, which ->
                            // OKの時の処理
                        }
                        .show()
                } else {
                    AlertDialog.Builder(this@GroupSendActivity)
                        .setTitle("確認")
                        .setMessage("${group_name}のメンバーにSMSを送信します。よろしいですか？")
                        .setPositiveButton("OK") { dialog, which ->
                            //OKの時の処理
                            this.pre_member_id = 0
                            // pre_member_id was reset to 0 just above, so a confirmed run never
                            // continues from where a stopped run left off.
                            start_send()
                        }
                        .setNegativeButton("キャンセル") { dialog, which ->
                            //何もしない
                        }
                        .show()
                }
            }
        }

        // メンバーリストボタン
        binding.btnMemberList.setOnClickListener {
            // activityの呼び出し
            val intent = Intent(this@GroupSendActivity, MemberListActivity::class.java)
            intent.putExtra("group_id", group_id)
            intent.putExtra("group_name", group_name)
            startActivity(intent)
        }

        // 戻るボタン
        binding.btnBack.setOnClickListener {
            // Leaving during a run needs confirmation. stop_send only clears the flag because the
            // screen is finishing anyway.
            if (this.send_flag) {
                AlertDialog.Builder(this@GroupSendActivity)
                    .setTitle("確認")
                    .setMessage("SMS送信を停止します。よろしいですか？")
                    .setPositiveButton("OK") { dialog, which ->
                        //OKの時の処理
                        stop_send()
                        finish()
                    }
                    .setNegativeButton("キャンセル") { dialog, which ->
                        //何もしない
                    }
                    .show()
            } else {
                //activity終了
                finish()
            }
        }

        // グループ登録削除ボタン
        binding.btnDelete.setOnClickListener {
            AlertDialog.Builder(this@GroupSendActivity)
                .setTitle("確認")
                .setMessage("グループ登録を解除します。よろしいですか？")
                .setPositiveButton("OK") { dialog, which ->
                    //OKの時の処理
                    val context = this
                    // tel and passwd come from default shared preferences. A missing value turns
                    // into the text "null" through toString() before it is encoded.
                    val sp = PreferenceManager.getDefaultSharedPreferences(context)
                    val queue = AppRequestQueue.get(context)
                    val url = "https://api.bulk-text.example/groups/deluser"
                    val requestBody = "tel=" + URLEncoder.encode(sp.getString("tel", null).toString(), "UTF-8") +
                            "&passwd=" + URLEncoder.encode(sp.getString("passwd", null).toString(), "UTF-8") +
                            "&group_id=" + group_id
                    // 通信状態の確認
                    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // This only checks that some active network exists. Without one a dialog is
                    // shown and no request is made.
                    if (cm.getNetworkCapabilities(cm.activeNetwork) != null) {
                        // 通信処理
                        val listener = Response.Listener<String> { response ->
                            val res = try { jacksonObjectMapper().readValue<GroupSmsData>(response.toString()) } catch (e: Exception) { GroupSmsData(-1, 0, "", "") }
                            if (res.result == 0){
                                Toast.makeText(this, "グループ登録を解除しました。", Toast.LENGTH_LONG).show()
                                finish()
                            } else {
                                Toast.makeText(this, "グループ登録解除出来ませんでした。", Toast.LENGTH_LONG).show()
                            }
                        }
                        // Volley transport and HTTP failures land here, and the group stays
                        // registered.
                        val errorListener = Response.ErrorListener { error ->
                            AlertDialog.Builder(this@GroupSendActivity)
                                .setTitle("エラー")
                                .setMessage("通信環境の良い状態でお試しください1")
                                .setPositiveButton("OK") { dialog, which ->
                                    //OKの時の処理
                                }
                                .show()
                        }
                        val deleteGroupRequest = DeleteGroupRequest(url, requestBody, listener, errorListener)
                        // add returns at once; the outcome comes later through one of the two
                        // listeners.
                        queue.add(deleteGroupRequest)
                    } else {
                        AlertDialog.Builder(context)
                            .setTitle("通信エラー")
                            .setMessage("通信環境の良い状態でお試しください2")
                            .setPositiveButton("OK") { dialog, which ->
                                //OKの時の処理
                            }
                            .show()
                    }

                }
                .setNegativeButton("キャンセル") { dialog, which ->
                    //何もしない
                }
                .show()

        }
    }

    /**
     * Runs on first show and on every return to the screen. It rebuilds the count fragment and
     * registers a new receiver, matching the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        setCount()

        sentBroadcastReceiver = SMSSentBroadcastReceiver()
        registerReceiver(sentBroadcastReceiver, IntentFilter(ACTION_SENT_GROUP))
    }

    /**
     * Starts a run. It marks the button, clears tel so no stale send is pending, fixes the message
     * and sets send_flag, all before the first sendNext, which needs the flag.
     */
    fun start_send() {
        changeColor()
        this.tel = ""
        Toast.makeText(this, "SMS一括送信を開始しました。", Toast.LENGTH_LONG).show()
        this.message = binding.message.text.toString()
        this.send_flag = true
        sendNext()
    }

    /**
     * Clears only the flag. The button label stays and a request already in flight still finishes,
     * but the next sendNext ends the run.
     */
    fun stop_send() {
        this.send_flag = false
    }

    /**
     * One step of the loop. If the flag is set and checkCount allows it, it asks the server for
     * the next member. The reply either sends an SMS, which the broadcast and setResult continue,
     * or ends the run. Every other path calls stopSend.
     */
    fun sendNext() {
        if (this.send_flag) {
            // This instance is used only for checkCount and is not added to the screen.
            val sendCountFragment = SendCountFragment()
            val context = this
            if (sendCountFragment.checkCount(context)) {
                val sp = PreferenceManager.getDefaultSharedPreferences(context)
                val tel = sp.getString("tel", null)
                val passwd = sp.getString("passwd", null)
                val queue = AppRequestQueue.get(context)
                val url = "https://api.bulk-text.example/members/getdata"
                // pre_member_id tells the server the last member handled; it is 0 on the first
                // request of a run.
                val requestBody = "tel=" + URLEncoder.encode(tel.toString(), "UTF-8") +
                        "&passwd=" + URLEncoder.encode(passwd.toString(), "UTF-8") +
                        "&group_id=" + group_id +
                        "&pre_member_id=" + pre_member_id
                // 通信状態の確認
                val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (cm.getNetworkCapabilities(cm.activeNetwork) != null) {
                    // 通信処理
                    val listener = Response.Listener<String> { response ->
                        val res = try { jacksonObjectMapper().readValue<GroupSmsData>(response.toString()) } catch (e: Exception) { GroupSmsData(-1, 0, "", "") }
                        // 0 carries a member to send to, -1 and -2 stop with their own message,
                        // and any other value is handled as the normal end of the run.
                        when (res.result) {
                            0 -> {
                                val smsManager: SmsManager = this.getSystemService(SmsManager::class.java)
                                // Stored before sending because the sent broadcast arrives later
                                // and setResult reads these fields.
                                this.tel = res.member_tel
                                this.member_id = res.member_id
                                // 長文は分割して送信し、送信結果は最後の分割分で受け取る
                                val parts = smsManager.divideMessage(message)
                                val sentIntents = ArrayList(parts.map<String, PendingIntent?> { null })
                                // The message is never empty here, so parts has at least one entry
                                // and this index is valid.
                                sentIntents[parts.size - 1] = pendingIntent
                                smsManager.sendMultipartTextMessage(this.tel, null, parts, sentIntents, null)
                            }
                            -1 -> {
                                // The current member gets no SMS and no result report.
                                stopSend()
                                Toast.makeText(this, "通信エラーが発生しました。処理を中止します。", Toast.LENGTH_LONG).show()
                            }
                            -2 -> {
                                // ポイントエラー
                                stopSend()
                                // OK opens the points page in a browser with tel and passwd
                                // URI-encoded into the path, empty if unset.
                                AlertDialog.Builder(this)
                                    .setTitle("ポイント不足")
                                    .setMessage("送信するためのポイントが足りません。送信を中止します。")
                                    .setPositiveButton("OK") { dialog, which ->
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://api.bulk-text.example/points/login/${Uri.encode(sp.getString("tel", ""))}/${Uri.encode(sp.getString("passwd", ""))}")
                                            )
                                        )
                                    }
                                    .show()
                            }
                            else -> {
                                // 送信完了
                                stopSend()
                                // The box is cleared, so the next run needs a new message.
                                Toast.makeText(this, "送信処理を終了しました。", Toast.LENGTH_LONG).show()
                                binding.message.setText("", TextView.BufferType.NORMAL)
                            }
                        }
                    }
                    // A failed fetch stops the run before any SMS goes out for that member.
                    val errorListener = Response.ErrorListener { error ->
                        stopSend()
                        AlertDialog.Builder(this)
                            .setTitle("エラー")
                            .setMessage("通信エラーが発生しました。処理を中止します。")
                            .setPositiveButton("OK") { dialog, which ->
                                //OKの時の処理
                            }
                            .show()
                    }
                    val getMemberDataRequest = GetMemberDataRequest(url, requestBody, listener, errorListener)
                    queue.add(getMemberDataRequest)
                } else {
                    // With no network the run stops before any request is made.
                    stopSend()
                    AlertDialog.Builder(context)
                        .setTitle("通信エラー")
                        .setMessage("通信環境の良い状態でお試しください3")
                        .setPositiveButton("OK") { dialog, which ->
                            //OKの時の処理
                        }
                        .show()
                }
            } else {
                // checkCount refused, so the run stops without contacting the server.
                stopSend()
                Toast.makeText(context, "送信上限に達したため送信処理を終了しました。", Toast.LENGTH_LONG).show()
            }
        } else {
            // Reached when the delayed call fires after stop_send or onPause cleared the flag, so
            // the run ends here.
            Toast.makeText(this, "送信を終了しました。", Toast.LENGTH_LONG).show()
            stopSend()
        }
    }

    /**
     * Full stop: it clears the flag and restores the send button label. Calling it again changes
     * nothing.
     */
    fun stopSend() {
        this.send_flag = false
        resetColor()
    }

    /**
     * The receiver calls this with "0" for sent and "1" for failed. It records a success locally
     * and reports the result to the server. If the server accepts, the next sendNext is scheduled;
     * a rejection or a failure stops the run.
     */
    fun setResult(send_result: String) {
        // An empty tel means no send is pending, so the broadcast only refreshes the count
        // fragment.
        if (this.tel != "") {
            if (send_result == "0") {
                //送信数更新
                val fragment = SendCountFragment()
                // Only successful sends go through insert. Failures are still reported to the
                // server.
                fragment.insert(this, member_id, this.tel, this.message)
            }

            val context = this
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val tel = sp.getString("tel", null)
            val passwd = sp.getString("passwd", null)
            // Gap between members in seconds, 1 if unset. For example, a wait of 3 gives 3000 ms
            // before the next sendNext.
            val wait = sp.getInt("wait", 1)

            val queue = AppRequestQueue.get(context)
            val url = "https://api.bulk-text.example/members/setresult"
            // The message is free text that may contain & or =, so it is URL-encoded to keep the
            // form fields apart.
            val requestBody = "tel=" + URLEncoder.encode(tel.toString(), "UTF-8") +
                    "&passwd=" + URLEncoder.encode(passwd.toString(), "UTF-8") +
                    "&member_id=" + member_id +
                    "&message=" + URLEncoder.encode(message, "UTF-8") +
                    "&result=" + send_result
            // 通信状態の確認
            val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (cm.getNetworkCapabilities(cm.activeNetwork) != null) {
                // 通信処理
                val listener = Response.Listener<String> { response ->
                    Log.d("set_result responce", response.toString())
                    // A body that isn't a map of Int values becomes an empty map, whose "result"
                    // is null and so counts as failure.
                    val res = try { Json.decodeFromString<Map<String, Int>>(response.toString()) } catch (e: Exception) { emptyMap() }
                    if (res.get("result") == 0) {
                        // Once tel is cleared, a repeated broadcast for this member is no longer
                        // reported.
                        this.tel = ""
                        // 成功
                        this.pre_member_id = this.member_id
                        try {
                            // Runs on the main looper after the wait. sendNext checks send_flag
                            // again, so a stop made during the wait takes effect.
                            Handler(Looper.getMainLooper()).postDelayed({ sendNext() }, wait.toLong()*1000)
                        } catch (e: InterruptedException) {
                            // エラーメッセージ
                            AlertDialog.Builder(this@GroupSendActivity)
                                .setTitle("エラー")
                                .setMessage("エラーが発生しました。処理を中止します。")
                                .setPositiveButton("OK") { dialog, which ->
                                }
                                .show()
                        }
                    } else {
                        // エラーメッセージ
                        stopSend()
                        AlertDialog.Builder(this@GroupSendActivity)
                            .setTitle("エラー")
                            .setMessage("通信エラーが発生しました。処理を中止します。")
                            .setPositiveButton("OK") { dialog, which ->
                            }
                            .show()
                    }
                }
                val errorListener = Response.ErrorListener { error ->
                    //エラーメッセージ
                    stopSend()
                    AlertDialog.Builder(this@GroupSendActivity)
                        .setTitle("エラー")
                        .setMessage("通信エラーが発生しました。処理を中止します。")
                        .setPositiveButton("OK") { dialog, which ->
                        }
                        .show()
                }
                val setResultRequest = SetResultRequest(url, requestBody, listener, errorListener)
                queue.add(setResultRequest)
            } else {
                stopSend()
                AlertDialog.Builder(context)
                    .setTitle("通信エラー")
                    .setMessage("通信環境の良い状態でお試しください4")
                    .setPositiveButton("OK") { dialog, which ->
                        //OKの時の処理
                    }
                    .show()
            }
        }
        // This runs whether or not a report was sent, so the count fragment is rebuilt after each
        // broadcast without waiting for the server.
        setCount()
    }

    private fun changeColor() {
        binding.btnSend.text = "送信中..."
    }

    private fun resetColor() {
        binding.btnSend.text = "送信"
    }

    /**
     * Leaving the screen for any reason, including the member list or the browser, removes the
     * receiver and ends the run. Returning does not resume it.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(sentBroadcastReceiver)
        this.stopSend()
    }

    /**
     * Swaps in a new SendCountFragment. commit is asynchronous, so the replacement happens after
     * this returns.
     */
    private fun setCount() {
        // Fragmentの操作
        val transaction = supportFragmentManager.beginTransaction()
        val defaultSendFragment = SendCountFragment()
        val container = R.id.fragmentContainerView
        transaction.replace(container, defaultSendFragment)
        transaction.commit()
    }

    /**
     * An inner class so it can call the activity's setResult on each ACTION_SENT_GROUP broadcast.
     */
    inner class SMSSentBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // RESULT_OK becomes "0", and any other code the SMS system sets becomes "1".
            when (this.resultCode) {
                RESULT_OK -> {
                    Log.d("set_result", "RESULT_OK")
                    setResult("0")
                }
                else -> {
                    Log.d("set_result", "RESULT_NG")
                    setResult("1")
                }
            }
        }
    }
}
