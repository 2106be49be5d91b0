package cn.belrafen.cinema.utils.voice_message

import android.media.AudioFormat

/**
 * bytesPerFrame turns a frame count into bytes, e.g. 1600 frames of PCM_16BIT take 3200 bytes.
 */
enum class PCMFormat
/**
 * PCM Format
 *
 * @param bytesPerFrame Bytes per frame
 * @param audioFormat   One of [AudioFormat.ENCODING_*][AudioFormat.ENCODING_PCM_8BIT]
 * The result PCM converts to the bytes count depending on the bit depth.
 */
private constructor(val bytesPerFrame: Int, val audioFormat: Int) {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(
        2,
        AudioFormat.ENCODING_PCM_16BIT
    )
}
