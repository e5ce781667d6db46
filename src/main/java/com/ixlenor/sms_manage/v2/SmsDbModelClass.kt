/*
 * Plain holder whose fields match send_histories columns; only id is reassignable.
 */
package com.ixlenor.sms_manage.v2

class SmsDbModelClass (
    var id: Int,
    val sms_data_id: Int,
    val tel: String,
    val message: String,
    val created: String
)
