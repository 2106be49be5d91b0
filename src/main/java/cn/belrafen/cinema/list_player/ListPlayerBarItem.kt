/*
 * Holds one bar entry's container, text view and optional icon view.
 */
package cn.belrafen.cinema.list_player

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class ListPlayerBarItem(val itemContainer: ViewGroup, val itemTextView: TextView, val iconView: ImageView?) {
}
