package common.base.util;

/**
 * Marker type of the constructors that Kotlin's default arguments add.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
