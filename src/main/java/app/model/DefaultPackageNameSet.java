/*
 * Package name set that is preloaded at construction with two fixed names.
 */
package app.model;

import com.vallelia.cleaner.StringDecryptor;

public class DefaultPackageNameSet extends PackageNameSet {
    public DefaultPackageNameSet() {
        addName(StringDecryptor.decrypt(""));
        addName(StringDecryptor.decrypt(""));
    }
}
