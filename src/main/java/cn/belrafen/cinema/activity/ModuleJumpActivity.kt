package cn.belrafen.cinema.activity

/**
 * 模块File函数Tag
 */
const val MODULE_JUMP_TAG = "ModuleJump_Function"
