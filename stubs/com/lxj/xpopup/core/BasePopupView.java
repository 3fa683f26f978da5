// Stand-in for the XPopup library: a popup view added over the activity's content view while shown.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Unlike XPopup, the popup and its shadow appear and vanish without animation.
 * dismissOnBackPressed is stored, but a back press is never handled, so it never dismisses the
 * popup here.
 */
public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public int shadowBgColor = Color.parseColor("#7F000000");
    public PopupPosition popupPosition;
    private View popupImplView;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (popupImplView == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            popupImplView.setClickable(true);
            ((LayoutParams) popupImplView.getLayoutParams()).gravity = getPopupGravity();
            addView(popupImplView);
            setOnClickListener(v -> {
                if (dismissOnTouchOutside) dismiss();
            });
            onCreate();
        }
        setBackgroundColor(shadowBgColor);
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }
}
