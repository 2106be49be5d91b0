package vip.z4k.android.sdk.util;

import java.security.MessageDigest;

/**
 * Mask generation function MGF1 (PKCS #1) over the given digest: the digests of seed followed by
 * a 4-byte big-endian counter 0, 1, 2, ..., joined and cut to the length asked for.
 */
public class MGF1 {

    private final MessageDigest digest;

    public MGF1(MessageDigest digest) {
        this.digest = digest;
    }

    public byte[] generateMask(byte[] seed, int length) {
        byte[] mask = new byte[length];
        int filled = 0;
        for (int counter = 0; filled < length; counter++) {
            digest.reset();
            digest.update(seed);
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16),
                    (byte) (counter >>> 8), (byte) counter});
            byte[] block = digest.digest();
            int count = Math.min(block.length, length - filled);
            System.arraycopy(block, 0, mask, filled, count);
            filled += count;
        }
        return mask;
    }
}
