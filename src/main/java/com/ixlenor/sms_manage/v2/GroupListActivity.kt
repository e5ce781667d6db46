/*
 * Shows the sending groups registered for the stored account and opens the group sending screen
 * for the tapped group. On every resume it checks for an active network, then posts the saved tel
 * and passwd, form-encoded, through the shared Volley queue. Jackson parses the JSON reply into
 * Groups, which is copied into GroupListData rows for the adapter, and each row's click passes its
 * id, name and member count as extras. A missing network, an HTTP error or a parse failure all
 * show the same error dialog.
 */
package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.ixlenor.sms_manage.v2.databinding.ActivityGroupListBinding
import java.net.URLEncoder
import java.nio.charset.Charset

class GroupListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGroupListBinding
    /**
     * Jackson's Kotlin module maps reply keys to constructor parameters by name, so these names
     * must match the server's JSON keys.
     */
    data class Group(
        val group_id: Int,
        val group_name: String,
        val member_count: Int
    )
    data class Groups(
        val result: Int,
        val groups: Array<Group>
    ) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Groups

            if (result != other.result) return false
            if (!groups.contentEquals(other.groups)) return false

            return true
        }

        override fun hashCode(): Int {
            return result.hashCode() * 31 + groups.contentHashCode()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        title = "登録済送信グループ一覧"
        super.onCreate(savedInstanceState)
        this.binding = ActivityGroupListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    /**
     * Loading here rather than in onCreate fetches the list again each time the screen returns to
     * the foreground, for example after coming back from GroupSendActivity.
     */
    override fun onResume() {
        super.onResume()
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val queue = AppRequestQueue.get(this)
        // A missing tel or passwd is sent as the literal text null, because toString prints null
        // that way.
        val postData = "tel=${URLEncoder.encode(pref.getString("tel", null).toString(), "UTF-8")}&passwd=${URLEncoder.encode(pref.getString("passwd", null).toString(), "UTF-8")}"
        val conMgr = getSystemService(Context.
        CONNECTIVITY_SERVICE) as ConnectivityManager
        // getNetworkCapabilities returns null when there is no active network, and in that case
        // the request is never sent.
        if (conMgr.getNetworkCapabilities(conMgr.activeNetwork) ==
            null) {
            AlertDialog.Builder(this)
                .setTitle("通信エラー")
                .setMessage("通信環境の良い状態でお試しください")
                .setPositiveButton("OK") { _, _ ->
                }
                .show()
        } else {
            // Keeps a handle on the activity, because inside the anonymous StringRequest object
            // "this" refers to the request.
            val that: Context = this
            val request = object: StringRequest(
                Method.POST, "https://api.textgroup.example/groups/getlist",
                Response.Listener { response ->
                    try {
                        val mapper = jacksonObjectMapper()
                        // The TypeReference tells Jackson the target type; a reply that does not
                        // fit Groups throws into the catch below.
                        val groupList =
                            mapper.readValue(response.toString(),object:
                            TypeReference<Groups>() { })
                        // A nonzero result skips the list update and shows no dialog, so whatever
                        // adapter was set before stays in place.
                        if (groupList.result == 0) {
                            var groups_data: MutableList<GroupListData> = mutableListOf()
                            for (group in groupList.groups) {
                                var group_data = GroupListData()
                                group_data.group_id = group.group_id
                                group_data.group_name = group.group_name
                                group_data.member_count =
                                    group.member_count
                                groups_data.add(group_data)
                            }
                            val adapter = GroupListAdapter(that,groups_data)
                            binding.customListView.adapter = adapter
                            // The position indexes groups_data directly, which matches the rows
                            // because the adapter holds the same list in the same order.
                            binding.customListView.setOnItemClickListener { parent, view, position, id ->
                                val intent =
                                    Intent(that,GroupSendActivity::class.java)
                                intent.putExtra("group_id",groups_data[position].group_id)
                                intent.putExtra("group_name",groups_data[position].group_name)
                                intent.putExtra("member_count",groups_data[position].member_count)
                                startActivity(intent)
                            }
                    }
                    } catch (e: Exception) {
                        AlertDialog.Builder(that)
                            .setTitle("通信エラー")
                            .setMessage("通信環境の良い状態でお試しください")
                            .setPositiveButton("OK") { _, _ -> }
                            .show()
                    }
                }, Response.ErrorListener {
                    AlertDialog.Builder(that)
                        .setTitle("通信エラー")
                        .setMessage("通信環境の良い状態でお試しください")
                        .setPositiveButton("OK") { _, _ -> }
                        .show()
                }) {
                // Overriding getBody sends postData as the raw request body; by default Volley
                // builds the body from getParams.
                override fun getBody(): ByteArray {
                    return postData.toByteArray(Charset.
                    defaultCharset())
                }
            }
            // This call returns at once; the list is filled in only when a listener runs later.
            queue.add(request)
        }
    }
}
