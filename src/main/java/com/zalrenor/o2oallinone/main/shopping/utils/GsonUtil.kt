/*
 * Converts JSON text to objects, lists or string-keyed maps with one shared Gson instance, and
 * joins a string map into a key=value query string.
 */
package com.zalrenor.o2oallinone.main.shopping.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

class GsonUtil {
    companion object {
        val gson = Gson()

        /**
         * 将json 转换成 bean 对象
         */
        fun <T> jsonToObject(jsonstr: String, cls: Class<T>): T? {
            return if (TextUtils.isEmpty(jsonstr)) {
                null
            } else gson.fromJson(jsonstr, cls)
        }

        /**
         * 将json 数组转换成 bean 列表
         */
        fun <T> jsonToList(jsonstr: String, cls: Class<T>): List<T>? {
            if (TextUtils.isEmpty(jsonstr)) {
                return null
            }
            val mList = ArrayList<T>()
            // Each tree element is re-serialized and parsed with cls, because a Class alone cannot
            // describe List of T.
            val array = gson.fromJson(jsonstr, JsonArray::class.java)

            array.mapTo(mList) { gson.fromJson(it.toString(), cls) }
            return mList
        }

        /**
         * 将object 对象转换成json字符串
         */
        fun <T> objectToJson(`object`: T?): String {
            var t = ""
            // A null object gives an empty string.
            if (`object` != null) {
                t = gson.toJson(`object`)
            }
            return t
        }

        fun <T> jsonToHashMap(json: String): HashMap<String, Any> {
            val type = object : TypeToken<HashMap<String, Any>>() {

            }.type
            val hashMap = gson.fromJson<HashMap<*, *>>(json, type)
            return hashMap as HashMap<String, Any>
        }

        fun mapToStr(map: HashMap<String, String>): String {

            var parmaStr = ""

            for (str in map) {
                // Pairs are joined in map iteration order without URL encoding; for example, a=1
                // and b=2 build a=1&b=2&, and the trailing ampersand is dropped below.
                parmaStr += "" + str.key + "=" + str.value + "&"
            }
            parmaStr = parmaStr.removeSuffix("&")


            return parmaStr
        }

    }


}
