/*
 * A pager adapter that builds one SmallImageFragment per shop type when it is created and returns
 * them by position. A null list gives zero pages.
 */
package com.example.huanyou_n

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.example.huanyou_n.bean.ShopTypeBean

class SmallImagePager(fm: FragmentManager?,shopid:String,list: MutableList<ShopTypeBean.TypeBean>?) :
    FragmentPagerAdapter(fm!!) {
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    init {
        list?.let {
            for (shopType: ShopTypeBean.TypeBean in  list) {
                var fragment = SmallImageFragment(shopid, shopType)
                // A type whose id is null gets an empty tag.
                fragment.setFragmentTag(if(shopType.id == null)"" else shopType.id!!)

                fragmentList.add(fragment)
            }
        }

    }
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
    override fun getCount(): Int {
        return fragmentList.size
    }
}
