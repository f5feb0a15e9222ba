/*
 * The constructor takes the arity but stores nothing, so subclasses cannot read it back.
 */
package zw.runtime;

/** Base of the code's function objects; the arity is the number of arguments they take. */
public abstract class Lambda<R> {

    protected Lambda(int arity) {
    }
}
