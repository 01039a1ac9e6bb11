/*
 * Shows one shop's goods in a three-column grid with pull-to-refresh paging. The list can be
 * filtered by a category chip, a keyword or a price range. onCreate reads the shop id and then
 * starts separate requests for the top banner, a timed banner popup and the category list. The
 * category response builds the chip row, prefetches page 1 for up to eight categories into
 * shopGoodsListRecord, and taps the first chip. Every list load goes through goods_Lists, which
 * reads the shared filter fields and page counters, so callers set those before triggering
 * autoRefresh; clearSearchKey resets them so only one filter kind is active at a time.
 */
package com.example.huanyou_n

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.huanyou_n.adapter.ShopTypeAdapter
import com.example.huanyou_n.bean.BannerListBean
import com.example.huanyou_n.bean.ShopListBean
import com.example.huanyou_n.bean.ShopTypeBean
import com.example.huanyou_n.dialog.CenterBannerPopup
import com.example.huanyou_n.dialog.CenterShopInfoPopup
import com.example.huanyou_n.doubleScreen.XgguoService
import com.example.huanyou_n.network.NetworkCallback
import com.example.huanyou_n.network.NetworkRequest
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.kaopiz.kprogresshud.KProgressHUD
import com.lxj.xpopup.XPopup
import com.qy.zgz.double_screen.utils.InputUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_shop.*

