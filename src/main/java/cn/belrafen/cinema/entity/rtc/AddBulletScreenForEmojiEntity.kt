package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

/**
 * 麦位的弹幕，简单包装的实体类
 **/
class AddBulletScreenForEmojiEntity : Serializable{
    /**
     * 添加弹幕是否成功，默认是true
     **/
    var status = true //默认成功
}
