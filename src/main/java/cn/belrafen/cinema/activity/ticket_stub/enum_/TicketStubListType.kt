/*
 * Maps each ticket stub list kind to the string value sent to the server, and back again.
 */
package cn.belrafen.cinema.activity.ticket_stub.enum_

/**
 * 描述：电影票根类型
 */
enum class TicketStubListType constructor(var value:String){
    /** 观看的电影票根 **/
    TYPE_WATCH_FILM("WATCH"),
    /** 点播的电影票根 */
    TYPE_VOD("VOD"),
    /** 电影节的票根 */
    TYPE_FILM_FESTIVAL("FESTIVAL");

    /**
     * 根据value获取到类型，找不到时返回TYPE_WATCH_FILM
     */
    fun getType(value:String):TicketStubListType{
        values().forEach {
            // The first exact, case-sensitive match wins.
            if(it.value == value) return it;
        }

        return TYPE_WATCH_FILM;
    }
}
