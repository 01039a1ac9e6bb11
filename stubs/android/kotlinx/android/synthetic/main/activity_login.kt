// Stand-in for the Kotlin synthetic view accessors (kotlin-android-extensions) of layout activity_login.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.example.huanyou_n.MagreeOneView
import com.example.huanyou_n.R

/**
 * Each read calls findViewById again; the plugin's accessors cache found views per activity.
 */
val Activity.v_login_gosetting: View get() = findViewById(R.id.v_login_gosetting)
val Activity.tv_login_version: TextView get() = findViewById(R.id.tv_login_version)
val Activity.iv_login: ImageView get() = findViewById(R.id.iv_login)
val Activity.magreeOneView: MagreeOneView get() = findViewById(R.id.magreeOneView)
val Activity.et_accout: EditText get() = findViewById(R.id.et_accout)
val Activity.et_pwd: EditText get() = findViewById(R.id.et_pwd)
