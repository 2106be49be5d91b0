/*
 * Side of a TextView that receives a compound drawable.
 */
package cn.belrafen.cinema.utils

enum class DrawableDirection{
    LEFT,TOP,RIGHT,BOTTOM
}
