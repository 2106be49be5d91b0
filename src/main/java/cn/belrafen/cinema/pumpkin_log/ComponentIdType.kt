package cn.belrafen.cinema.pumpkin_log

/**
 * 上传行为组件标识的类型
 */

@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentIdType
