/*
 * Handles the result of a runtime request for the SEND_SMS permission and follows up on a denial.
 * checkPermission is meant to receive the arguments of an activity's permission-result callback.
 * When the first result for request code 1001 is a denial, it asks again if the system says a
 * rationale should be shown. Otherwise it shows a dialog that sends the user to this app's system
 * settings page.
 */
package com.ixlenor.sms_manage.v2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

class GetPermission {
    /**
     * Only results carrying this code are handled; any other request code falls through the when
     * with no effect.
     */
    private val PERMISSION_REQUEST_CODE: Int = 1001
    fun checkPermission(requestCode: Int, permissions:
    Array<out String>, grantResults: IntArray, activity: Activity):Unit {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty result array means the request was cancelled, so nothing is done.
                if (grantResults.isEmpty()) {
                    return
                }
                // Only the first entry is checked, so when several permissions are requested, the
                // other results are ignored.
                if (grantResults[0] != PackageManager.
                            PERMISSION_GRANTED) {
                    if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS)) {
                        activity.requestPermissions(arrayOf(android.Manifest.permission.SEND_SMS),
                                PERMISSION_REQUEST_CODE)
                    } else {
                        showDialogToGetPermission(activity)
                    }
                }

            }
        }
    }
    private fun showDialogToGetPermission(activity: Context) {
        AlertDialog.Builder(activity)
                .setTitle("Permisisons request")
                .setMessage("本アプリでSMSを送信するには、権限が必要です。設定アプリからSMSを送信する権限を許可してください。")
                .setPositiveButton("OK", DialogInterface.
                OnClickListener { _, _ ->
                    val intent = Intent(Settings.
                    ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package",
                                    activity.packageName, null))
                    intent.addFlags(Intent.
                    FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } )
                .setNegativeButton("設定しない",
                        DialogInterface.OnClickListener
                        { _, _ ->  })
                .create()
                .show()
    }
}
