// Stand-in for the Kotlin synthetic view accessors (kotlin-android-extensions) of layout activity_shop.
package kotlinx.android.synthetic.main.activity_shop

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.example.huanyou_n.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

/**
 * Every read here repeats findViewById, whereas the plugin's accessors keep a per-activity cache
 * of found views.
 */
val Activity.v_login_gosetting: View get() = findViewById(R.id.v_login_gosetting)
val Activity.v_info_dialog: TextView get() = findViewById(R.id.v_info_dialog)
val Activity.ban_main_banner: Banner get() = findViewById(R.id.ban_main_banner)
val Activity.rv_dot: RecyclerView get() = findViewById(R.id.rv_dot)
val Activity.tbtn_main_toggle_search: ToggleButton get() = findViewById(R.id.tbtn_main_toggle_search)
val Activity.cet_main_search: EditText get() = findViewById(R.id.cet_main_search)
val Activity.all_main_price_head: LinearLayout get() = findViewById(R.id.all_main_price_head)
val Activity.et_main_low_price: EditText get() = findViewById(R.id.et_main_low_price)
val Activity.et_main_high_price: EditText get() = findViewById(R.id.et_main_high_price)
val Activity.freshlayout: SmartRefreshLayout get() = findViewById(R.id.freshlayout)
val Activity.rv_goods: RecyclerView get() = findViewById(R.id.rv_goods)
