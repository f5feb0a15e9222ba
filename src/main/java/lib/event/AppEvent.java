/*
 * An immutable pair of an int code and an optional payload; handle does nothing here and is open
 * to subclasses.
 */
package lib.event;

/** An event on the app's EventBus: a code saying what happened, and what came with it. */
public class AppEvent<T> {
    private final int code;
    private final T data;

    /**
     * Leaves data null, so subscribers must check it before use.
     */
    public AppEvent(int code) {
        this(code, null);
    }

    public AppEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /** Called by each subscriber that receives it; the event itself carries no action. */
    public void handle() {
    }
}
