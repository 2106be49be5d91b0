/*
 * Serializable tab data: a label and its text size, in sp.
 */
package cn.belrafen.cinema.view.tab_viewpager.base

import java.io.Serializable

open class BaseTabEntity(var tagName: String = "",var tagTextSize: Float = 15F) : Serializable
