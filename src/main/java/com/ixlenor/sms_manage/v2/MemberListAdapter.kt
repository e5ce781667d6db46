/*
 * Renders each MemberListData as a row_view row that shows only member_name. The list is passed
 * straight to ArrayAdapter, so getItem reads from it.
 */
package com.ixlenor.sms_manage.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class MemberListAdapter(
  context: Context?,
  var list: MutableList<MemberListData>,
) : ArrayAdapter<MemberListData>(context!!, 0, list){
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var view = convertView
    // Inflates a new row only when no recycled view is offered.
    if (view == null) {
      val layoutInflater = LayoutInflater.from(context)
      view = layoutInflater.inflate(R.layout.row_view, parent, false)
    }
    val item = getItem(position)
    val memberText = view?.findViewById<TextView>(R.id.text)
    memberText?.text = item?.member_name
    return view!!
  }
}
