/*
 * Shows how many SMS sends were recorded in the last 24 hours next to the "limit" preference
 * (default 199), and refreshes the figure each time the fragment resumes. The methods checkCount,
 * insert and clear take a Context and never touch the view, so they also work on an instance that
 * was never attached, as SettingActivity does. Each database call opens its own DatabaseHelper on
 * the send_histories table and closes it before returning. Timestamps are written and compared in
 * local time, so stored rows and the one-day window stay consistent.
 */
package com.ixlenor.sms_manage.v2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.ixlenor.sms_manage.v2.databinding.FragmentSendCountBinding

class SendCountFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSendCountBinding? = null

    /**
     * Throws outside that window, so use it only while the view exists. onResume runs inside it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The fragment manager attaches the view itself, so attachToRoot stays false.
        _binding = FragmentSendCountBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onResume() {
        super.onResume()

        // The count is recomputed on every resume, so sends recorded or cleared elsewhere show up
        // when the user returns.
        setCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    // 24時間以内の送信数をセット
    private fun setCount() {
        val pref = PreferenceManager.getDefaultSharedPreferences(this.requireContext())
        val limit = pref.getInt("limit", 199)
        // Kept as text because it is shown as-is. It stays "0" when the query fails.
        var count = "0"

        try {
            val helper = DatabaseHelper(requireContext())
            val db = helper.readableDatabase

            // Rows older than one day are deleted before counting, so the table holds only the
            // current window.
            db.execSQL("DELETE FROM send_histories where created < datetime('now', 'localtime', '-1 days')")
            // count(*) always yields exactly one row, even for an empty table.
            val cursor = db.rawQuery("SELECT count(*) as HowMany from send_histories where created > datetime('now', 'localtime', '-1 days')", null)

            if (cursor.count > 0) {
                cursor.moveToFirst()
                count = cursor.getString(0)
            }
            cursor.close()
            helper.close()
        } catch(ex: Exception){
            Log.d("db error", ex.toString())
        }

        // For example, 12 recent sends with the default limit shows "12/199".
        binding.valueCount.setText(count + "/" + limit)
    }

    /**
     * Returns true while one more send fits. With limit 199, a count of 198 gives true and 199
     * gives false. A limit of 0 always gives false.
     */
    fun checkCount(context: Context): Boolean {
        // データベースからカウントを取得（24時間以内のもの）
        var count = 0

        try {
            val helper = DatabaseHelper(context)
            val db = helper.readableDatabase
            // Unlike setCount, this does not prune old rows. Only the WHERE clause excludes them.
            val c = db.rawQuery("SELECT count(*) as HowMany from send_histories where created > datetime('now', 'localtime', '-1 days')", null)

            if (c.getCount() > 0) {
                c.moveToFirst()
                count = c.getInt(0)
            }
            c.close()
            helper.close()
        } catch (e: Exception) {
            // 取得エラーのときは0件とみなす
        }

        // 制限数の取得
        val pref  = PreferenceManager.getDefaultSharedPreferences(context)
        val limit = pref.getInt("limit", 199)

        return (limit > count)
    }

    fun insert(context: Context, id: Int, tel: String, message: String) {
        try {
            val helper = DatabaseHelper(context)
            val db = helper.writableDatabase

            // OR REPLACE makes SQLite drop any row that conflicts on a unique constraint before
            // inserting. The created time uses the same local clock as the count queries.
            val sql =
                "INSERT or REPLACE INTO send_histories (sms_data_id, tel, message, created) VALUES(?,?,?,datetime('now', 'localtime'))"
            // Values follow the placeholder order: id, tel, message.
            val binds: Array<Any> = arrayOf(id, tel, message)

            db.execSQL(sql, binds)
            helper.close()

        } catch (ex: Exception) {
            Log.d("db error", ex.toString())
        }
    }

    /**
     * Removes every history row, so checkCount returns true again whenever the limit is above 0.
     */
    fun clear(context: Context) {
        try {
            val helper = DatabaseHelper(context)
            val db = helper.writableDatabase
            db.execSQL("DELETE FROM send_histories")
            helper.close()
        } catch (ex: Exception) {
            Log.d("db error", ex.toString())
        }
    }
}
