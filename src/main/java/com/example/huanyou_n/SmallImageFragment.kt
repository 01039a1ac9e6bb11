/*
 * A fragment that inflates fragment_small for one shop and one shop type. Both values are read
 * from its arguments on every access rather than kept in fields.
 */
package com.example.huanyou_n

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.huanyou_n.bean.ShopTypeBean

/**
 * shopid and shopType are kept in the arguments, so the system can rebuild this fragment with
 * them after process recreation.
 */
class SmallImageFragment() : Fragment() {

    constructor(shopid: String, shopType: ShopTypeBean.TypeBean?) : this() {
        arguments = Bundle().apply {
            putString("shopid", shopid)
            putSerializable("shopType", shopType)
        }
    }

    /**
     * If the arguments or the key are absent, this returns an empty string, and shopType returns
     * null.
     */
    val shopid: String get() = arguments?.getString("shopid") ?: ""
    /**
     * The constructor stores shopType with putSerializable, so ShopTypeBean.TypeBean must be
     * Serializable for the argument to survive.
     */
    val shopType: ShopTypeBean.TypeBean? get() = arguments?.getSerializable("shopType") as ShopTypeBean.TypeBean?

    private var fragment_tag: String = ""
    private var listAdapter: SmallImageAdapter?=null

    private  var curryPage:Int = 1
    private var lastPage:Int = 1


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_small, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Unlike shopid and shopType, the tag is kept only in a field. A fragment rebuilt through the
     * no-argument constructor therefore starts with an empty tag.
     */
    fun setFragmentTag(tag: String) {
        this.fragment_tag = tag
    }



}
