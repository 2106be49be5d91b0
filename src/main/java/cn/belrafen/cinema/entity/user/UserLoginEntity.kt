/*
 * Holds login response data; every field is nullable and both helpers treat null as false.
 */
package cn.belrafen.cinema.entity.user

data class UserLoginEntity(
	val user_id: String? = null, /** 用户ID*/

	val random_code: String? = null, /** 登录秘钥*/

	val end_date:String? = null, /** vip到期时间*/

	val old_vip_status:Int? = null, /** 判断是否是老用户*/

    val user_vip_state:Int? = null, /** vip状态*/
    //是否显示广告
	val show_ad_status: Boolean? = false
	)
{
	/**
	 * True only when old_vip_status is 1.
	 */
	fun isOldUser(): Boolean = old_vip_status != null && old_vip_status==1

	/**
	 * True only when user_vip_state is 2.
	 */
	fun isValid(): Boolean = user_vip_state!=null && user_vip_state==2

}
