/*
 * Retrofit declarations of five shop endpoints, each returning an RxJava Observable of a
 * NetworkResult envelope that NetworkRequest unwraps. Every call sends the fixed RequestSource
 * header. The four GET calls also send the shop id as a distributorShopId header rather than as a
 * query parameter, and their remaining inputs go into the query string.
 */
package com.example.huanyou_n.network;

import com.example.huanyou_n.bean.BannerListBean;
import com.example.huanyou_n.bean.ShopListBean;
import com.example.huanyou_n.bean.ShopTypeBean;
import com.google.gson.JsonElement;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths come from Constance and are resolved against the base URL of the Retrofit instance that
 * creates this interface. A path starting with a slash replaces any path the base URL already has.
 */
public interface XBApiService {
    // AIO 登录
    // The account and password travel in the form body, not in the URL.
    @Headers("RequestSource:aio")
    @FormUrlEncoded
    @POST(Constance.THIRDSHOP_SHOPLOGIN)
    Observable<NetworkResult<JsonElement>> thirdshop_Shoplogin(
            @Field("username") String username,
            @Field("password") String password
    );

    // AIO 获取分类
    @Headers("RequestSource:aio")
    @GET(Constance.GOODS_GETAIOCLASS)
    Observable<NetworkResult<ShopTypeBean>> goods_Getaioclass(
            @Header("distributorShopId") String distributorShopId
    );

    // AIO 获取商品列表
    @Headers("RequestSource:aio")
    @GET(Constance.GOODS_LISTS)
    Observable<NetworkResult<ShopListBean>> goods_Lists(
            @Header("distributorShopId") String distributorShopId,
            @QueryMap HashMap<String, String> map
    );

    // AIO 商品详情
    @Headers("RequestSource:aio")
    @GET(Constance.GOODS_DETAIL)
    Observable<NetworkResult<JsonElement>> goods_Detail(
            @Header("distributorShopId") String distributorShopId,
            @Query("id") String id
    );

    // AIO 获取广告图
    @Headers("RequestSource:aio")
    @GET(Constance.AIO_BANNERLIST)
    Observable<NetworkResult<BannerListBean>> aio_Bannerlist(
            @Header("distributorShopId") String distributorShopId,
            @Query("type") String type
    );
}
