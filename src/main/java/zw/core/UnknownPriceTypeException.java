package zw.core;

/** Thrown when a switch over an enum meets a value it has no branch for. */
public class UnknownPriceTypeException extends RuntimeException {
}
