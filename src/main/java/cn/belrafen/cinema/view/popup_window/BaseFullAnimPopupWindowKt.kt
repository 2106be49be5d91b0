package cn.belrafen.cinema.view.popup_window

/** 从左到右*/
const val LEFT_TO_RIGHT = 1000
/** 从上到下*/
const val TOP_TO_BOTTOM = 1001
/** 从右到左*/
const val RIGHT_TO_LEFT = 1002
/** 从下到上*/
const val BOTTOM_TO_TOP = 1003
