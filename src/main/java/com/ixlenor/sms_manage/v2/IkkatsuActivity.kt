/*
 * Runs a one-record-at-a-time bulk SMS loop against a remote server. The start button checks the
 * SEND_SMS permission and asks for confirmation, then sets send_flag and calls sendNext. sendNext
 * checks the local send limit, then asks getdata_new for the next record and sends it as a
 * multipart SMS. The system's sent broadcast reaches SMSSentBroadcastReceiver, which calls
 * setResult to store the outcome and report it to setresult; once the server accepts the report,
 * sendNext is scheduled again after the configured wait. send_flag is the gate between steps, and
 * onPause clears it and unregisters the receiver.
 */
package com.ixlenor.sms_manage.v2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.ixlenor.sms_manage.v2.databinding.ActivityIkkatsuBinding

import java.net.URLEncoder
import java.nio.charset.Charset

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class IkkatsuActivity : AppCompatActivity() {
    /**
     * Passed to requestPermissions; onRequestPermissionsResult hands the code on to GetPermission
     * unchanged.
     */
    private val PERMISSION_REQUEST_CODE = 1001
    private lateinit var binding: ActivityIkkatsuBinding
    /**
     * Gate shared by the buttons, sendNext and stopSend: true from startSend until stopSend, and
     * read at the start of every sendNext call.
     */
    private var send_flag = false
    /**
     * Id of the last record whose result the server accepted, sent with each getdata_new request;
     * it stays 0 until the first accepted report.
     */
    private var pre_sms_data_id = 0
    /**
     * Id of the record now being sent, set when a record arrives and reported back by setResult.
     */
    private var sms_data_id = 0
    /**
     * Built once in onCreate and attached only to the last part of each message, so each record
     * raises a single ACTION_SENT broadcast.
     */
    private lateinit var pendingIntent : PendingIntent
    /**
     * Inner class so its callback can reach setResult and the fields of this activity.
     */
    private val sentBroadcastReceiver = SMSSentBroadcastReceiver()
    private val ACTION_SENT = "com.ixlenor.sms_manage.v2.ACTION_SENT"
    /**
     * Recipient and text of the current record; tel stays empty until a record arrives, and
     * setResult relies on that to skip reporting.
     */
    private var tel = ""
    private var message = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        title = "SMS\u4e00\u62ec\u9001\u4fe1"
        super.onCreate(savedInstanceState)

        binding = ActivityIkkatsuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent action matches the IntentFilter registered in onResume. The immutable flag is
        // enough because the outcome arrives as the broadcast result code, not as extras filled
        // into the intent.
        pendingIntent = PendingIntent.getBroadcast(this, 0, Intent(
            ACTION_SENT), PendingIntent.FLAG_IMMUTABLE)
        binding.btnStart.setOnClickListener {
            if (!send_flag) {
                // If the permission is missing, the request is made and sending does not start;
                // the user has to tap the button again after granting it.
                if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.SEND_SMS), PERMISSION_REQUEST_CODE)
                } else {
                    AlertDialog.Builder(this)
                        .setTitle("\u78ba\u8a8d")
                        .setMessage("SMS\u4e00\u62ec\u9001\u4fe1\u3092\u958b\u59cb\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f")
                        .setPositiveButton("OK") { _, _ ->
                            startSend()
                        }
                        .setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb") { _, _ -> }
                        .show()
                }
            } else {
                // Blocks a second start while a loop is running, so two chains of sendNext calls
                // cannot run side by side.
                Toast.makeText(this, "\u65e2\u306b\u9001\u4fe1\u51e6\u7406\u4e2d\u3067\u3059\u3002", Toast.LENGTH_LONG).show()
            }
        }
        // Stopping only clears send_flag. A request or SMS already in flight still completes, and
        // its result is still reported.
        binding.btnStop.setOnClickListener {
            if (send_flag) {
                AlertDialog.Builder(this)
                    .setTitle("\u78ba\u8a8d")
                    .setMessage("SMS\u4e00\u62ec\u9001\u4fe1\u3092\u505c\u6b62\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f")
                    .setPositiveButton("OK") { _, _ ->
                        stopSend()
                    }
                    .setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb") { _, _ -> }
                    .show()
            } else {
                Toast.makeText(this, "\u9001\u4fe1\u306f\u505c\u6b62\u3057\u3066\u3044\u307e\u3059\u3002", Toast.LENGTH_LONG).show()
            }
        }
        binding.btnBack.setOnClickListener {
            if(send_flag){
                AlertDialog.Builder(this)
                    .setTitle("\u78ba\u8a8d")
                    .setMessage("SMS\u4e00\u62ec\u9001\u4fe1\u3092\u505c\u6b62\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f")
                    .setPositiveButton("OK") { _, _ ->
                        stopSend()
                        // stopSend runs before finish, so the loop is marked stopped before the
                        // activity goes away.
                        finish()
                    }
                    .setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb") { _, _ -> }
                    .show()
            }else{
                finish()
            }
        }

    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val getPermission = GetPermission()
        getPermission.checkPermission(requestCode, permissions, grantResults, this)
    }
    private fun startSend(){
        changeColor()
        Toast.makeText(this, "SMS\u4e00\u62ec\u9001\u4fe1\u3092\u958b\u59cb\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show()
        send_flag = true
        this.sendNext()
    }
    /**
     * One step of the loop. It ends the loop if the flag is cleared or the local limit is hit.
     * Otherwise it fetches the next record, and on result 0 sends it, leaving the rest of the step
     * to the sent broadcast.
     */
    fun sendNext(){
        if(send_flag) {
            val context = this
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val sendCountFragment = SendCountFragment()
            // A false result from checkCount ends the loop in the else branch below without
            // contacting the server.
            val check_can_send = sendCountFragment.checkCount(context)
            if(check_can_send){
                // This local tel is the account number from preferences and shadows the tel field
                // that holds the recipient.
                val tel = sharedPreferences.getString("tel", null)
                val passwd = sharedPreferences.getString("passwd", null)
                val url = "https://www.gateway.example"

                // The app's shared RequestQueue.
                val queue = AppRequestQueue.get(context)
                // A missing preference is null, and null.toString() gives the string "null", which
                // is what gets encoded. retry_kbn is always sent empty.
                val requestBody = "tel=${URLEncoder.encode(tel.toString(), "UTF-8")}&passwd=${URLEncoder.encode(passwd.toString(), "UTF-8")}&pre_sms_data_id=$pre_sms_data_id&retry_kbn="
                // Anonymous subclass so getBody can return the form-encoded string as the POST
                // body.
                val stringRequest = object : StringRequest(
                    Request.Method.POST, "$url/sms_datas/getdata_new",
                    Response.Listener<String> { response ->
                        val jsonString = response.toString()
                        val objectMapper = jacksonObjectMapper()
                        // A response that cannot be parsed becomes result -1, so it takes the
                        // error branch below instead of throwing.
                        val getSmsData: SmsData = try { objectMapper.readValue(jsonString) } catch (e: Exception) { SmsData(-1, 0, "", "") }
                        // The result code chooses the outcome. -2 stops and offers a browser page,
                        // -1 stops with a toast, and 0 sends the record. Any other value ends the
                        // loop as finished.
                        when (getSmsData.result) {
                            -2 -> {
                                stopSend()
                                AlertDialog.Builder(this)
                                    .setTitle("\u30dd\u30a4\u30f3\u30c8\u4e0d\u8db3")
                                    .setMessage("\u9001\u4fe1\u3059\u308b\u305f\u3081\u306e\u30dd\u30a4\u30f3\u30c8\u304c\u8db3\u308a\u307e\u305b\u3093\u3002\u9001\u4fe1\u3092\u4e2d\u6b62\u3057\u307e\u3059\u3002")
                                    .setPositiveButton("OK") { _, _ ->
                                        val url = "https://www.gateway.example/points/login/${Uri.encode(sharedPreferences.getString("tel", ""))}/${Uri.encode(sharedPreferences.getString("passwd", ""))}"
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    }
                                    .show()
                            }
                            -1 -> {
                                stopSend()
                                Toast.makeText(this, "\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u3059\u3002", Toast.LENGTH_LONG).show()
                            }
                            0 -> {
                                val smsManager = this.getSystemService(SmsManager::class.java)
                                this.tel = getSmsData.tel
                                this.sms_data_id = getSmsData.sms_data_id
                                this.message = getSmsData.message
                                // 長文は分割して送信し、送信結果は最後の分割分で受け取る
                                val parts = smsManager.divideMessage(this.message)
                                // Builds a list the same size as parts, filled with nulls, so that
                                // only the last slot needs replacing.
                                val sentIntents = ArrayList(parts.map<String, PendingIntent?> { null })
                                sentIntents[parts.size - 1] = pendingIntent
                                smsManager.sendMultipartTextMessage(this.tel, null, parts, sentIntents, null)
                            }
                            else -> {
                                stopSend()
                                Toast.makeText(this, "\u9001\u4fe1\u51e6\u7406\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show()
                            }
                        }
                    },
                    Response.ErrorListener {
                        stopSend()
                        AlertDialog.Builder(this)
                            .setTitle("\u30a8\u30e9\u30fc")
                            .setMessage("\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u30592\u3002")
                            .setPositiveButton("OK") { _, _ ->
                            }
                            .show()
                    }) {
                    // After URLEncoder the body is plain ASCII, so the platform default charset
                    // gives the same bytes.
                    override fun getBody(): ByteArray {
                        return requestBody.toByteArray(
                            Charset.defaultCharset()
                        )
                    }
                }

                // Capabilities are null when there is no active network; in that case the request
                // is never queued and the loop stops.
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    queue.add(stringRequest)
                } else {
                    stopSend()
                    AlertDialog.Builder(context)
                        .setTitle("\u901a\u4fe1\u30a8\u30e9\u30fc")
                        .setMessage("\u901a\u4fe1\u74b0\u5883\u306e\u826f\u3044\u72b6\u614b\u3067\u304a\u8a66\u3057\u304f\u3060\u3055\u3044")
                        .setPositiveButton("OK") { _, _ -> }
                        .show()
                }
            }else{
                // The local send limit has been reached, so the loop ends without asking the
                // server for more records.
                stopSend()
                Toast.makeText(context, "\u9001\u4fe1\u4e0a\u9650\u306b\u9054\u3057\u305f\u305f\u3081\u9001\u4fe1\u51e6\u7406\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show()
            }
        }else{
            // A delayed sendNext that fires after stopSend, onPause or an error lands here and
            // ends the loop quietly.
            Toast.makeText(this, "\u9001\u4fe1\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show()
            stopSend()
        }
    }
    /**
     * This does not cancel queued requests or handler callbacks posted earlier; those callbacks
     * still run and reach the else branch in sendNext.
     */
    fun stopSend(){
        send_flag = false
        resetColor()
    }

    /**
     * Replaces the container with a new SendCountFragment so the count shown on screen is rebuilt.
     * It runs on every resume and after every result.
     */
    private fun setCount() {
        val sendCountFragment = SendCountFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainerView, sendCountFragment)
        fragmentTransaction.commit()
    }
    inner class SMSSentBroadcastReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any result code other than RESULT_OK from the system, such as a radio or service
            // failure, is reported as "1".
            if (resultCode == Activity.RESULT_OK) {
                Log.d("set_result", "RESULT_OK")
                setResult("0")
            } else {
                Log.d("set_result", "RESULT_NG")
                setResult("1")
            }
        }
    }
    /**
     * Records a successful send locally, reports "0" or "1" to the server, and on acceptance
     * schedules the next step; it always refreshes the count fragment at the end.
     */
    fun setResult(send_result: String) {
        // Checks the tel field, not the shadowing local below. It is empty before any record has
        // been sent, so a stray broadcast only refreshes the count.
        if(tel != ""){
            if(send_result == "0") {
                val sendCountFragment = SendCountFragment()
                // Only successful sends are passed to insert; failures are reported to the server
                // but not stored.
                sendCountFragment.insert(this, this.sms_data_id, this.tel, this.message)
            }
            val context = this
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Shadows the recipient field again with the account number from preferences.
            val tel = sharedPreferences.getString("tel", null)
            val passwd = sharedPreferences.getString("passwd", null)
            // The wait is in seconds and defaults to 1; for example, a stored 3 becomes a 3000 ms
            // delay before the next sendNext.
            val wait = sharedPreferences.getInt("wait", 1)
            val url = "https://www.gateway.example"

            // The app's shared RequestQueue.
            val queue = AppRequestQueue.get(context)
            val requestBody = "tel=${URLEncoder.encode(tel.toString(), "UTF-8")}&passwd=${URLEncoder.encode(passwd.toString(), "UTF-8")}&sms_data_id=${sms_data_id}&result=$send_result"
            val stringRequest = object : StringRequest(
                Request.Method.POST, "$url/sms_datas/setresult",
                Response.Listener<String> { response ->
                    val jsonString = response.toString()
                    // Bad JSON or non-integer values give an empty map, so jsonMap["result"] is
                    // null and the else branch stops the loop.
                    val jsonMap: Map<String, Int> = try { Json.decodeFromString(jsonString) } catch (e: Exception) { emptyMap() }
                    when (jsonMap["result"]) {
                        0 -> {
                            // pre_sms_data_id moves forward only after the server accepts the
                            // report; otherwise the next fetch still sends the older id.
                            pre_sms_data_id = sms_data_id
                            try {
                                // Posting to the main looper keeps sendNext on the UI thread. No
                                // flag check happens here because sendNext checks send_flag itself
                                // when it runs.
                                Handler(Looper.getMainLooper()).postDelayed({ sendNext() }, (wait * 1000).toLong())
                            } catch (e: Exception) {
                                AlertDialog.Builder(this)
                                    .setTitle("\u30a8\u30e9\u30fc")
                                    .setMessage("\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u3059\u3002")
                                    .setPositiveButton("OK") { _, _ -> }
                                    .show()
                            }
                        }
                        else -> {
                            stopSend()
                            AlertDialog.Builder(this)
                                .setTitle("\u30a8\u30e9\u30fc")
                                .setMessage("\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u3059\u3002")
                                .setPositiveButton("OK") { _, _ -> }
                                .show()
                        }
                    }
                },
                Response.ErrorListener {
                    stopSend()
                    AlertDialog.Builder(this)
                        .setTitle("\u30a8\u30e9\u30fc")
                        .setMessage("\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u4e2d\u6b62\u3057\u307e\u3059\u3002")
                        .setPositiveButton("OK") { _, _ -> }
                        .show()
                }) {
                override fun getBody(): ByteArray {
                    return requestBody.toByteArray(
                        Charset.defaultCharset()
                    )
                }
            }

            // The same network check as in sendNext; with no network the report is not sent and
            // the loop stops.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                queue.add(stringRequest)
            } else {
                stopSend()
                AlertDialog.Builder(context)
                    .setTitle("\u901a\u4fe1\u30a8\u30e9\u30fc")
                    .setMessage("\u901a\u4fe1\u74b0\u5883\u306e\u826f\u3044\u72b6\u614b\u3067\u304a\u8a66\u3057\u304f\u3060\u3055\u3044")
                    .setPositiveButton("OK") { _, _ -> }
                    .show()
            }
        }
        // Runs even when tel is empty, so the fragment is refreshed on every broadcast.
        setCount()
    }
    /**
     * Only the start button text changes; it marks the sending state.
     */
    private fun changeColor(){
        binding.btnStart.text = "\u9001\u4fe1\u4e2d..."
    }
    private fun resetColor(){
        binding.btnStart.text = "\u9001\u4fe1\u958b\u59cb"
    }
    /**
     * The receiver is registered only while the activity is resumed, so sent broadcasts are
     * handled only in that window.
     */
    override fun onResume() {
        super.onResume()
        this.setCount()
        this.registerReceiver(this.sentBroadcastReceiver, IntentFilter(ACTION_SENT))
    }

    /**
     * Pausing ends the loop. A broadcast that arrives while paused is missed, so that record's
     * result is never reported and pre_sms_data_id is not moved forward.
     */
    override fun onPause() {
        super.onPause()
        this.unregisterReceiver(this.sentBroadcastReceiver)
        this.stopSend()
    }

}
