/*
 * Walks the paid parts of the 我的 tab against the local AppServer: VIP bought with money, the order
 * list, coupons and VIP bought with coins. Each test starts with mineAsNewUser, which launches the
 * app, agrees, signs in with a WeChat code issued by the server and selects tab 3. No payment
 * leaves the test: it installs a package named com.tencent.mm and sends the pay response itself,
 * raises the Alipay page's pay dialog by hand, and lets the server's markOrderPaid and closeOrder
 * change order state. Request counts in the server's log show whether an order call went out.
 */
package com.brivaza.translate_ja

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.*
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J24 VIP with money, J28 orders, J40 coupons, J41 VIP with coins; no payment is ever made here. */
@RunWith(PhoneRunner::class)
class VipPurchaseTest {
    /**
     * The tests count requests in this log before and after an action, never as absolute numbers.
     */
    private val server = AppServer.get()
    /**
     * JUnit makes a new instance for each test, so every test gets its own Phone.
     */
    private val phone = Phone()

    /** Runs a piece of the app's own code on the main thread until it is done. */
    private fun run(block: suspend () -> Unit) {
        // Runs on Dispatchers.Main so the app's suspend code runs on the main looper that
        // phone.idle drives.
        val job = GlobalScope.launch(Dispatchers.Main) { block() }
        // Up to 50 rounds of 200 ms idle, with no idling once the job completes. A job still
        // running after that is not cancelled.
        repeat(50) { if (!job.isCompleted) phone.idle(200) }
    }

    /** The main screen's 我的 tab, signed in (with a WeChat code from the test) as a new user. */
    private fun mineAsNewUser() {
        phone.launch()
        phone.find("btnAgree")!!.performClick()
        // Waits up to 50 rounds of 200 ms for the splash to hand over to MainActivity.
        repeat(50) { if (phone.resumed !is MainActivity) phone.idle(200) }
        // A code made unique by the nanosecond clock signs in a fresh user each time, and the
        // login result becomes the current user's data.
        run { UserManager.applyServerData(JANetRepo.loginByWx(server.issueWxCode("j11-" + System.nanoTime())).value!!) }
        (phone.resumed as MainActivity).findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        phone.idle(600)
    }

