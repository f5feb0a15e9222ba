/*
 * Base of list items that an adapter tells apart by getItemType; they are serializable and
 * cloneable.
 */
package com.b.common.bean;

import java.io.Serializable;

/** An item of a junk or cache list; its type tells the list which row shows it. */
public abstract class BaseItemBean implements Serializable, Cloneable {

    public abstract int getItemType();
}
