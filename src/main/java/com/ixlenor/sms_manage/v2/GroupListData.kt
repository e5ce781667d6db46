/*
 * Mutable row model that is filled from a parsed Group and read by GroupListAdapter.
 */
package com.ixlenor.sms_manage.v2

data class GroupListData(var group_id: Int? = null,
                         var group_name: String? = null, var member_count: Int? = null) {
}
