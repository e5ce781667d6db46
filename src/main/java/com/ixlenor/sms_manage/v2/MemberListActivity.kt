/*
 * Shows the members of one group and lets the user text any of them. onCreate reads the group id
 * and name from the launching intent, titles the screen and inflates the layout. Each onResume, if
 * a network is active, it POSTs the stored tel and passwd plus the group id through the shared
 * request queue. A successful JSON reply is turned into MemberListData rows for MemberListAdapter,
 * and tapping a row opens an SMS app chooser for that member's tel. A Volley error or no network
 * shows the same error dialog.
 */
package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.ixlenor.sms_manage.v2.databinding.ActivityMemberListBinding
import java.net.URLEncoder
import java.nio.charset.Charset

class MemberListActivity : AppCompatActivity() {
    /**
     * Mirrors one entry of the JSON reply; Jackson matches the keys member_id, name and tel to
     * these property names.
     */
    data class Member(
        val member_id: Int,
        val name: String,
        val tel: String
    )

    /**
     * Top-level reply; result 0 means success, and any other value leaves the list as it was.
     */
    data class Members(
        val result: Int,
        val members: Array<Member>
    )

    private var group_id: Int? = null
    private var group_name: String? = null
    private lateinit var binding: ActivityMemberListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0 when the launching intent carries no group_id extra.
        group_id = getIntent().getIntExtra("group_id", 0)
        group_name = getIntent().getStringExtra("group_name")
        // A missing group_name extra leaves null here, which the string template renders as the
        // text "null" in the title.
        setTitle("${group_name}メンバー一覧")

        binding = ActivityMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Fetching here rather than in onCreate reloads the list every time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        val context = this@MemberListActivity

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val queue = AppRequestQueue.get(context)
        // Built from the stored credentials; if a stored value is absent, toString inserts the text
        // "null" in its place.
        val requestParams = "tel=${URLEncoder.encode(preferences.getString("tel", null).toString(), "UTF-8")}&passwd=${URLEncoder.encode(preferences.getString("passwd", null).toString(), "UTF-8")}&group_id=${group_id}"

        val connectivityManager = this@MemberListActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        //開いているネットワークを取得
        val network = connectivityManager.activeNetwork
        //取得しているネットワークの接続性
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // Only checks that an active network exists; it does not test whether the server is
        // reachable.
        if (capabilities != null) {
            val url = "https://www.service.example/members/getlist"
            val responseListener =
                Response.Listener<String> { response ->
                    val members = try { jacksonObjectMapper().readValue<Members>(response.toString()) } catch (e: Exception) { Members(-1, arrayOf()) }
                    if (members.result == 0) {
                        val memberList: MutableList<MemberListData> = mutableListOf();
                        for (num in 0 until members.members.count()) {
                            // Copies each reply entry field by field, with name becoming
                            // member_name and tel becoming member_tel.
                            memberList += MemberListData(members.members[num].member_id, members.members[num].name, members.members[num].tel)
                        }
                        val adapter = MemberListAdapter(this@MemberListActivity, memberList)

                        binding.customListView.adapter = adapter
                        // position indexes memberList, the same list backing the adapter, so the row
                        // tapped and the number dialed stay aligned.
                        binding.customListView.setOnItemClickListener { parent, view, position, id ->
                            val intent_sms = Intent(Intent.ACTION_SENDTO).apply {
                                data = Uri.parse("sms:" + memberList[position].member_tel)
                            }
                            startActivity(Intent.createChooser(intent_sms, "SMSを送信するアプリを選択"))
                        }
                    }
                }
            // Handles failures Volley reports, such as timeouts or error status codes, with the
            // same message as the no-network case.
            val errorListener = Response.ErrorListener {
                AlertDialog.Builder(this@MemberListActivity)
                    .setTitle("通信エラー")
                    .setMessage("通信環境の良い状態でお試しください")
                    .setPositiveButton("OK") { dialog, which ->
                    }
                    .show()
            }

            val request = object : StringRequest(
                Method.POST, url,
                responseListener,
                errorListener
            ) {
                // Sends requestParams as the raw POST body; its values are already URL-encoded, so
                // the default charset only sees ASCII.
                override fun getBody(): ByteArray {
                    return requestParams.toByteArray(Charset.defaultCharset())
                }
            }
            // The request runs asynchronously, and Volley calls the listeners above on the main
            // thread.
            queue.add(request)
        } else {
            AlertDialog.Builder(context)
                .setTitle("通信エラー")
                .setMessage("通信環境の良い状態でお試しください")
                .setPositiveButton("OK") { dialog, which ->
                }
                .show()
        }
    }
}
