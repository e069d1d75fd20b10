package common.base.util;

/**
 * Stand-in for the string hider's runtime, which can't be had: it decodes nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
