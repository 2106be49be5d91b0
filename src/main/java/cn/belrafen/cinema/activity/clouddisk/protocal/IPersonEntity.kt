/*
 * Read-only person fields, any of which may be null.
 */
package cn.belrafen.cinema.activity.clouddisk.protocal

interface IPersonEntity {

    fun getGender(): String?
    fun getWidgetUrl(): String?
    fun getPersonName(): String?
    fun getUserPhotoUrl(): String?

}
