/*
 * Models a list of categories, each with id, gc_name, class_icon and an optional SearchBean
 * holding id, key and value.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class ShopTypeBean(
    var lists : ArrayList<TypeBean>? = null
) : Serializable{
    class TypeBean(
        var id : String? = "",
        var gc_name : String? = "",
        var class_icon : String? = "",
        var search_info : SearchBean? = null
    ) : Serializable
    class SearchBean(
        var id : String? = "",
        var key : String? = "",
        var value : String? = ""
    ) : Serializable
}
