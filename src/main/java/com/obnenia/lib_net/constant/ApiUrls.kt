/*
 * Holds the endpoint path strings for the network layer as compile-time constants, plus the host
 * URL chosen at run time. The path entries carry no logic; only netUrl is computed, choosing
 * between two private host constants by BaseApplication.isDebug() each time it is read.
 */
package com.obnenia.lib_net.constant

import com.example.lib_base.BaseApplication

/**
 * A singleton object, so callers read ApiUrls.X without an instance; const val entries are inlined
 * into calling code at compile time, so changing one takes effect only where callers are
 * recompiled.
 */
object ApiUrls {

    /**
     * Entries differ in whether they start with a slash; each string is used exactly as written,
     * since nothing in this object normalises it.
     */
    const val APP_CONFIG = "Index/wjappConfig"

    const val PLAYLET_LIST = "WjDspIndex/sjindex" //首页剧目列表

    const val DRAMA_DETAILS_LIST = "WjDspIndex/indexnew" //剧目详情列表

    const val UNLOCK_DRAMA_REWARD = "WjDspIndex/wjJiesuoHongbao" //解锁剧目奖励

    const val UNLOCK_DRAMA = "WjDspIndex/jiesuojs" //解锁剧目接口

    const val NEW_USER_REWARD = "/Users/nuserRed" //新用户礼包

    const val USER_LOGOUT = "Users/clearUser" //用户退出登录

    const val EXIT_REWARD = "/Users/randred" //退出挽留奖励

    const val FEED_SETTING = "/WjDspIndex/tcssmy" //投喂设置

    const val AUTO_TURN_RED_PACKET = "/WjDspIndex/linghongbaotap" //首页点击转动红包

    const val WINNER_USER_LIST = "WjDspIndex/txtan" //恭喜中奖用户

    const val WITHDRAWAL_HINT = "WjDspIndex/getUserTxTishi" //提现信息提示弹窗

    const val WITH_DRAW_INFO = "/WjDspIndex/wjtxinfo" //提现信息

    const val WITH_DRAW_DEPOSIT = "DshipingIndex/dspWithdraw3" //提现接口

    const val WITH_DRAW_RECORD = "WjDspIndex/flowJiLu" //提现记录

    const val WITH_DRAW_CHECK_CAPTCHA = "WjDspIndex/userCapCheck" //验证码校验

    const val WITH_DRAW_GET_CAPTCHA = "WjDspIndex/userCaptcha" //获取验证码

    const val GET_TURN_RED_PACKET_REWARD = "WjDspIndex/wjgetZjjl" //每日转红包

    const val REQUEST_GOLD = "/DshipingIndex/gercircleyuanbao" //请求金币

    const val AD_CODE = "Index/getAid" //获取广告aid

    const val FEED_BACK = "CustomerService/complaintSave" //投诉反馈

    const val USER_GOLD_INFO = "/WjDspIndex/userGoldAndYuanbao" //用户金币余额

    const val REQUEST_RED_PAPER = "/DspCaiGe/zailingonered" //领取红包

    const val TOOLS_MINE_ITEM = "/DspTool/tcssmy" //工具_道具

    const val UPDATE_ALL_DRAMA = "/Kefu/svitemtbl" //更新所有剧目

    const val PRIVACY_URL = "WjUsers/getUserProtol"

    const val BIND_WECHAT_INFO = "Users/bindwx"

    const val AD_ACTION_REPORT = "Users/actionReport"

    const val AD_REPORT = "Users/advert"

    const val ALI_PAY_AUTH = "AliPay/authStr"//微信、支付宝授权信息

    const val BIND_ALI_PAY_INFO = "AliPay/userAuth" //支付宝绑定用户信息

    /**
     * Private, so code outside this object can reach a host only through netUrl.
     */
    private const val BASE_URL = "https://api.example/"

    private const val TEST_URL = "https://api.example/"

    /**
     * A getter rather than a const because it depends on a run-time call; it is re-evaluated on
     * every access, so isDebug() returning true gives TEST_URL and false gives BASE_URL on that
     * read.
     */
    val netUrl: String
        get() = if (BaseApplication.isDebug()) TEST_URL else BASE_URL



    //领取红包成功 发起红包组参数
    const val RED_PAPER_GROUP_LIST = "Gift/ddhlHbGroupList"

    const val RED_PAPER_GROUP_REFRESH_DATA = "Gift/ddhlGroupIndex"

    const val CHAT_GROUP_REFRESH_PAGE = "Gift/ddhlTaskProgress"

    const val CHAT_GROUP_SEND_MESSAGE = "Gift/ddhlGroupMsgBack"

    const val CHAT_GROUP_GET_RED_PAPER = "Gift/ddhlLingquHongBao"

    const val CHAT_GROUP_NEW_GET_RED_PAPER = "Tchbq/nuserRed"

    const val CHAT_GROUP_NEW_RED_EXPIRE = "Tchbq/isExpire"

    const val CHAT_GROUP_GET_SPEED_RED_PAPER = "Gift/ddhlGroupHbMsg"

    const val CHAT_GROUP_GET_FEED_MESSAGE = "Gift/ddhlGetXxlMsg"


}
