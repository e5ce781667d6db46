/*
 * Volley POST string request whose body is the given pre-encoded string, converted with the
 * platform default charset. The response and any error go to the supplied listeners.
 */
package com.ixlenor.sms_manage.v2

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.nio.charset.Charset

// 本文付きPOSTリクエスト
class PostRequestStringRequest(

    url: String,                                // ＵＲＬ
    private val requestBody : String,           // パラメータ付きデータ

    listener: Response.Listener<String>?,       // リスナー
    errorListener: Response.ErrorListener?      // エラーリスナー

) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    override fun getBody(): ByteArray {
        return requestBody.toByteArray(Charset.defaultCharset())
    }
}
