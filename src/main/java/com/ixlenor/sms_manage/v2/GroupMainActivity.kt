/*
 * Entry screen for group sending that only routes the user. One button opens the registered group
 * list, another opens group creation in NewGroupActivity, and back finishes this activity,
 * returning to whatever started it.
 */
package com.ixlenor.sms_manage.v2

import android.content.Intent
import android.os.Bundle
import com.ixlenor.sms_manage.v2.databinding.ActivityGroupMainBinding
import androidx.appcompat.app.AppCompatActivity

class GroupMainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGroupMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        title = "SMSグループ送信"
        super.onCreate(savedInstanceState)
        this.binding = ActivityGroupMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnGroupList.setOnClickListener {
            val intent = Intent(this, GroupListActivity::class.java)
            startActivity(intent)
        }
        binding.btnNewGroupMain.setOnClickListener {
            val intent = Intent(this, NewGroupActivity::class.java)
            startActivity(intent)
        }
        binding.btnBack.setOnClickListener {
            // finish removes this screen from the back stack rather than starting a new activity.
            finish()
        }
    }
}
