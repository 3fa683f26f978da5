/*
 * Fragment version of BaseActivity. The binding is made in onCreateView, while the view model and
 * the three hooks wait until onViewCreated. mActivity is the host cast in onAttach, so hosting
 * this fragment in an activity that is not an AppCompatActivity throws ClassCastException.
 */
package com.example.lib_base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Makes the view model and the data binding from the type arguments, then initView, createObserver, initData. */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: AppCompatActivity

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated against the container but not attached; the fragment manager adds the returned
        // root.
        mDatabind = typeArgument<DB>(1).inflate(inflater, container)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle, so binding observers stop when the view is destroyed while the
        // fragment stays on the back stack.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /** Pads the given view by the status bar's height. */
    fun setTranslucent(view: View) {
        // Changes only the top padding and keeps the other three.
        view.setPadding(view.paddingLeft, QMUIStatusBarHelper.getStatusbarHeight(mActivity), view.paddingRight, view.paddingBottom)
    }
}
