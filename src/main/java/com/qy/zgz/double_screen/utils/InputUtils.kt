/*
 * Hides the soft keyboard for the focused view, printing and swallowing any exception raised along
 * the way.
 */
package com.qy.zgz.double_screen.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

class InputUtils {

    companion object{
        fun closeInput(context: Context?) {
            try {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                if (imm.isActive) {
                    // A null context or a non-Activity context fails a cast here or above, and the
                    // catch absorbs it.
                    if ((context as Activity).currentFocus != null) {
                        imm.hideSoftInputFromWindow(context.currentFocus!!.getWindowToken(), 0);
                    }
                }
            } catch (e :Exception){
                e.printStackTrace()
            }
        }
    }
}
