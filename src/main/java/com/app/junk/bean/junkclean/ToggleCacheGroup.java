/*
 * A CacheGroup with an enabled flag that stays false until setEnabled is called.
 */
package com.app.junk.bean.junkclean;

public class ToggleCacheGroup extends CacheGroup {

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
