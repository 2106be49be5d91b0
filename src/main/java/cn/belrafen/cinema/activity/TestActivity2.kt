/*
 * Test screen that lists PhoneAreaAdapter items in a vertical RecyclerView and attaches a
 * PhoneAreaFloatDecoration built from the same adapter and the surrounding parent layout.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.oversea.adapter.PhoneAreaAdapter
import cn.belrafen.cinema.activity.oversea.utils.PhoneAreaFloatDecoration

class TestActivity2 : AppCompatActivity() {
    private lateinit var adapter: PhoneAreaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_test)
        val parent: ViewGroup = findViewById(R.id.rvParent)
        val list: RecyclerView = findViewById(R.id.rvList)
        adapter = PhoneAreaAdapter()
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(this)
        // The decoration receives the same adapter instance the list uses, along with the rvParent
        // view group.
        list.addItemDecoration(PhoneAreaFloatDecoration(this.adapter, parent))
    }
}
