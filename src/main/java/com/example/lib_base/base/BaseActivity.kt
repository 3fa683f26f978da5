/*
 * Base for activities. Type argument 0 must be the view model and argument 1 the binding, because
 * the reflective lookups read those positions from the nearest parameterized superclass.
 */
package com.example.lib_base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Makes the view model and the data binding from the type arguments, then initView, createObserver, initData. */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. Setting the lifecycle owner next is what lets LiveData in the
        // layout's expressions update the views.
        mDatabind = typeArgument<DB>(1).inflate(layoutInflater, null)
        mDatabind.lifecycleOwner = this
        setContentView(mDatabind.root)
        // Created after setContentView and before initView, so all three hooks can use both
        // fields.
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
