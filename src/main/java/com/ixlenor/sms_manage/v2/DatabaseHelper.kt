/*
 * Defines the SQLite schema for one send-history table in the smsDb database and rebuilds it when
 * the version changes. SQLiteOpenHelper calls onCreate the first time the database is opened, and
 * calls onUpgrade when the stored version is below DATABASE_VERSION.
 */
package com.ixlenor.sms_manage.v2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context):SQLiteOpenHelper(
    context, DATABASE_NAME, null, DATABASE_VERSION ) {
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE $TABLE_CONTACTS(" +
                "$KEY_ID INTEGER PRIMARY KEY," +
                "$KEY_SMS_DATA_ID INTEGER," +
                "$KEY_TEL TEXT," +
                "$KEY_MESSAGE TEXT," +
                "$KEY_CREATED TEXT" +
                ")")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion:
    Int, newVersion: Int) {
        // An upgrade drops the table together with every stored history row, then onCreate
        // rebuilds the empty schema.
        db!!.execSQL("DROP TABLE IF EXISTS ${TABLE_CONTACTS}")
        onCreate(db)
    }

    companion object{
        private val DATABASE_NAME = "smsDb"
        private val DATABASE_VERSION = 2

        // Table name
        private val TABLE_CONTACTS = "send_histories"

        // Table column names
        private val KEY_ID = "id"
        private val KEY_SMS_DATA_ID = "sms_data_id"
        private val KEY_TEL = "tel"
        private val KEY_MESSAGE = "message"
        private val KEY_CREATED = "created"
    }
}
