package com.ixlenor.sms_manage.v2

/**
 * Data class carrying a result value with an SMS id, number and message.
 */
data class SmsData(val result: Int, val sms_data_id: Int, val tel: String, val message: String)
