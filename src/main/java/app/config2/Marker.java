/*
 * Declares an annotation type with no elements; without @Retention, reflection cannot read it at
 * runtime.
 */
package app.config2;

public @interface Marker { }
