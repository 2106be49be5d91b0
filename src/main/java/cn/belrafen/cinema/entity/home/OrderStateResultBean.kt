package cn.belrafen.cinema.entity.home

/**
 * 订单状态结果
 * @param state 订单状态
 * @param entity 订单信息
 * @param movieId 影片ID
 */
data class OrderStateResultBean(val state:Boolean,val entity: OrderEntity?, val movieId:Int?)
