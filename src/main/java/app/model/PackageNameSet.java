/*
 * Cache item list that also keeps a hash set of package names, so a duplicate name is stored once.
 */
package app.model;

import java.util.HashSet;
import java.util.Set;

public class PackageNameSet extends CacheItemList {
    private final Set<String> names = new HashSet<>();

    public void addName(String name) {
        names.add(name);
    }

    /**
     * Returns the backing set, so callers' changes alter this object's names.
     */
    public Set<String> getNames() {
        return names;
    }
}