    /**
     * Every tap must find its view and then waits 600 ms.
     */
    private fun tap(id: String) = assertTrue(phone.tap(id, 600))
    private fun back() = phone.back(400)
    /**
     * autoRefresh starts the list's pull-to-refresh without a gesture.
     */
    private fun pullToRefresh() = (phone.find("refreshLayout") as SmartRefreshLayout).autoRefresh().also { phone.idle(400) }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun calls(prefix: String) = server.requests().count { it.startsWith(prefix) }
    private fun tapRow(list: String) = (phone.find(list) as RecyclerView).let { rv ->
        repeat(20) { if (rv.childCount == 0) phone.idle(250) }
        // Waits up to 20 rounds of 250 ms for the list to lay out rows, then clicks the first row.
        rv.getChildAt(0).performClick().also { phone.idle(400) }
    }
    /** Runs the main looper's clock on (the order detail polls the server 5, 7, 9 s apart). */
    private fun waitSeconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); phone.idle(300) }

    @Test
    fun moneyOrdersStayUnpaidUntilTheServerSaysPaid() {
        mineAsNewUser()
        tap("tv_enjoy_vip")
        // The VIP screen lists the monthly plan at 18.0 and a quarterly plan.
        assertTrue(phone.resumed is BuyCurrencyVipActivity && phone.texts().containsAll(listOf("月度会员", "18.0", "季度会员")))
        tapRow("rvVipGroup")
        tap("tvPositive") // the VIP agreement, asked once
        val prepays = calls("POST /translate/order/prepay_vip")
        tap("checkbox_wx") // no WeChat on this phone: refused before any order is made
        assertEquals("没有安装微信客户端", toast())
        // With no WeChat package installed, the WeChat option is refused before any prepay
        // request, so the count stays the same.
        assertEquals(prepays, calls("POST /translate/order/prepay_vip"))
        // with WeChat installed the order is made and its PayReq handed to WeChat; WeChat's "cancelled" leaves it unpaid
        val payEntry = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity") }
        // Installs a package named com.tencent.mm with signatures and pay-entry metadata, so the
        // WeChat SDK finds a client.
        shadowOf(phone.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(WECHAT_CERT))
            applicationInfo = ApplicationInfo().also { it.packageName = packageName; it.metaData = payEntry }
        })
        tapRow("rvVipGroup"); tap("checkbox_wx")
        assertEquals(prepays + 1, calls("POST /translate/order/prepay_vip"))
        // Now one prepay request is made and the app waits for the pay result.
        assertEquals("等待支付结果", toast())
        // A pay response with the user-cancel error code, in the bundle form the SDK delivers.
        val resp = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // Delivered to the app's WXPayEntryActivity as if sent by the client.
        MMessageActV2.send(phone.app, MMessageActV2.Args().apply { targetPkgName = phone.app.packageName; targetClassName = "${phone.app.packageName}.wxapi.WXPayEntryActivity"; bundle = resp })
        phone.idle(600)
        // A cancel leaves the user on the VIP screen and not VIP.
        assertTrue(toast() == "用户已取消" && phone.resumed is BuyCurrencyVipActivity && !UserManager.getUserAsset().isVip())
        tapRow("rvVipGroup")
        tap("checkbox_alipay")
        val alipay = phone.resumed as AlipayWebActivity
        val url = shadowOf(alipay.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(url.startsWith(server.url() + "/translate/pay/alipay?orderId="))
        // The Alipay page is loaded from the server with the order id in its query. The id is
        // parsed here for the later checks.
        val orderId = url.substringAfter("orderId=").toLong()
        // as when the SDK takes the page's pay link: its "支付完成" reports success on the client only
        alipay.viewModel.showPayDialog.value = true
        waitSeconds(2)
        // After 2 s of clock the dialog is up, and button1 reports completion on the client only.
        tap("button1")
        // The order detail opens with the id and 支付宝, and its status reads 未知.
        assertTrue(phone.resumed is OrderDetailActivity && phone.texts().containsAll(listOf("$orderId", "支付宝", "未知")))
        assertFalse(UserManager.getUserAsset().isVip())
        server.markOrderPaid(orderId)
        waitSeconds(6)
        // After the server marks the order paid, the detail page's polling finds it within these 6
        // s, and the user becomes VIP.
        assertTrue(phone.texts().contains("已支付") && UserManager.getUserAsset().isVip())
    }

    @Test
    fun ordersListRepayAndDelete() {
        mineAsNewUser()
        // Makes one Alipay order by the same path as the test above.
        tap("tv_enjoy_vip"); tapRow("rvVipGroup"); tap("tvPositive"); tap("checkbox_alipay")
        back() // leaves the pay page, then the VIP screen: the order stays unpaid
        back()
        tap("tv_orders")
        assertTrue(phone.resumed is OrdersActivity)
        // Exactly one order is waiting for payment.
        assertEquals(1, phone.texts().count { it == "等待支付结果" })
        // The id is read from the row's 订单号: label, and the server closes that order.
        server.closeOrder(phone.texts().first { it.startsWith("订单号:") }.substringAfter(":").toLong())
        pullToRefresh()
        // After a refresh the closed order shows as 未支付.
        assertTrue(phone.texts().contains("未支付"))
        tapRow("rv")
        assertTrue(phone.texts().containsAll(listOf("未支付", "再次支付")))
        val repays = calls("GET /translate/order/prepay ")
        tap("order_delete")
        assertTrue(phone.resumed is AlipayWebActivity)
        // On this detail page order_delete is the 再次支付 action: it sends one prepay GET and reopens
        // the pay page.
        assertEquals(repays + 1, calls("GET /translate/order/prepay "))
        (phone.resumed as AlipayWebActivity).viewModel.showPayDialog.value = true
        waitSeconds(2); tap("button3") // 放弃支付: a failure, shown where the repay started
        assertTrue(toast() == "放弃支付" && phone.resumed is OrderDetailActivity)
        tap("callback"); tap("buttonRight") // delete, confirmed
        assertTrue(phone.resumed is OrdersActivity)
        pullToRefresh()
        // After the delete and a refresh, the list shows its empty state.
        assertTrue(phone.texts().contains("没有找到订单\n点击刷新试试"))
        assertFalse(phone.texts().any { it.startsWith("订单号:") })
    }

    private fun redeem(code: String) {
        // back_tv opens the code input here; the code is then typed and confirmed.
        tap("back_tv"); phone.type("et_input_code", code); tap("btn_confirm")
    }

    @Test
    fun couponRedeemsOnceAndAUsedOneIsRefused() {
        mineAsNewUser()
        tap("tv_coupon")
        redeem("NOSUCHCODE")
        // An unknown code is refused with 抵用券不存在.
        assertEquals("抵用券不存在", toast())
        // The server issues a coupon; using it below adds 150 coins.
        val code = server.issueCoupon(1, 150, 0)
        redeem(code)
        assertTrue(phone.texts().contains("兑换码:$code"))
        // Redeeming puts exactly one coupon on the account.
        assertEquals(1, UserManager.getUserAsset().couponsCount)
        tap("tv_use_coupons"); tap("buttonRight")
        // Using it, once confirmed, gives 150 coins and marks it 已使用.
        assertTrue(UserManager.getUserAsset().coin == 150 && phone.texts().contains("已使用"))
        tap("tv_use_coupons")
        assertEquals("该优惠券不可用", toast())
        // A second use is refused and the coins stay at 150.
        assertEquals(150, UserManager.getUserAsset().coin)
    }

    @Test
    fun coinVipIsRefusedWithTooFewCoinsAndBoughtWithEnough() {
        mineAsNewUser()
        tap("ll_reward") // the reward list's 会员特权 page offers 金币兑换
        // The tab may sit outside the resumed activity's views, so every window is searched; tab
        // index 1 is selected.
        phone.windows().firstNotNullOf { it.findViewById<TabLayout>(R.id.tab_coin) }.getTabAt(1)!!.select()
        phone.idle(400)
        tap("tv_close")
        // tv_close on that page leads to BuyCoinVipActivity.
        assertTrue(phone.resumed is BuyCoinVipActivity)
        val orders = calls("POST /translate/order/create_vip")
        tapRow("list"); tap("buttonRight")
        assertEquals("金币不足", toast())
        // With no coins the first plan is refused and no create_vip request goes out.
        assertEquals(orders, calls("POST /translate/order/create_vip"))
        // given 150 coins (an asset code used for this user), the 100-coin plan is bought
        run { UserManager.setUserAsset(UserAsset.fromResponse(JANetRepo.use(server.issueAssetCode(0, 150)).value!!)) }
        // The screen shows the new balance of 150 coins.
        assertTrue(phone.texts().contains("您还有 150 个金币"))
        tapRow("list"); tap("buttonRight")
        assertTrue(phone.resumed is OrderDetailActivity && phone.texts().containsAll(listOf("7天会员", "100.0 金币", "已支付")))
        // The first plan, 7 days for 100 coins, is paid at once: 150 − 100 leaves 50 coins, and
        // the user is VIP.
        assertTrue(UserManager.getUserAsset().coin == 50 && UserManager.getUserAsset().isVip())
    }
}
