/*
 * Widget record whose server fields are turned into bits in statusFlag for the UI to read.
 * initStatusFlag ORs bits onto the default 0x1 from the wearing state and the list type. It sets
 * them through the addFlag helper in the companion Kt file, whose clearFlag and containFlag clear
 * and test the same bits.
 */
package cn.belrafen.cinema.entity.personwidget

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PersonWidgetEntity(
        /**
         * 饰品ID
         */
        val widget_id: String? = null,
        /**
         * 名字
         */
        val widget_name: String? = null,
        /**
         * 图片的链接
         */
        val widget_url: String? = null,

        /**
         * 是否佩戴
         */
        val widget_wearing: Int? = null,
        /**
         * 是否new
         */
        val widget_new: Int? = null,
        /**
         * 有效类型
         * forever:永久有效
         * coming：即将到来
         * over ： 已经失效
         * limit:限制时间有效
         */
        val effective_type: String? = null,
        /**
         * 有效时间起始时间
         */
        val effective_time_start: String? = null,
        /**
         * 有效时间结束时间
         */
        val effective_time_end: String? = null,
        /**
         * 毫秒的起始时间
         */
        val effective_time_million_start: String? = null,
        val effective_time_million_end: String? = null,
        /**
         * 饰品的当前状态（组合的flag或者选择的flag）
         */
        var statusFlag: Int = 0x1,
        var isSelected: Boolean = false,
        var isInvalid: Boolean = false
) : BaseEntity() {

    /**
     * 初始化组合的flag值
     * 主要是在所有的返回中都应该有这个flag的值，然后根据这个flag的值决定界面上UI的状况
     * @param       type  在我的-让返回的数据分类  我的  限时  即将
     */
    fun initStatusFlag(type: Int) {
        //首先看是否在穿戴中
        if (this.widget_wearing != null && widget_wearing == 1) {
            // Wearing adds 0x10 (16). Nothing is ever cleared here, so repeated calls keep the
            // bits set earlier.
            statusFlag = statusFlag or 0x10 or 0x10
        }
        // Only TYPE_MINE, TYPE_LIMITED and TYPE_COMING add a list bit; any other type adds none.
        // Example: a mine item that is worn and new gives 0x1|16|4|32 = 53.
        when (type) {
            TYPE_MINE -> { //我的
                if (this.widget_new != null && this.widget_new == 1) {
                    addFlag(4)
                }
                addFlag(32)
            }
            TYPE_LIMITED -> { //限时
                // A null or unrecognised effective_type adds no bit, and forever and limit both
                // map to 64.
                this.effective_type?.let {
                    when (it) {
                        WIDGET_FOREVER_TYPE -> {//永久 的
                            addFlag(64)
                        }
                        WIDGET_COMING_TYPE -> {//即将
                            addFlag(8)
                        }
                        WIDGET_LIMIT_TYPE -> {//限时
                            addFlag(64)
                        }
                        WIDGET_OVER_TYPE -> {//过期
                            addFlag(128)
                        }
                    }
                }
            }
            TYPE_COMING -> { //即将
                addFlag(8)
            }
        }

    }

}
