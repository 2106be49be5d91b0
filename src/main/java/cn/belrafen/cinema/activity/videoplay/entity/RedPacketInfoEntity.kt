/*
 * Holds a red packet's type, image link and name.
 */
package cn.belrafen.cinema.activity.videoplay.entity

data class RedPacketInfoEntity(
    //红包种类
    val redPacketType:String,

    //图片链接
    val imageUrl:String,

    val name:String
)
