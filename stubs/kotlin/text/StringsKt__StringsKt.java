package kotlin.text;

/**
 * Stand-in for the app's renamed copy of Kotlin's CharSequence.contains: kotlin-stdlib has no
 * such method. Bit 2 of the default-argument mask means ignoreCase was left out (false).
 */
public final class StringsKt__StringsKt {

    private StringsKt__StringsKt() {
    }

    public static boolean liILIIIlILlIilILlIIiililliIilLllILiliil(CharSequence text, CharSequence part,
            boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return ignoreCase
                ? text.toString().toLowerCase().contains(part.toString().toLowerCase())
                : text.toString().contains(part);
    }
}
