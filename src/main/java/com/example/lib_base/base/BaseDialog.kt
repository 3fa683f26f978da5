/*
 * Base class for dialogs whose content is a data-binding layout. Subclasses override the open
 * getters to set the window's look and behaviour. onCreate inflates the layout, calls the
 * subclass's initView, applies the window settings and then wires any standard confirm, cancel or
 * close buttons to one shared BtnClickListener. That listener is read when a click happens, so it
 * may be set before or after the dialog is shown.
 */
package com.example.lib_base.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.example.lib_base.R

/**
 * 基础弹窗类
 */
abstract class BaseDialog<V : ViewDataBinding>(context: Context,@LayoutRes val layoutRes:Int): AppCompatDialog(context) {

    private var listener:BtnClickListener ?= null
    /**
     * When false, the three standard buttons only call the listener, and the caller must close the
     * dialog.
     */
    private var isAutoClickDismiss = true

    //子类使用的databinding
    lateinit var mDatabind: V

    //弹窗背景色
    open fun getDialogBg(): Int {
        return android.R.color.transparent
    }

    //弹窗位置
    open fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    //宽高
    open fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    //宽高
    open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    //弹窗动画
    open fun getDialogAnimation(): Int {
        return 0
    }

    //弹窗调暗密度
    open fun getDimAmount(): Float {
        return 0.5f
    }

    //dialog弹起距离
    open fun getDistanceY(): Int {
        return 0
    }

    //dialog水平移动距离
    open fun getDistanceX(): Int {
        return 0
    }

    //是否可外部点击关闭
    open fun getCanOutsideCloseDialog(): Boolean {
        return true
    }

    //是否可点击关闭
    open fun getCanCloseDialog(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mDatabind is only ready after this line, so reading it before the first show throws
        // UninitializedPropertyAccessException.
        mDatabind = DataBindingUtil.inflate(layoutInflater, layoutRes, null,false)
        setContentView(mDatabind.root)
        initView()
        // Window settings run after setContentView, once the window holds the content whose
        // attributes they change.
        setWindowSize()
        initCommonBtnClickListener()
    }

    open fun setWindowSize() {
        window?.setBackgroundDrawableResource(getDialogBg())
        // 0 means no custom animation, so the window keeps its default animation.
        if (getDialogAnimation() != 0) {
            window?.setWindowAnimations(getDialogAnimation())
        }
        setCanceledOnTouchOutside(getCanOutsideCloseDialog())
        // This runs after setCanceledOnTouchOutside. If getCanCloseDialog returns false, neither
        // Back nor an outside touch closes the dialog, whatever getCanOutsideCloseDialog returns.
        setCancelable(getCanCloseDialog())
        // If there is no window, layoutParams is null and nothing is assigned. Writing attributes
        // back is what applies the changes.
        val layoutParams = window?.attributes?.apply {
            dimAmount = getDimAmount()
            gravity = getDialogGravity()
            width = getDialogWidth()
            height = getDialogHeight()
            y = getDistanceY()
            x = getDistanceX()
        }
        window?.attributes = layoutParams
    }


    /**
     * 点击按钮后是否自动销毁弹窗, 默认为 true 销毁, 有特殊需要的时候，调用此方法传 false
     *
     * @param isAutoClickDismiss 是否自动销毁弹窗（默认为 true）
     */
    fun setIsAutoClickDismiss(isAutoClickDismiss: Boolean){
        this.isAutoClickDismiss = isAutoClickDismiss
    }

    /**
     * 初始化布局
     */
    abstract fun initView()

    //展示弹窗
    fun showDialog(){
        // The isShowing checks make repeated show or hide calls do nothing.
        if (!isShowing) show()
    }

    //隐藏弹窗
    fun hideDialog(){
        if (isShowing) dismiss()
    }

    private fun initCommonBtnClickListener(){
        // Each button is optional: a layout without one of these IDs gets null here and no
        // handler.
        mDatabind.root.findViewById<View>(R.id.btn_dialog_confirm)?.setOnClickListener {
            listener?.okBtn()
            // dismiss also fires the dismiss listener below, so a confirm click calls okBtn and
            // then the listener's dismiss.
            if (isAutoClickDismiss) dismiss()
        }
        mDatabind.root.findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener {
            listener?.cancelBtn()
            if (isAutoClickDismiss) dismiss()
        }
        mDatabind.root.findViewById<View>(R.id.btn_dialog_close)?.setOnClickListener {
            listener?.closeBtn()
            if (isAutoClickDismiss) dismiss()
        }
        // This replaces any dismiss listener that a subclass set in initView, because it runs
        // afterwards.
        setOnDismissListener {
            listener?.dismiss()
        }
    }

    /**
     * 初始化当前弹窗的btn控件响应事件
     * @param listener 接口抽象接收事件回调
     */
    fun setCommonBtnClickListener(listener:BtnClickListener):BaseDialog<V>{
        // Returns this so the call can be chained, for example with showDialog.
        this.listener = listener
        return this
    }

    /**
     * okBtn is the only abstract method, so a lambda implements okBtn and the other callbacks do
     * nothing.
     */
    fun interface BtnClickListener{
        /**
         * 常用的确认按钮
         */
        fun okBtn()

        /**
         * 常用取消
         */
        fun cancelBtn(){}

        /**
         * 关闭按钮
         */
        fun closeBtn(){}

        /**
         * 弹窗消失时的回调
         */
        fun dismiss(){}
    }
    
    
}
