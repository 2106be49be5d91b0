/*
 * Finishes itself right away unless the launch intent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY,
 * so it stays open only when reopened from recents.
 */
package cn.belrafen.cinema.activity.main

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class CloseAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent: Intent = intent
        //只有从最近任务列表启动时才保留该页面
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0) {
            finish()
        }
    }
}
