/*
 * Extends RelativeLayout with the three standard view constructors, each passing its arguments
 * straight to the superclass, and adds no layout or drawing of its own.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * 功能：影人个人主页所有view的父容器
 */
class MoviePersonHomeView : RelativeLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun init(){

    }

}
