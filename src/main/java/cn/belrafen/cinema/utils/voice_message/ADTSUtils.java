package cn.belrafen.cinema.utils.voice_message;

/**
 * The 7-byte ADTS header that AACRecorder puts before each raw AAC frame (AAC LC, one channel, no
 * CRC), and the sampling frequency index it carries.
 */
public class ADTSUtils {

    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * The ADTS sampling frequency index of the given rate; 4 (44100 Hz) for a rate the table lacks.
     */
    public static int getSampleRateType(int sampleRate) {
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                return i;
            }
        }
        return 4;
    }

    /**
     * Writes the header into the first 7 bytes of packet; packetLen is the whole packet, header
     * included.
     */
    public static void addADTStoPacket(int sampleRateType, byte[] packet, int packetLen) {
        int profile = 2; // AAC LC
        int channelConfig = 1; // mono, as AACRecorder records
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (sampleRateType << 2) + (channelConfig >> 2));
        packet[3] = (byte) (((channelConfig & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
