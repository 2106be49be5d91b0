/*
 * Plain holder for one home function tile: an id, a drawable resource icon and a label text.
 */
package cn.belrafen.cinema.activity.clouddisk.entity

import androidx.annotation.DrawableRes

import cn.belrafen.cinema.R

class HomeFunctionAreaEntity {

    constructor(
        id: Int = -1,
        @DrawableRes icon: Int = R.drawable.ic_launcher,
        text: String = ""
    ){
        this.id = id
        this.icon = icon
        this.text = text

    }

    constructor() {

    }

    /**
     * When the no-argument constructor is used, the fields keep these defaults, which match the
     * other constructor's defaults.
     */
    var id = -1

    @DrawableRes
    var icon = R.drawable.ic_launcher

    var text = ""

}
