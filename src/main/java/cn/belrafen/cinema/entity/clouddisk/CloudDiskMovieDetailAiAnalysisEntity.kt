package cn.belrafen.cinema.entity.clouddisk

import com.belrafen.vcmessage.lib_message.entity.BaseEntity
import java.io.Serializable

/**
 * AI智能分析
 */
class CloudDiskMovieDetailAiAnalysisEntity(
    val content: CloudDiskMovieDetailAiAnalysisBean? = null) : BaseEntity(), Serializable
