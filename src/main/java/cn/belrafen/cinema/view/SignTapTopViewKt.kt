@file:JvmName("SignTapTopViewKt")

package cn.belrafen.cinema.view

/** 第一步动画的时间占比 */
val FIRST_ANIMATOR_DURATION = 0.4f
/** 第二步动画的时间占比 */
val SECOND_ANIMATOR_DURATION = 0.1f
/** 第三步动画的时间占比 */
val THIRD_ANIMATOR_DURATION = 0.5f

/** 各步动画的时长（毫秒） */
val FIRST_ANIMATOR_TIME = 700f
/**
 * The phase times total 1700 ms, and the three fractions above add up to 1.
 */
val SECOND_ANIMATOR_TIME = 200f
val THIRD_ANIMATOR_TIME = 800f
