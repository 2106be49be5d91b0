/*
 * Type names given to sendBacktrackLog, one for each kind of backtrack record; the request and
 * MQTT names are upper case, the rest lower snake case.
 */
package cn.belrafen.cinema.pumpkin_log.backtrack

const val EVENT = "event"
const val SCROLL_LIST_START = "scroll_list_start"
const val SCROLL_LIST_END = "scroll_list_end"
const val ACTION_REQUEST_START = "REQUEST_START"
const val ACTION_REQUEST_END = "REQUEST_END"
const val MQTT = "MQTT"
const val LIST_DOWN_REFRESH = "list_down_refresh"
const val LIST_UP_LOADMORE = "list_up_loadmore"
