/*
 * String constants shared across the app: four sp_ named strings, the server address, and the
 * endpoint paths that XBApiService places inside its Retrofit annotations. Because they are
 * compile-time constants, they can be used as annotation values at all.
 */
package com.example.huanyou_n.network;

public class Constance {
    public static final String sp_autoStart = "sp_autoStart";//开机自启动
    public static final String sp_doubleScreen = "sp_doubleScreen";//双屏显示
    public static final String sp_doubleScreenData = "sp_doubleScreenData";//双屏数据
    public static final String sp_doubleScreenAction = "android.double.screen";//双屏通信

    public static final String HOST = "https://api.example";
    public static final String PrivateHtml = "https://api.example/privacy.html";//隐私政策
    /**
     * These paths carry no host; the base URL used by the HTTP layer supplies it.
     */
    public static final String THIRDSHOP_SHOPLOGIN = "/index.php/shop/v1/thirdShop/shopLogin";//第三方登陆
    public static final String GOODS_GETAIOCLASS = "/index.php/shop/v1/goods/getAioClass";//获取分类
    public static final String GOODS_LISTS = "/index.php/shop/v1/goods/lists";//获取商品列表
    public static final String GOODS_DETAIL = "/index.php/shop/v1/goods/detail";//商品详情
    public static final String AIO_BANNERLIST = "/index.php/shop/v1/aio/bannerList";//获取广告图
}
