// Stand-in for the XPopup library: a popup placed at the top when its position is Top, else centred.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return popupPosition == PopupPosition.Top ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
    }
}
