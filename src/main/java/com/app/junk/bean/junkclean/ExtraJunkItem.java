/*
 * A JunkItem that differs only by reporting the fixed item type 5.
 */
package com.app.junk.bean.junkclean;

public class ExtraJunkItem extends JunkItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
