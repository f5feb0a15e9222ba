/*
 * A type with a private constructor, so no instances exist and only null can be passed for it.
 */
package zw.runtime;

/** The marker argument of the converted classes' synthetic constructors; never instantiated. */
public final class ConstructorMarker {
    private ConstructorMarker() {}
}
