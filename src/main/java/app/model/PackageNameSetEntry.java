/*
 * Declares no members and inherits all of its behavior from PackageNameSet.
 */
package app.model;

public class PackageNameSetEntry extends PackageNameSet {
}
