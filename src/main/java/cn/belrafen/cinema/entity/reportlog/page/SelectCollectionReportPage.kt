/*
 * Report page with id P0230, exposed as one lazily created shared instance.
 */
package cn.belrafen.cinema.entity.reportlog.page

/**
 * P0230
 **/
class SelectCollectionReportPage : CommonReportPage("P0230") {

    companion object {
        val instance: SelectCollectionReportPage by lazy { SelectCollectionReportPage() }
    }

}
