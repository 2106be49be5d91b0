package cn.belrafen.cinema.utils.voice_message;

/**
 * 语音下载内容实体
 */
public class VoiceDownloadInfo extends BaseDownloadInfo {
}
