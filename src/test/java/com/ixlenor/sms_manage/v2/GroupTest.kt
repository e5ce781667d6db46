/*
 * Drives the group screens against the in-memory messaging service. joined() sets up a group, an
 * account that belongs to it and the saved sign-in. Each test then builds one activity, acts on
 * its views and reads the result back from the service's records, the started intents, dialogs and
 * toasts. Replies come through Volley on the main looper, so the tests wait on them, and the send
 * test lets radio() report each SMS as sent.
 */
package com.ixlenor.sms_manage.v2

import android.Manifest
import android.content.Intent
import android.telephony.SmsManager
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.MessagingService

class GroupTest : AppRun() {
    /**
     * Ids come from the service's single counter, which is reset before each run, so this group
     * takes id 1 and its members take the next ids; the account joins the group before signIn
     * saves the matching credentials.
     */
    private fun joined(vararg members: Pair<String, String>) = service.addGroup("テニス部", "T100", "t&pass+1", *members).also {
        service.addAccount(TEL, PASSWD).groups += it.id
        signIn()
    }

    /**
     * Gives one string per adapter position: each row view is built as the list would build it,
     * and the text of its R.id.text child is read.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map {
        (list.adapter.getView(it, null, list) as ViewGroup).findViewById<TextView>(R.id.text).text.toString()
    }

    @Test
    fun theMenuOpensTheListAndTheJoinScreen() {
        val activity = Robolectric.buildActivity(GroupMainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_group_list).performClick()
        assertEquals(GroupListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<Button>(R.id.btn_new_group_main).performClick()
        assertEquals(NewGroupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theListShowsTheJoinedGroupsAndATapOpensTheSendScreen() {
        joined("A" to "0801", "B" to "0802")
        val other = service.addGroup("町内会", "C200", "cpass", "C" to "0803")
        service.accounts[TEL]!!.groups += other.id
        service.addGroup("未参加", "D300", "dpass")
        // The service returns only groups in the account's set, so the third group, never joined,
        // must not appear; each row shows a name with its member count.
        val activity = Robolectric.buildActivity(GroupListActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.custom_list_view)
        waitFor { list.adapter != null }
        assertEquals(listOf("テニス部（2）", "町内会（1）"), rows(list))
        // Position 1 is the second row, the one-member group, so the extras must carry its id and
        // a count of 1.
        list.performItemClick(null, 1, 1)
        val send = shadowOf(activity).nextStartedActivity
        assertEquals(GroupSendActivity::class.java.name, send.component!!.className)
        assertEquals(listOf(other.id, 1), listOf(send.getIntExtra("group_id", 0), send.getIntExtra("member_count", 0)))
        assertEquals("町内会", send.getStringExtra("group_name"))
    }

    @Test
    fun joiningNeedsTheGroupsCodeAndPassword() {
        val group = service.addGroup("テニス部", "T100", "t&pass+1")
        service.addAccount(TEL, PASSWD)
        signIn()
        val activity = Robolectric.buildActivity(NewGroupActivity::class.java).setup().get()
        // The wrong password must fail first and the right one then succeed on the same screen.
        // That password holds & and +, which the service's form decoding would cut short or turn
        // into a space unless the app encodes them.
        for ((passwd, title) in listOf("wrong" to "認証失敗", "t&pass+1" to "登録成功")) {
            activity.findViewById<EditText>(R.id.text_code).setText("T100")
            activity.findViewById<EditText>(R.id.text_passwd).setText(passwd)
            activity.findViewById<Button>(R.id.btn_send).performClick()
            waitFor { dialogTitle() == title }
        }
        assertEquals(setOf(group.id), service.accounts[TEL]!!.groups)
        press()
        assertTrue(activity.isFinishing)
    }

    private fun sendScreen(group: MessagingService.Group) = Robolectric.buildActivity(GroupSendActivity::class.java,
        Intent().putExtra("group_id", group.id).putExtra("group_name", group.name).putExtra("member_count", group.members.size))
        .setup().get()

    @Test
    fun aMessageGoesToEachMemberAndIsRecorded() {
        val group = joined("A" to "0801", "B" to "0802")
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        val activity = sendScreen(group)
        assertEquals("テニス部 のメンバーは 2 件登録されています。", activity.findViewById<TextView>(R.id.title_message).text.toString())
        val message = activity.findViewById<EditText>(R.id.message)
        // The text is 8 + 4 × 17 = 76 characters, more than one Japanese SMS holds, so SmsManager
        // divides it into the first 67 characters and the remaining 9; each member gets those two
        // parts.
        val text = "練習は中止です。" + "次回の予定は追ってお知らせします。".repeat(4)
        message.setText(text)
        val send = activity.findViewById<Button>(R.id.btn_send)
        send.performClick()
        // The send button first shows a dialog; pressing its positive button goes on to the
        // sending, and the button then shows the busy text.
        press()
        assertEquals("送信中...", send.text.toString())
        val sent = radio(activity) { toast() == "送信処理を終了しました。" }
        val parts = text.take(67) + "|" + text.drop(67)
        assertEquals(listOf("0801:$parts", "0802:$parts"), sent)
        assertEquals(listOf(text, text), service.memberSends.map { it.message })
        // Four dispatcher threads mean exactly one Volley queue was started for all the requests
        // of the run.
        assertEquals(4, dispatchers())
        assertEquals(group.members.map { it.id }, service.memberSends.map { it.memberId })
        assertEquals("2/199", activity.findViewById<TextView>(R.id.value_count).text.toString())
        assertEquals("", message.text.toString())
        assertEquals("送信", send.text.toString())
    }

    @Test
    fun anEmptyMessageIsRefused() {
        val activity = sendScreen(joined("A" to "0801"))
        activity.findViewById<Button>(R.id.btn_send).performClick()
        // No SEND_SMS grant is given here; the empty text is caught before anything reaches
        // SmsManager.
        assertEquals("メッセージが未入力です", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        press()
        assertNull(shadowOf(activity.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams)
    }

    @Test
    fun deleteLeavesTheGroupAndCloses() {
        val group = joined("A" to "0801")
        val activity = sendScreen(group)
        activity.findViewById<Button>(R.id.btn_member_list).performClick()
        assertEquals(group.id, shadowOf(activity).nextStartedActivity.getIntExtra("group_id", 0))
        activity.findViewById<Button>(R.id.btn_delete).performClick()
        press()
        waitFor { activity.isFinishing }
        assertEquals("グループ登録を解除しました。", toast())
        assertTrue(service.accounts[TEL]!!.groups.isEmpty())
    }

    @Test
    fun theMemberListShowsNamesAndATapOffersAnSmsApp() {
        val group = joined("山田" to "0801", "佐藤" to "0802")
        val activity = Robolectric.buildActivity(MemberListActivity::class.java,
            Intent().putExtra("group_id", group.id).putExtra("group_name", group.name)).setup().get()
        val list = activity.findViewById<ListView>(R.id.custom_list_view)
        waitFor { list.adapter != null }
        assertEquals(listOf("山田", "佐藤"), rows(list))
        // The second row is 佐藤, so the wrapped SENDTO intent must address 0802.
        list.performItemClick(null, 1, 1)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("sms:0802", sms.dataString)
    }

    @Test
    fun aMemberListReplyThatIsNotJsonLeavesTheListEmpty() {
        val group = joined("山田" to "0801")
        // The service answers this path with an HTML page and status 200, a reply the app cannot
        // read as JSON.
        service.pages["/members/getlist"] = "<html>Service Unavailable</html>"
        var answered = false
        // The listener is registered on the app's shared queue before the activity starts, so it
        // sees the member-list request finish whatever the outcome; the adapter check runs only
        // after the reply was handled.
        AppRequestQueue.get(app).addRequestFinishedListener<Any> { answered = true }
        val activity = Robolectric.buildActivity(MemberListActivity::class.java,
            Intent().putExtra("group_id", group.id).putExtra("group_name", group.name)).setup().get()
        waitFor { answered }
        assertNull(activity.findViewById<ListView>(R.id.custom_list_view).adapter)
    }
}
