/*
 * Immutable record pairing an integer result with a member's id, name and tel.
 */
package com.ixlenor.sms_manage.v2

data class GroupSmsData(
    val result: Int,
    val member_id: Int,
    val member_name: String,
    val member_tel: String
)
