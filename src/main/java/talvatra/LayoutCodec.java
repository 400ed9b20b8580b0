package talvatra;

import java.util.Base64;

/**
 * Turns the docking manager's binary arrangement data into text that fits in the settings, and
 * back.
 */
final class LayoutCodec {
    private LayoutCodec() {
    }

    public static String encode(byte[] data) {
        return data != null ? Base64.getEncoder().encodeToString(data) : null;
    }

    public static byte[] decode(String text) {
        return text != null ? Base64.getDecoder().decode(text) : null;
    }
}
