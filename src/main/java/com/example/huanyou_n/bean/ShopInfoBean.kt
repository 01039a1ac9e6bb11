/*
 * Holds a shop's name, distributorShopId, deadline and deadline_status as nullable strings.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class ShopInfoBean(
    var distributorShopId : String? = "",
    var deadline : String? = "",
    var deadline_status : String? = "",
    var shop_name : String? = ""
) : Serializable
