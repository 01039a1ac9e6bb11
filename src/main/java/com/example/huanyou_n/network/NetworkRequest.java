/*
 * Singleton facade that starts each API call. It takes the Observable from NetworkClient's
 * service, unwraps the NetworkResult envelope through NetworkResultFun, and passes it to
 * toSubscribe, which sets the threads and subscribes the caller's Subscriber. A response with a
 * nonzero code never reaches onNext; the ApiException thrown during unwrapping arrives at onError
 * instead, which NetworkCallback turns into onFailure. Each public method fires its request at
 * once and returns nothing, so the request can only be cancelled by unsubscribing the Subscriber
 * that was passed in.
 */
package com.example.huanyou_n.network;

import com.example.huanyou_n.bean.BannerListBean;
import com.example.huanyou_n.bean.ShopListBean;
import com.example.huanyou_n.bean.ShopTypeBean;
import com.google.gson.JsonElement;

import java.util.HashMap;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkRequest {

    private NetworkRequest() {
    }

    public static NetworkRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which happens on the first
     * getInstance call. The JVM runs class initialization once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final NetworkRequest INSTANCE = new NetworkRequest();
    }

    // AIO 获取分类
    public void goods_Getaioclass(
            String distributorShopId,
            Subscriber<ShopTypeBean> subscriber) {
        Observable<ShopTypeBean> observable = NetworkClient.getInstance().mService.goods_Getaioclass(
                distributorShopId
        ).map(new NetworkResultFun<ShopTypeBean>());
        toSubscribe(observable, subscriber);
    }

    // AIO 获取商品列表
    public void goods_Lists(
            String distributorShopId,
            HashMap<String, String> map,
            Subscriber<ShopListBean> subscriber) {
        // Each map entry becomes a query parameter of the list request.
        Observable<ShopListBean> observable = NetworkClient.getInstance().mService.goods_Lists(
                distributorShopId,
                map
        ).map(new NetworkResultFun<ShopListBean>());
        toSubscribe(observable, subscriber);
    }

    // AIO 登录
    public void thirdshop_Shoplogin(
            String username,
            String password,
            Subscriber<JsonElement> subscriber) {
        Observable<JsonElement> observable = NetworkClient.getInstance().mService.thirdshop_Shoplogin(
                username,
                password
        ).map(new NetworkResultFun<JsonElement>());
        toSubscribe(observable, subscriber);
    }

    // AIO 商品详情
    public void goods_Detail(
            String distributorShopId,
            String id,
            Subscriber<JsonElement> subscriber) {
        Observable<JsonElement> observable = NetworkClient.getInstance().mService.goods_Detail(
                distributorShopId,
                id
        ).map(new NetworkResultFun<JsonElement>());
        toSubscribe(observable, subscriber);
    }

    // AIO 获取广告图
    public void aio_Bannerlist(
            String distributorShopId,
            String type,
            Subscriber<BannerListBean> subscriber) {
        Observable<BannerListBean> observable = NetworkClient.getInstance().mService.aio_Bannerlist(
                distributorShopId,
                type
        ).map(new NetworkResultFun<BannerListBean>());
        toSubscribe(observable, subscriber);
    }

    // code 非 0 时抛出 ApiException，否则取出 result
    private class NetworkResultFun<T> implements Func1<NetworkResult<T>, T> {

        @Override
        public T call(NetworkResult<T> tNetworkResult) {
            // An exception thrown inside map is caught by RxJava and delivered to the subscriber's
            // onError, which ends the stream.
            if (tNetworkResult.getCode() != 0) {
                throw new ApiException(tNetworkResult.getCode(), tNetworkResult.getMessage());
            }
            // With code 0 the result is emitted exactly as the envelope holds it.
            return tNetworkResult.getResult();
        }
    }

    /**
     * 方法描述：统一处理
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> subscriber) {
        Scheduler scheduler = Schedulers.io();
        // Subscription and unsubscription run on the io scheduler. onNext and onError are
        // delivered on the Android main thread, so callbacks may update views directly.
        o.subscribeOn(scheduler)
                .subscribeOn(Schedulers.newThread())
                // 这里指定了,事件取消的线程
                .unsubscribeOn(scheduler)
                // 这里是事件的处理方法的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
