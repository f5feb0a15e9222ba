/*
 * Holds two fixed sets of strings, built once when the singleton is first requested. The whitelist
 * holds decoded entries plus this app's own package name and is checked against package names. The
 * match set holds four decoded entries. Callers can test membership through isInWhiteList or take
 * either set directly. The nested holder delays building the instance until getInstance is first
 * called, and JVM class initialization makes sure this happens only once, even across threads.
 */
package com.d.database.helper.data;

import com.vallelia.cleaner.StringDecoder;

import java.util.HashSet;

import com.kunyu.lib.app_proxy.app.AppProxy;
import io.reactivex.disposables.Disposable;

/**
 * 白名单配置
 */
public class WhiteListDataHelper {

    private static WhiteListDataHelper mInstance;
    public static WhiteListDataHelper getInstance(){
        // The first call loads the nested holder class, and its static initializer runs the
        // constructor and therefore init.
        return WhiteListDataHelperHoler.mInstance;
    }

    private static class WhiteListDataHelperHoler{
        private static WhiteListDataHelper mInstance = new WhiteListDataHelper();
    }

    private Disposable disposable;
    private HashSet<String> mWhiteSet;
    private HashSet<String> mMatchSet;


    /**
     * Repeated decoded values collapse into one entry, so each set may hold fewer items than there
     * are add calls.
     */
    private void init(){

        if(mWhiteSet == null){
            mWhiteSet = new HashSet<>();
        }

        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        mWhiteSet.add(StringDecoder.decode(""));
        // This lookup runs on the constructor path, so AppProxy must already hold a context when
        // getInstance is first called.
        mWhiteSet.add(AppProxy.getContext().getPackageName());  // this app itself

        if(mMatchSet == null){
            mMatchSet = new HashSet<>();
        }

        mMatchSet.add(StringDecoder.decode(""));
        mMatchSet.add(StringDecoder.decode(""));
        mMatchSet.add(StringDecoder.decode(""));
        mMatchSet.add(StringDecoder.decode(""));
    }

    /**
     * Returns the live set rather than a copy, so changes made by a caller show up in every later
     * lookup.
     */
    public HashSet<String> getSysMatchList(){
        return mMatchSet;
    }

    public HashSet<String> getWhiteList(){
        return mWhiteSet;
    }

    /**
     * The match is exact and case-sensitive, and a null argument returns false because HashSet
     * allows lookups of null.
     */
    public boolean isInWhiteList(String packageName){
        return mWhiteSet.contains(packageName);
    }

    private WhiteListDataHelper(){
        init();
    }
}
