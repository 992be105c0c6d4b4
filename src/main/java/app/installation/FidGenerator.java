/*
 * Makes a random identifier of 22 URL-safe characters from a random UUID. The top four bits of the
 * first byte are fixed to 0111.
 */
package app.installation;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class FidGenerator {
    public static final byte FID_HEADER_BITS = Byte.parseByte("01110000", 2);
    public static final byte FID_VALUE_MASK = Byte.parseByte("00001111", 2);

    @NonNull
    public static String generateFid() {
        UUID fromString = UUID.randomUUID();
        ByteBuffer order = ByteBuffer.wrap(new byte[17]);
        order.putLong(fromString.getMostSignificantBits());
        order.putLong(fromString.getLeastSignificantBits());
        byte[] array = order.array();
        // Keep the original first byte in the spare last byte, then force the header bits
        array[16] = array[0];
        // Only the low four bits of the original first byte survive in place. Its high bits remain
        // in byte 16, whose top four bits fall inside the 22 kept characters.
        array[0] = (byte) ((array[16] & FID_VALUE_MASK) | FID_HEADER_BITS);
        // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING. The 17 bytes encode to 23 characters, and
        // 22 characters keep 132 bits: bytes 0 to 15 plus the top half of byte 16.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
