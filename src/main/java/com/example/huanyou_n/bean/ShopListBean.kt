/*
 * Models one page of goods: current_page and last_page, plus DataBean items that each may carry a
 * list of PriceBean unit-and-price pairs.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class ShopListBean(
    var current_page : Int? = 0,
    var last_page : Int? = 0,
    var data : ArrayList<DataBean>? = null
) : Serializable{
    class DataBean(
        var id : String? = "",
        var goods_name : String? = "",
        var goods_cover : String? = "",
        var shop_id : String? = "",
        var goods_images : ArrayList<String>? = arrayListOf(),
        var goods_price_all : ArrayList<PriceBean>? = null,
        var goods_price : String? = ""
    ):Serializable

    class PriceBean(
        var unit : String? = "",
        var price : String? = ""
    ):Serializable
}
