package cn.belrafen.cinema.entity.alipush

/**
 * 阿里平台 新的数据
 * */
data class AliExtNewBean(val terminalCode: String?, val resourceValue: String?)
