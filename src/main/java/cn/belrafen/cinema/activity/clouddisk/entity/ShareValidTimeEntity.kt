/*
 * Holds a share validity option in days and whether it is selected, defaulting to one day and
 * unselected.
 */
package cn.belrafen.cinema.activity.clouddisk.entity

class ShareValidTimeEntity{

    constructor(
        validDay: Int = 1,
        isSelected: Boolean = false
    ){
        this.validDay = validDay
        this.isSelected = isSelected
    }

    constructor(){

    }

    var validDay = 1

    var isSelected = false

}
