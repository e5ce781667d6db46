/*
 * Turns each GroupListData into a row_view row whose text view shows the group name followed by
 * its member count in full-width parentheses. It reuses a recycled row when the list supplies one.
 */
package com.ixlenor.sms_manage.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class GroupListAdapter(context: Context?, var list: List<GroupListData>):
    ArrayAdapter<GroupListData>(context!!, 0, list){
    override fun getView(position: Int, convertView: View?,
                         parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.
            layout.row_view, parent, false)
        }
        val item: GroupListData? = getItem(position)
        if (view != null) {
            val text = view.findViewById<TextView>(R.id. text)
            if (text != null) {
                // A null name or count prints as the text null; for example, group A with no count
                // shows A（null）.
                text.text =
                    "${item?.group_name}（${item?.member_count}）"
            }
        }
        return view!!
    }
}
