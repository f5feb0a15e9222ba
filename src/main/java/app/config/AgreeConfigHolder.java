package app.config;

/**
 * The app's agreed settings that the Baidu content cache reads: how many items it holds and how many minutes
 * an item stays valid. No remote config reaches this build, so they keep these defaults.
 */
public final class AgreeConfigHolder {
    private static final AgreeConfigHolder config = new AgreeConfigHolder();

    public int bdAdMaxCount = 3;
    public long bdAdValidTime = 30;

    public static AgreeConfigHolder getConfig() {
        return config;
    }
}
