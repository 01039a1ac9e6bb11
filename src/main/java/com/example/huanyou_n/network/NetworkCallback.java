/*
 * Adapts an RxJava Subscriber into three callbacks: each emitted item goes to onSuccess, and
 * errors are split by type into onFailure or onNetWorkFailure.
 */
package com.example.huanyou_n.network;

import rx.Subscriber;

public abstract class NetworkCallback<T> extends Subscriber<T> {

    public NetworkCallback() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    public void onNetWorkFailure(Exception e) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            onFailure(apiException.resultCode, apiException.getMessage());
        } else {
            onNetWorkFailure((Exception) throwable);
        }
        // RxJava does not call onCompleted after onError, so it is invoked here by hand.
        onCompleted();
        throwable.printStackTrace();
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

}
