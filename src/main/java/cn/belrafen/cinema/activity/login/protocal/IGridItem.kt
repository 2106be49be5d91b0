/*
 * Grid entry contract exposing a nullable url and a nullable title.
 */
package cn.belrafen.cinema.activity.login.protocal

interface IGridItem {
    val url:String?
    val title:String?
}
