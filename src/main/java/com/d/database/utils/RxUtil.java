/*
 * Supplies a reusable transformer for compose that subscribes upstream on the RxJava io scheduler
 * and delivers emissions on the Android main thread.
 */
package com.d.database.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    public static <T> ObservableTransformer<T, T> applySchedulers(){

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
