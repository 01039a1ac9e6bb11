/*
 * Holds one nested banner entry with an id, a type and an image list.
 */
package com.example.huanyou_n.bean

import java.io.Serializable

class BannerListBean(
    var lists : BannerBean? = null
) : Serializable{
    class BannerBean(
        var id : String?= "",
        var type : String?= "",
        var image : ArrayList<String>?= arrayListOf()
    ):Serializable
}