import me.jessyan.autosize.utils.AutoSizeUtils

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class ShopActivity : BaseActivity(), View.OnClickListener {


    companion object {
        /**
         * Opens the screen for one shop. The id travels as the "shopid" extra, which onCreate
         * reads back and replaces with an empty string when it is absent.
         */
        fun startActivity(context: Context, shopid: String) {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra("shopid", shopid)
            context.startActivity(intent)
        }
    }




    /**
     * The selected category chip, or null while a keyword or price search is active. goods_Lists
     * adds this chip's search_info key and value to the query.
     */
    var currySearchType: ShopTypeBean.TypeBean? = null
    var listAdapter: SmallImageAdapter? = null
    var typeAdapter: ShopTypeAdapter? = null
    /**
     * Page-1 results keyed by category id, filled by the goods_ListsRecord prefetch and by
     * refreshes of a category. A chip tap shows a cached entry at once unless that entry's data is
     * empty.
     */
    private var shopGoodsListRecord = HashMap<String, ShopListBean>()
    /**
     * curryPage is the page last requested and lastPage comes from the latest response's
     * last_page, which caps load-more. Example: with lastPage 3 and curryPage 3, the next pull
     * makes curryPage 4 and shows no-more-data instead of sending a request.
     */
    var curryPage = 1
    var lastPage = 1
    var shopid = ""
    /**
     * price_lt holds the high-price field and price_gt the low one, and both stay empty outside
     * price mode.
     */
    var price_lt = ""
    var price_gt = ""
    var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        shopid = intent?.getStringExtra("shopid") ?: ""

        // initView and initBanner run before the async requests, so the adapter, refresh listeners
        // and banner loader are in place when responses arrive.
        initView()
        initBanner()
        getBanner(shopid)
        getBannerDialog(shopid)
        goods_Getaioclass(shopid)
    }

    fun initView() {
        v_login_gosetting?.setOnLongClickListener {
            this@ShopActivity.startActivity(Intent(Settings.ACTION_SETTINGS))
            return@setOnLongClickListener true
        }
        v_info_dialog?.setOnClickListener {
            XPopup.Builder(this).asCustom(
                CenterShopInfoPopup(
                    this
                )
            ).show()
        }
        listAdapter = SmallImageAdapter(ArrayList<ShopListBean.DataBean>(), this)
        rv_goods?.layoutManager = MyGridLayoutManager(this, 3)
        rv_goods?.addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(this, 10f)))
        rv_goods?.adapter = listAdapter

        // The header, footer and both listeners are installed in a post, so pull gestures are
        // handled only from then on.
        freshlayout?.post {
            freshlayout.setRefreshHeader(MaterialHeader(this@ShopActivity))
            freshlayout.setRefreshFooter(ClassicsFooter(this@ShopActivity));
//载入监听
            freshlayout?.setOnLoadMoreListener {
                // The increment comes before the check, so past the last page curryPage ends one
                // above lastPage until a refresh resets it to 1.
                curryPage++
                if (curryPage <= lastPage) {
                    goods_Lists(false, shopid, currySearchType, curryPage)
                } else {
                    freshlayout?.finishLoadMoreWithNoMoreData()
                }
            }
            freshlayout?.setOnRefreshListener {
                // A refresh always restarts at page 1 with the current filters and replaces the
                // list instead of appending to it.
                curryPage = 1
                goods_Lists(true, shopid, currySearchType, curryPage)
            }

        }

        // Switching modes clears all three inputs so text typed for one mode is not sent in the
        // other. Checked means price-range mode, which shows the price fields and hides the
        // keyword field.
        tbtn_main_toggle_search?.setOnCheckedChangeListener { _, isChecked ->
            cet_main_search.setText("")
            et_main_low_price.setText("")
            et_main_high_price.setText("")
            if (isChecked) {
                cet_main_search.inputType = InputType.TYPE_CLASS_NUMBER
                cet_main_search.hint = "请输入商品票数"
            } else {
                cet_main_search.inputType = InputType.TYPE_CLASS_TEXT
                cet_main_search.hint = "请输入商品关键字"
            }
            all_main_price_head.visibility = if (isChecked) View.VISIBLE else View.GONE
            cet_main_search.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        cet_main_search?.setOnEditorActionListener(searchActionListener)
        et_main_low_price?.setOnEditorActionListener(searchActionListener)
        et_main_high_price?.setOnEditorActionListener(searchActionListener)
    }

    fun initBanner() {
        //设置图片集合
        val urlList = ArrayList<Any>()
        urlList.add("res://$packageName/${R.drawable.main_logo}")
        ban_main_banner.setDelayTime(10000)
        ban_main_banner.setImageLoader(object : ImageLoader() {
            override fun createImageView(context: Context): ImageView {
                val imageView = SimpleDraweeView(context)
                imageView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                return imageView
            }

            // Paths are expected to be strings. Anything else fails the cast, and the exception is
            // swallowed, leaving that slide blank.
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                try {
                    imageView.setImageURI(Uri.parse(path as String))
                } catch (e: Exception) {
                }
            }
        }) //设置图片加载器
        ban_main_banner?.setOnBannerListener(object : OnBannerListener {
            // Tapping a slide only closes the soft keyboard.
            override fun OnBannerClick(position: Int) {
                InputUtils.closeInput(this@ShopActivity)
            }

        })
        //轮播图的监听
        ban_main_banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        ban_main_banner.setImages(urlList).start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.root -> {
                InputUtils.closeInput(this)
            }
            R.id.iv_main_gosearch -> {
                InputUtils.closeInput(this)
                searchWay()
            }
        }
    }

    fun clearSearchKey() {
        currySearchType = null
        curryPage = 1
        lastPage = 1
        price_gt = ""
        price_lt = ""
        keyword = ""
    }

    fun searchWay() {
        // The search is ignored while a refresh or load-more is running, so a new query cannot
        // change page or filter state while a request is in flight.
        if (freshlayout?.isRefreshing == true || freshlayout?.isLoading == true) return
        clearSearchKey()
        // Clears the chip highlight so that no category looks selected while a search result is
        // shown.
        if (typeAdapter?.currySelTextView != null) {
            typeAdapter?.currySelTextView?.setTextColor(Color.parseColor("#000000"))
            typeAdapter?.currySelPosition = -1
        }
        // Price mode takes both bounds as typed, and goods_Lists drops any that are empty. Keyword
        // mode returns on blank input after the filters have already been cleared.
        if (tbtn_main_toggle_search.isChecked) {
            price_gt = et_main_low_price.text.toString()
            price_lt = et_main_high_price.text.toString()
        } else {
            val s = cet_main_search.text.toString().trim()
            if (TextUtils.isEmpty(s)) {
                return
            }
            keyword = s
        }
        // autoRefresh fires the refresh listener, which calls goods_Lists for page 1 with the
        // filters just set.
        freshlayout?.autoRefresh()
    }

    /**
     * Returns true for every editor action, so all IME actions on the three fields are consumed,
     * but only the search action starts a query.
     */
    var searchActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputUtils.closeInput(this@ShopActivity)
                searchWay()
            }
            true
        }

    private fun initDot(data: ShopTypeBean?) {
        // The layout manager is set even when data is null, so the row has one in every case.
        rv_dot.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        if (data == null) return
        try {
            typeAdapter = ShopTypeAdapter(this, data?.lists ?: ArrayList(), object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    InputUtils.closeInput(this@ShopActivity)
                    // Skips positions beyond the category list.
                    if (data?.lists?.size ?: 0 > position) {
                        val typeBean = data?.lists?.get(position)
                        // Tapping the chip that is already selected does nothing, and so does
                        // tapping any chip while a load is running.
                        if (currySearchType != typeBean
                            && freshlayout?.isRefreshing != true
                            && freshlayout?.isLoading != true
                        ) {
                            clearSearchKey()
                            currySearchType = typeBean
                            // Empties the grid first so the previous category's goods don't stay
                            // visible while the new one loads.
                            listAdapter?.setListStr(ArrayList())
                            listAdapter?.notifyDataSetChanged()
                            try {
                                // Cached lists are reused unless the cached data is empty
                                if (shopGoodsListRecord.containsKey(typeBean?.id)
                                    && shopGoodsListRecord[typeBean?.id]?.data?.isEmpty() != true
                                ) {
                                    lastPage =
                                        shopGoodsListRecord[typeBean?.id]?.last_page ?: 1
                                    listAdapter?.setListStr(shopGoodsListRecord[typeBean?.id]?.data ?: ArrayList())
                                    listAdapter?.notifyDataSetChanged()
                                } else {
                                    freshlayout?.autoRefresh()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            })
            rv_dot.adapter = typeAdapter

            // Prefetches page 1 for at most the first eight categories so their first tap can be
            // served from shopGoodsListRecord. Later categories load when tapped.
            data.lists?.take(8)?.forEach {
                goods_ListsRecord(
                    shopid, it?.id ?: "", it?.search_info
                )

            }
            // Posted because findViewHolderForAdapterPosition returns null until the RecyclerView
            // has laid out. Clicking the first row's root selects the first category the way a tap
            // would, and if its prefetch hasn't returned yet, the tap takes the autoRefresh path.
            rv_dot?.post(Runnable {
                if (typeAdapter?.mDataList?.size ?: 0 > 0) {
                    val holder =
                        rv_dot?.findViewHolderForAdapterPosition(0) as ShopTypeAdapter.ViewHolder?
                    holder?.ll_root?.callOnClick()
                }
            })

        } catch (e: Exception) {

        }

    }

    fun getBanner(shopid: String) {
        NetworkRequest.getInstance().aio_Bannerlist(
            shopid,
            "1",
            object : NetworkCallback<BannerListBean>() {
                override fun onSuccess(data: BannerListBean?) {
                    try {
                        // Only a non-empty image list replaces the placeholder, so an empty or
                        // failed response keeps the logo.
                        if (data != null && !data.lists?.image.isNullOrEmpty()) {
                            ban_main_banner?.update(data.lists?.image ?: ArrayList())
                            // The same images also go to the presentation held by XgguoService,
                            // when one exists.
                            XgguoService.myPresentation?.updateScreenImages(data.lists?.image ?: ArrayList())
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            }
        )
    }


    fun getBannerDialog(shopid: String) {
        // Same request as getBanner, but with "2" in place of "1". Its images appear in a popup
        // that dismisses itself after 10000 ms.
        NetworkRequest.getInstance().aio_Bannerlist(
            shopid,
            "2",
            object : NetworkCallback<BannerListBean>() {
                override fun onSuccess(data: BannerListBean?) {
                    try {
                        if (data != null && !data.lists?.image.isNullOrEmpty()) {
                            XPopup.Builder(this@ShopActivity).asCustom(
                                CenterBannerPopup(
                                    this@ShopActivity,
                                    data.lists?.image ?: ArrayList()
                                )
                            ).show().delayDismiss(10000)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            }
        )
    }


    fun goods_Getaioclass(shopid: String) {
        // The progress HUD covers the category request and is dismissed in onCompleted rather than
        // onSuccess, so it also closes when data is null.
        val dia = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("正在加载...")
            .show()
        NetworkRequest.getInstance().goods_Getaioclass(
            shopid,
            object : NetworkCallback<ShopTypeBean>() {
                override fun onSuccess(data: ShopTypeBean?) {
                    if (data != null) {
                        initDot(data)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                }


                override fun onCompleted() {
                    super.onCompleted()
                    if (dia.isShowing) {
                        dia.dismiss()
                    }
                }
            }
        )
    }

    fun goods_Lists(
        isFresh: Boolean,
        shopid: String,
        searchType: ShopTypeBean.TypeBean?,
        page: Int
    ) {
        // Example: page 2 in price mode with low 10 and high 50 yields {page=2, price_gt=10,
        // price_lt=50}. A selected category adds its search_info key and value.
        val map = HashMap<String, String>()
        map["page"] = "${page}"
        if (price_gt.isNotEmpty()) {
            map["price_gt"] = price_gt
        }
        if (price_lt.isNotEmpty()) {
            map["price_lt"] = price_lt
        }
        if (keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }
        if (searchType != null) {
            val key = searchType.search_info?.key ?: ""
            val value = searchType.search_info?.value ?: ""
            map[key] = value
        }

        NetworkRequest.getInstance().goods_Lists(
            shopid, map,
            object : NetworkCallback<ShopListBean>() {
                override fun onSuccess(data: ShopListBean?) {
                    // A response can arrive after the activity is destroyed, and this check keeps
                    // it from touching the views then.
                    if (!this@ShopActivity.isDestroyed) {
                        // Every response overwrites lastPage, including load-more pages.
                        lastPage = data?.last_page ?: 1
                        if (isFresh) {
                            listAdapter?.setListStr(data?.data ?: ArrayList())
                            // Only refreshes of a category with a non-empty id are cached. Keyword
                            // and price results are never stored.
                            if (!searchType?.id.isNullOrEmpty() && data != null) {
                                shopGoodsListRecord[searchType?.id ?: ""] = data
                            }
                        } else {
                            // Load-more appends to the adapter's list in place rather than
                            // replacing it.
                            listAdapter?.listStr?.addAll(data?.data ?: ArrayList())
                        }
                        listAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    if (!this@ShopActivity.isDestroyed) {
                        Toasty.info(this@ShopActivity, msg ?: "", Toast.LENGTH_SHORT, false).show()
                    }
                }

                override fun onError(throwable: Throwable) {
                    // A failed load-more steps the page back, so the next pull asks for it again.
                    if (!isFresh) curryPage = page - 1
                    super.onError(throwable)
                }

                // Ends whichever indicator this request started, chosen by isFresh, so the layout
                // can accept the next pull.
                override fun onCompleted() {
                    super.onCompleted()
                    if (!this@ShopActivity.isDestroyed) {
                        if (isFresh) {
                            freshlayout?.finishRefresh()
                        } else {
                            freshlayout?.finishLoadMore()
                        }
                    }
                }
            })
    }


    /**
     * Always requests page 1 with only the category's search pair, leaving out keyword and price
     * filters, and stores the result under typeid. A failure leaves no cache entry, so the first
     * tap on that category refreshes instead.
     */
    private fun goods_ListsRecord(shopid: String, typeid: String, searchType: ShopTypeBean.SearchBean?) {
        val map = HashMap<String, String>()
        map["page"] = "1"
        if (searchType != null) {
            val key = searchType.key ?: ""
            val value = searchType.value ?: ""
            map[key] = value
        }
        NetworkRequest.getInstance().goods_Lists(
            shopid, map,
            object : NetworkCallback<ShopListBean>() {
                override fun onSuccess(data: ShopListBean?) {
                    if (data != null && !this@ShopActivity.isDestroyed) {
                        shopGoodsListRecord[typeid] = data
                    }
                }

                override fun onFailure(code: Int, msg: String?) {

                }

                override fun onCompleted() {
                    super.onCompleted()
                }
            })
    }
}
