/*
 * Junk item that holds a settable long size and reports item type 4.
 */
package com.app.junk.bean.junkclean;

public class JunkSizeBean extends JunkItem{

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
