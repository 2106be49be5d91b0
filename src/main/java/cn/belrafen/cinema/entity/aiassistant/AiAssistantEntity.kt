package cn.belrafen.cinema.entity.aiassistant

//八爪鱼
const val TYPE_DRIVE=1000

//南瓜头
const val TYPE_PUMPKIN=1001
