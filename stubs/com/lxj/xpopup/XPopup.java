// Stand-in for the XPopup library: the builder applies the dismiss options, shadow colour and position.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Only the dismiss flags, shadow colour and position reach the popup in asCustom. enableDrag,
 * animationDuration and isLightStatusBar return the builder unchanged, whereas XPopup applies them
 * to the popup it builds.
 */
public class XPopup {

    public static class Builder {
        private Boolean dismissOnTouchOutside;
        private Boolean dismissOnBackPressed;
        private Integer shadowBgColor;
        private PopupPosition popupPosition;

        public Builder(Context context) {
        }

        public Builder enableDrag(boolean enable) {
            return this;
        }

        public Builder animationDuration(int duration) {
            return this;
        }

        public Builder isLightStatusBar(boolean light) {
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder shadowBgColor(int color) {
            shadowBgColor = color;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            popupPosition = position;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (dismissOnTouchOutside != null) popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            if (dismissOnBackPressed != null) popupView.dismissOnBackPressed = dismissOnBackPressed;
            if (shadowBgColor != null) popupView.shadowBgColor = shadowBgColor;
            if (popupPosition != null) popupView.popupPosition = popupPosition;
            return popupView;
        }
    }
}
