package cn.belrafen.cinema.zxing.decoding;

/**
 * Message codes passed between the scan screen's handler and the decode thread.
 */
final class DecodeMessages {
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int RESTART_PREVIEW = 5;
    static final int QUIT = 6;

    private DecodeMessages() {
    }
}
