package com.nmmedit.protect;

/**
 * Stand-in for the code protector's loader, whose native library can't be had: the protected
 * methods are plain Java again, so there is nothing to register.
 */
public final class NativeUtil {

    private NativeUtil() {
    }

    public static void classes4Init0(int index) {
    }
}
