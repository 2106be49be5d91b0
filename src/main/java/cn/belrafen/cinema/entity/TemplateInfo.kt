/*
 * Holds a layout template's horizontal and vertical assets and chooses the position items that
 * match the number of RTC users. Every field is nullable and defaults to null, so an instance can
 * be built from partial data. Both lookup methods map counts 1 to 6 onto the p1 to p6 lists of the
 * matching detail.
 */
package cn.belrafen.cinema.entity

data class TemplateInfo(
        val id: String? = null,
        val name: String? = null,
        val horizontal: Int? = null,
        val vertical: Int? = null,
        val status: Int? = null,
        val isDelete: Int? = null,
        val backgroundUrlH: String? = null,
        val backgroundUrlV: String? = null,
        val postersUrlH: String? = null,
        val postersUrlV: String? = null,
        val playerDetailH: LoverPosDetail? = null,
        val playerDetailV: LoverPosDetail? = null,
        val horizontalDetail: LoverHorizontalDetail? = null,
        val verticalDetail: LoverVerticalDetail? = null
){
    /* Position items for the given number of RTC users (1..6); empty list for other counts */
    fun getCurrTemplateInfoHorizontal(rtcUserCount: Int): List<LoverPosItem>{
        return when(rtcUserCount){
            // A missing detail or list gives a new empty ArrayList instead of null, so callers can
            // iterate without null checks.
            1->horizontalDetail?.p1?: ArrayList()
            2->horizontalDetail?.p2?: ArrayList()
            3->horizontalDetail?.p3?: ArrayList()
            4->horizontalDetail?.p4?: ArrayList()
            5->horizontalDetail?.p5?: ArrayList()
            6->horizontalDetail?.p6?: ArrayList()
            else->emptyList()
        }
    }

    /**
     * Works like the horizontal lookup but reads verticalDetail: a count of 3 returns
     * verticalDetail.p3, and a count of 0 or 7 returns an empty list.
     */
    fun getCurrTemplateInfoVertical(rtcUserCount: Int): List<LoverPosItem>{
        return when(rtcUserCount){
            1->verticalDetail?.p1?: ArrayList()
            2->verticalDetail?.p2?: ArrayList()
            3->verticalDetail?.p3?: ArrayList()
            4->verticalDetail?.p4?: ArrayList()
            5->verticalDetail?.p5?: ArrayList()
            6->verticalDetail?.p6?: ArrayList()
            else->emptyList()
        }
    }
}
