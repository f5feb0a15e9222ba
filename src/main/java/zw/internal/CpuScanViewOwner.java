package zw.internal;

/** The marker argument of the converted code's default-argument constructors (Kotlin's DefaultConstructorMarker). */
public final class CpuScanViewOwner {
    private CpuScanViewOwner() {}
}
