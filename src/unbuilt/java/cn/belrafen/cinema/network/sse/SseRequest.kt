package cn.belrafen.cinema.network.sse

import com.belrafen.base.library.NetLibrary
import java.net.URLEncoder

/**
 * Addresses of the AI streams on the main API host.
 */
object SseRequest {

    private fun base(): String = NetLibrary.getApiBaseUrl().let { if (it.endsWith("/")) it else "$it/" }

    /** GET: the AI summary of a cloud-disk video, from its text and file id. */
    fun requestAiVideoAnalysis(contentText: String, fileId: String?): String =
        base() + "ai_assistant/video_analysis?content=" + URLEncoder.encode(contentText, "UTF-8") +
                "&file_id=" + URLEncoder.encode(fileId ?: "", "UTF-8")

    /** POST (JSON: movie_id, comment_content): polishes a review text. */
    fun requestAiSendAiPolish(): String = base() + "ai_assistant/comment_polish"

    /** POST (JSON: text, session_id, message_id): asks the AI assistant; the answer streams back. */
    fun requestAiAssistantAsk(): String = base() + "ai_assistant/assistant_ask"

    /** POST (JSON settings): writes a review. */
    fun requestAiSendAiGenerate(): String = base() + "ai_assistant/comment_generate"
}
