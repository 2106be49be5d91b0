/*
 * Shows the act_test_film layout and passes its flContainer view to
 * SinglePlayer.get().attachContainer once the content view is set.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer

class TestPlayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_test_film)
        SinglePlayer.get().attachContainer(findViewById(R.id.flContainer))
    }
}
