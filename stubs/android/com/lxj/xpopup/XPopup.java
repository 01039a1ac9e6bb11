// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean touchOutside = true;

        public Builder(Context context) {}

        public Builder dismissOnTouchOutside(boolean b) { touchOutside = b; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = touchOutside;
            return popup;
        }
    }
}
