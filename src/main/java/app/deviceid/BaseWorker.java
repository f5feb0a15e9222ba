/*
 * Base of the engine's report jobs; subclasses supply the fixed facts and the decision whether to
 * report, and all of them read the shared Engine passed in.
 */
package app.deviceid;

/**
 * A report job of the engine: its name, event types, interval, whether it runs, and the report
 * step.
 */
public abstract class BaseWorker {
    public final Engine params;
    /** Set once a report was accepted. */
    public boolean reported;

    public BaseWorker(Engine params) {
        this.params = params;
    }

    public abstract String getName();

    public abstract long[] getEventTypes();

    public abstract long getInterval();

    public abstract boolean isEnabled();

    public abstract boolean shouldReport();
}
