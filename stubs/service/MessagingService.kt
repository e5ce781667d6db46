/*
 * Stand-in for the messaging service's HTTP API (every https://….example host that the app names is
 * this one service). Not part of the app: a small working replacement, run inside the test JVM,
 * that keeps accounts, queued messages, groups, members and recorded sends in memory and answers
 * each endpoint the app posts to, in the JSON shape its caller parses. It listens with TLS on
 * 127.0.0.1:443; stubs/hosts points the app's host names here and the key pair made at build time
 * (javax.net.ssl.trustStore) serves as its key and the app's trust.
 */
package stubs

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object MessagingService {
    class Account(val tel: String, val passwd: String, var points: Int) {
        val groups = mutableSetOf<Int>()
    }

    class Message(val id: Int, val owner: String, val tel: String, val text: String) {
        var result: String? = null
    }

    class Member(val id: Int, val name: String, val tel: String)

    class Group(val id: Int, val name: String, val code: String, val passwd: String, val members: List<Member>)

    class MemberSend(val account: String, val memberId: Int, val message: String, val result: String)

    val accounts = mutableMapOf<String, Account>()
    val messages = mutableListOf<Message>()
    val groups = mutableListOf<Group>()
    val memberSends = mutableListOf<MemberSend>()

    /** Paths answered with this page instead of the API's JSON, as a server in trouble does. */
    val pages = mutableMapOf<String, String>()
    private var nextId = 1
    private var server: HttpsServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, password)
        val tls = SSLContext.getInstance("TLS", "SunJSSE")
        tls.init(keys.keyManagers, null, null)
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { exchange ->
                val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&")
                    .filter { it.contains("=") }
                    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                val body = pages[exchange.requestURI.path] ?: answer(exchange.requestURI.path, form)
                val bytes = (body ?: "not found").toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    @Synchronized
    fun reset() {
        accounts.clear(); messages.clear(); groups.clear(); memberSends.clear(); pages.clear()
        nextId = 1
    }

    @Synchronized
    fun addAccount(tel: String, passwd: String, points: Int = 100) =
        Account(tel, passwd, points).also { accounts[tel] = it }

    @Synchronized
    fun queue(owner: String, tel: String, text: String) =
        Message(nextId++, owner, tel, text).also { messages += it }

    @Synchronized
    fun addGroup(name: String, code: String, passwd: String, vararg members: Pair<String, String>) =
        Group(nextId++, name, code, passwd, members.map { Member(nextId++, it.first, it.second) }).also { groups += it }

    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

    private fun smsData(result: Int, m: Message? = null) =
        """{"result":$result,"sms_data_id":${m?.id ?: 0},"tel":${quote(m?.tel ?: "")},"message":${quote(m?.text ?: "")}}"""

    private fun memberData(result: Int, m: Member? = null) =
        """{"result":$result,"member_id":${m?.id ?: 0},"member_name":${quote(m?.name ?: "")},"member_tel":${quote(m?.tel ?: "")}}"""

    @Synchronized
    private fun answer(path: String, form: Map<String, String>): String? {
        val account = accounts[form["tel"]]?.takeIf { it.passwd == form["passwd"] }
        val number = { key: String -> form[key]?.toIntOrNull() ?: 0 }
        val group = groups.firstOrNull { it.id == number("group_id") && account != null && it.id in account.groups }
        return when (path) {
            "/users/aplogin" -> """{"result":${if (account != null) 0 else 1}}"""
            "/sms_datas/getdata_new" -> when {
                account == null -> smsData(-1)
                account.points <= 0 -> smsData(-2)
                else -> messages.firstOrNull { it.owner == account.tel && it.result == null && it.id > number("pre_sms_data_id") }
                    ?.let { smsData(0, it) } ?: smsData(1)
            }
            "/sms_datas/setresult" -> {
                val message = messages.firstOrNull { account != null && it.owner == account.tel && it.id == number("sms_data_id") }
                message?.result = form["result"]
                if (message != null && form["result"] == "0") account!!.points--
                """{"result":${if (message != null) 0 else 1}}"""
            }
            "/groups/getlist" -> if (account == null) """{"result":-1,"groups":[]}""" else
                groups.filter { it.id in account.groups }.joinToString(",", """{"result":0,"groups":[""", "]}") {
                    """{"group_id":${it.id},"group_name":${quote(it.name)},"member_count":${it.members.size}}"""
                }
            "/groups/adduser" -> {
                val joined = groups.firstOrNull { it.code == form["group_code"] && it.passwd == form["group_passwd"] }
                if (account != null && joined != null) account.groups += joined.id
                """{"result":${if (account != null && joined != null) 0 else 1}}"""
            }
            "/groups/deluser" -> memberData(if (group != null && account!!.groups.remove(group.id)) 0 else 1)
            "/members/getlist" -> if (group == null) """{"result":-1,"members":[]}""" else
                group.members.joinToString(",", """{"result":0,"members":[""", "]}") {
                    """{"member_id":${it.id},"name":${quote(it.name)},"tel":${quote(it.tel)}}"""
                }
            "/members/getdata" -> when {
                group == null -> memberData(-1)
                account!!.points <= 0 -> memberData(-2)
                else -> group.members.firstOrNull { it.id > number("pre_member_id") }?.let { memberData(0, it) } ?: memberData(1)
            }
            "/members/setresult" -> {
                val member = groups.filter { account != null && it.id in account.groups }.flatMap { it.members }
                    .firstOrNull { it.id == number("member_id") }
                if (member != null) memberSends += MemberSend(account!!.tel, member.id, form["message"] ?: "", form["result"] ?: "")
                if (member != null && form["result"] == "0") account!!.points--
                """{"result":${if (member != null) 0 else 1}}"""
            }
            else -> null
        }
    }
}
