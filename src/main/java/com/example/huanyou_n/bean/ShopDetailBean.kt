/*
 * Carries one goods item's details: page number, name, shop id, price, cover image and image list.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class ShopDetailBean(
    var current_page : Int? = 0,
    var goods_name : String? = "",
    var shop_id : String? = "",
    var goods_price : String? = "",
    var goods_cover : String? = "",
    var goods_images : ArrayList<String>? = arrayListOf(),
    var id : String? = ""
) : Serializable
