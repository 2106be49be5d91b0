@file:JvmName("PdsStrategyKt")

package cn.belrafen.cinema.alipds.iinterface

//根据下载时间逆序
const val DOWNLOAD_TIME_DESC = 0x01

//根据下载时间正序
const val DOWNLOAD_TIME_ASC = 0x02
