package cn.belrafen.cinema.alipds.core

import com.aliyun.pds.sdk.model.FileInfoResp

/**
 * The SDK's file details as a [PdsFile] under [parentFile].
 */
fun FileInfoResp.toPdsFile(parentFile: PdsFile?): PdsFile = PdsFile(
    depth = parentFile?.depth?.plus(1),
    id = fileId,
    parentId = parentFileId,
    parentFile = parentFile,
    driveId = driveId,
    type = type,
    category = category,
    thumbnail = thumbnail,
    createTime = createdAt,
    updateTime = updatedAt,
    fileName = name
)
