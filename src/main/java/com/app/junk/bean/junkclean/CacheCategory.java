/*
 * Top level of the junk-clean list, holding groups of one kind; its sizes and checked state are
 * worked out from the groups each time they are asked for.
 */
package com.app.junk.bean.junkclean;

import java.util.List;

public class CacheCategory<T extends CacheGroup> extends JunkItem {
    private String title;
    private int type;
    private boolean expanded;

    @Override
    public int getItemType() {
        // Level 1 of the list; groups are level 2 and path items level 3.
        return 1;
    }

    private List<T> children;


    public long getTotalSize() {
        // The total sums every group's total, checked or not.
        long count = 0;
        if (children != null) {
            for (CacheGroup child : children) {
                count += child.getTotalSize();
            }
        }
        return count;
    }

    public List<T> getList() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isChecked() {
        if (children != null) {
            int i = 0;
            // Every group must be checked; an empty list counts as checked, and a null list falls
            // back to JunkItem's flag.
            for (; i < children.size(); i++) {
                if (!children.get(i).isChecked())
                    return false;
            }
            return children.size() == i;
        }
        return super.isChecked();
    }

    public void setList(List<T> children) {
        this.children = children;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Only checked groups count, each with its checked size: a group whose checked items are 4 and
     * 6 adds 10, and a group with any unchecked item adds 0.
     */
    public long getCheckedSize() {
        long count = 0;
        if (children != null) {
            for (CacheGroup child : children) {
                if (child.isChecked())
                    count += child.getSize();
            }
        }
        return count;
    }

    public boolean isExpanded() {
        return this.expanded;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
