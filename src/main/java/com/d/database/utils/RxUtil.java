package com.d.database.utils;

import lib.android.AndroidSchedulers;
import lib.reactive.AdPool;
import lib.reactive.Observable;
import lib.schedulers.Schedulers;
import lib.source.ObservableSource;

public class RxUtil {

    public static <T> AdPool<T, T> applySchedulers(){

        return new AdPool<T, T>() {
            @Override
            public ObservableSource apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
