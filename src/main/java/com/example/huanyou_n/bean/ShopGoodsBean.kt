/*
 * Holds a goods item's id, name and wx_mini_qrcode string, all nullable.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class ShopGoodsBean(
    var wx_mini_qrcode : String? = "",
    var id : String? = "",
    var goods_name : String? = ""
) : Serializable
