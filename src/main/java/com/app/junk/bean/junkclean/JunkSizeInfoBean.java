package com.app.junk.bean.junkclean;

/**
 * 类    名: JunkSizeInfoBean
 */
public class JunkSizeInfoBean extends ToggleCacheGroup{

}
