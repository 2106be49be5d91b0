package cn.belrafen.cinema.entity.pukpds

/**
 * pds文件修改、创建文件夹的操作请求体
 */
class PdsFileUpdateRequestBody(
    val drive_id: String?,
    val name: String?,
    val file_id: String?
)
