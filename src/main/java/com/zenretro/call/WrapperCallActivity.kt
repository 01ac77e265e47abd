package com.zenretro.call

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Target of the incoming-call notification's answer action: it opens the call screen with the
 * notification's extras (type_of_call, from, to) and leaves no screen of its own behind.
 */
class WrapperCallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callIntent = Intent(this, CallActivityMain::class.java)
        // With no extras, the call screen starts without any.
        intent.extras?.let { callIntent.putExtras(it) }
        startActivity(callIntent)
        // Finishing at once keeps this activity off the back stack.
        finish()
    }
}
