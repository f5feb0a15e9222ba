/*
 * A mutable holder that pairs a scenario name with a payload of any type; both fields stay null
 * until their setters run.
 */
package zw.event;

/** Posted on EventBus when a dialog sends the user on to a scenario (a feature screen) of the app. */
public class ScenarioEvent<T> {
    private String scenario;
    private T data;

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
