/*
 * Names the four sides a TextView icon can sit on.
 */
package cn.belrafen.cinema.theme

enum class TextViewIconPosition {
    LEFT, TOP, RIGHT, BOTTOM
}
