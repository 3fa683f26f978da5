/*
 * Runs a feedback screen that collects text, a phone number and picked images, then submits them
 * through FeedBackViewModel. initView binds the view model and click proxy, sets the title and
 * wires the image grid, and initData asks the view model to build the image list that
 * createObserver shows in reverse order. Tapping the add tile checks file permission, opens a
 * single-image picker, and compresses the chosen picture on the IO dispatcher before handing it to
 * upLoadPic. toGo validates the input, joins the image pics and calls requestFeedBack, and the
 * next feedBackModel emission shows a toast and navigates back.
 */
package com.obnenia.setting.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.camera.CompressedUtils
import com.example.lib_base.camera.PictureSelectorUtils
import com.example.lib_base.ext.init
import com.example.lib_base.model.FeedBackUpLoadModel
import com.example.lib_base.utils.calculate.RegexUtils
import com.example.lib_base.utils.permission.PermissionUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.Toaster
import com.obnenia.setting.databinding.FragmentFeedBackBinding
import com.obnenia.setting.ui.adapter.FeedBackAdapter
import com.obnenia.setting.viewmodel.FeedBackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.nav

class FeedBackFragment : BaseFragment<FeedBackViewModel, FragmentFeedBackBinding>() {
    private val feedBackAdapter: FeedBackAdapter by lazy {
        FeedBackAdapter()
    }
    /**
     * Falls back to the default text unless arguments exist, in which case the "TITLE" argument
     * replaces it, with the same default if that key is absent.
     */
    private var title: String = "意见反馈"
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        setTranslucent(mDatabind.flTranslucent)
        if (arguments != null) {
            title = requireArguments().getString("TITLE", "意见反馈")
        }
        mDatabind.include.titleBar.setTitle(title)
        mDatabind.include.titleBar.setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
        initAdapter()
    }

    override fun initData() {
        mViewModel.initFeedBackList()
    }

    private fun initAdapter() {
        // Images are laid out in a four-column grid.
        mDatabind.rvImage.init(
            GridLayoutManager(
                context,
                4
            ), feedBackAdapter, false
        )
        feedBackAdapter.setOnItemClickListener { _, _, position ->
            val item =
                feedBackAdapter.getItem(position) ?: return@setOnItemClickListener
            // Only the add tile reacts to taps; taps on other tiles are ignored.
            if (item.isAdd) {
                //相冊
                toGallery()
            }
        }
    }

    override fun createObserver() {
        mViewModel.feedBackList.observe(viewLifecycleOwner) { feedBackList ->
            feedBackAdapter.submitList(
                feedBackList!!.asReversed()
            )
        }
        mViewModel.feedBackModel.observe(viewLifecycleOwner) {
            Toaster.show("反馈成功")
            nav().navigateUp()
        }
    }

    inner class ProxyClick {
        fun toGo() {
            val content = mDatabind.etFeedBack.text.toString()
            val phone = mDatabind.etPhone.text.toString()
            if (TextUtils.isEmpty(content)) {
                Toaster.show("请填写反馈内容")
                return
            }
            if (TextUtils.isEmpty(phone)) {
                Toaster.show("请填写联系方式")
                return
            }
            if (!RegexUtils.isChinaPhone(phone)) {
                Toaster.show("请输入正确的手机号")
                return
            }
            val sb = StringBuilder()
            // Reads the same list the observer displays, in view-model order rather than the
            // reversed display order.
            val data: MutableList<FeedBackUpLoadModel>? = mViewModel.feedBackList.value
            if (data != null) {
                // With exactly one entry nothing is appended, so imgUrl stays empty.
                if (data.size == 1) {
                    sb.append("")
                } else {
                    // Add tiles are skipped; for example, pics a and b produce "a,b," here.
                    for (item in data) {
                        if (!item.isAdd) {
                            sb.append(item.pic + ",")
                        }
                    }
                }
            }
            var imgUrl = sb.toString()
            if (!TextUtils.isEmpty(imgUrl)) {
                // sb.length equals imgUrl's length, so this drops the trailing comma, turning
                // "a,b," into "a,b".
                imgUrl = imgUrl.substring(0, sb.length - 1)
            }
            mViewModel.requestFeedBack("2", content, phone, imgUrl)
        }
    }

    //選取相冊
    fun toGallery() {
        // The picker opens only when permission is granted; otherwise a failure toast is shown.
        PermissionUtils.readFile(mActivity) { isGranted ->
            if (isGranted) {
                PictureSelectorUtils.getSingle(mActivity) { uri ->
                    compressedPic(uri)
                }
            } else {
                Toaster.show(getString(com.obnenia.setting.R.string.main_scan_permissions_fail))
            }
        }
    }

    //圖片壓縮上傳
    fun compressedPic(uri: String) {
        // Decoding and compressing run off the main thread; upLoadPic posts the compressed image.
        lifecycleScope.launch(Dispatchers.IO) {
            // Both the decoding and the upLoadPic call run on the IO thread.
            val bitmap = CompressedUtils.uriToBitmap(mActivity, uri)
            mViewModel.upLoadPic(CompressedUtils.compressed(mActivity, bitmap))
        }
    }
}
