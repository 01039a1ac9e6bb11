// Stand-in for the Kotlin synthetic view accessors (kotlin-android-extensions) of layout activity_max_image.
package kotlinx.android.synthetic.main.activity_max_image

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.huanyou_n.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Unlike the plugin, which caches found views per activity, each read here looks the view up
 * again.
 */
val Activity.rlv_max: RecyclerView get() = findViewById(R.id.rlv_max)
val Activity.tv_text: TextView get() = findViewById(R.id.tv_text)
val Activity.tv_ticket_price: TextView get() = findViewById(R.id.tv_ticket_price)
val Activity.arl_back: RelativeLayout get() = findViewById(R.id.arl_back)
val Activity.iv_max_close: ImageView get() = findViewById(R.id.iv_max_close)
val Activity.iv_max_QR: SimpleDraweeView get() = findViewById(R.id.iv_max_QR)
val Activity.tv_countDown: TextView get() = findViewById(R.id.tv_countDown)
