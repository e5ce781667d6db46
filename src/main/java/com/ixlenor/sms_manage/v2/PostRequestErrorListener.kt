package com.ixlenor.sms_manage.v2

import android.app.AlertDialog
import com.android.volley.Response
import com.android.volley.VolleyError

// エラーリスナー
class PostRequestErrorListener(

    private val activity: MainActivity

) : Response.ErrorListener {
    /** 通信エラー時に実行 */
    override fun onErrorResponse(error: VolleyError) {
        //送信エラーダイアログの表示
        AlertDialog.Builder(activity)
            .setTitle("エラー")
            .setMessage("通信エラーが発生しました。(${error})")
            .setPositiveButton("OK", { dialog, which ->
            })
            .show()
    }
}
