/*
 * Holds one member's id, name and phone number; every field is nullable.
 */
package com.ixlenor.sms_manage.v2

data class MemberListData(
  var member_id: Int? = null,
  var member_name: String? = null,
  var member_tel: String? = null
) {}
