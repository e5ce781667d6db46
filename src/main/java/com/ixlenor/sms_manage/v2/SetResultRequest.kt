/*
 * Volley POST request that sends a prebuilt form string, encoded with the platform default
 * charset. GroupSendActivity uses it to report each member's send result.
 */
package com.ixlenor.sms_manage.v2

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.nio.charset.Charset

class SetResultRequest(
    url: String,
    private val requestBody: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getBody(): ByteArray {
        return requestBody.toByteArray(Charset.defaultCharset())
    }
}
