/*
 * Covers the score store: categories with their goods, goods details, the order screen with its
 * count, stock and address checks, and the order list with shipping and confirmed receipt. The
 * helpers lay a RecyclerView out large enough to bind a given row, start the order screen with the
 * same extras the store sends, and compare a started intent with the goods row on the test server.
 * Expected score, stock and order counts are read from the server before an action and checked as
 * deltas after it. The j48 and j49 tests both order as the same reader, so the first j48 test
 * clears the shopping score entries first.
 */
package cn.pribevia.main.scorestore;

import static cn.pribevia.main.login.LoginJobsTest.app;
import static cn.pribevia.main.login.LoginJobsTest.login;
import static cn.pribevia.main.login.LoginJobsTest.main;
import static cn.pribevia.main.login.LoginJobsTest.str;
import static cn.pribevia.main.login.LoginJobsTest.tap;
import static cn.pribevia.main.login.LoginJobsTest.text;
import static cn.pribevia.main.login.LoginJobsTest.user;
import static cn.pribevia.main.login.LoginJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.mine.VipScoreActivity;
import cn.pribevia.main.mine.address.AddressManageActivity;

/** Jobs J47–J49: goods, goods details, create an order, orders and confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class ScoreStoreJobsTest {

    /**
     * Mobile of the reader who has a default address and orders in the tests below.
     */
    static final String READER = "13800000001";

    /** Lays the list out tall enough for all its rows and returns row i. */
    static View row(View list, int i) {
        RecyclerView rv = (RecyclerView) list;
        Host.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Idling after the click lets its handlers and any started activity be processed before the
     * next check.
     */
    static void click(View v) {
        v.performClick();
        Host.idle();
    }

    /**
     * Pops the next activity the application started, or null when none is left; each call
     * consumes one.
     */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Linear scan of the server's goods table by string id; null when no row has that id.
     */
    static JSONObject goods(String id) {
        for (Object o : Host.server().table("goods")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    /** The order screen as the store opens it for a goods row of the server. */
    static CreateOrderActivity orderScreen(String goodsId) {
        JSONObject g = goods(goodsId);
        return Host.start(new Intent(app(), CreateOrderActivity.class).putExtra("goods_id", goodsId)
                .putExtra("img", g.getString("thumb")).putExtra("name", g.getString("name"))
                .putExtra("score", g.getString("scoreprice")).putExtra("stock", g.getString("stock")));
    }

    /**
     * Requires an intent for CreateOrderActivity carrying the goods row's id, name, scoreprice and
     * stock as string extras; img is not compared.
     */
    static void assertOrderScreenFor(String goodsId, Intent intent) {
        JSONObject g = goods(goodsId);
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goodsId, intent.getStringExtra("goods_id"));
        assertEquals(g.getString("name"), intent.getStringExtra("name"));
        assertEquals(g.getString("scoreprice"), intent.getStringExtra("score"));
        assertEquals(g.getString("stock"), intent.getStringExtra("stock"));
    }

    @Test
    public void j47_storeByCategoryGoodsDetailsAndExchangeFromEachList() {
        login(READER);
        MainActivity main = main();
        // Goes to the fifth main tab, then the score screen, then the store.
        tap(main, R.id.layout_main5);
        tap(main, R.id.tv_vip_score);
        VipScoreActivity vip = Host.next();
        tap(vip, R.id.tv_store_in);
        StoreActivity store = Host.next();

        // Category 0 is 生活用品 with four goods, row 0 being goods 1; the exchange button of row 1
        // must open the order screen for goods 2.
        View cate0 = row(store.findViewById(R.id.rv_cate), 0);
        assertEquals("生活用品", ((TextView) cate0.findViewById(R.id.tv_cate_name)).getText().toString());
        View cup = row(cate0.findViewById(R.id.rv_goods), 0);
        assertEquals("保温杯", ((TextView) cup.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((RecyclerView) cate0.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        click(row(cate0.findViewById(R.id.rv_goods), 1).findViewById(R.id.tv_exchange));
        assertOrderScreenFor("2", started());

        // Goods 1's details show score 100, the server's stock and its body HTML in the web view,
        // and its exchange button opens the order screen for goods 1.
        click(cup);
        GoodsDetailsActivity details = Host.next();
        Host.waitUntil(() -> text(details, R.id.tv_name).equals("保温杯"));
        assertEquals("100" + str(R.string.score1), text(details, R.id.tv_score));
        assertEquals(str(R.string.score_stock) + goods("1").getString("stock"), text(details, R.id.tv_stock));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains(goods("1").getString("body")));
        tap(details, R.id.tv_exchange);
        assertOrderScreenFor("1", started());

        // Category 1's more link opens its own goods screen; there row 1 is goods 7, and both its
        // exchange button and a tap on the row start an activity with goods_id 7.
        click(row(store.findViewById(R.id.rv_cate), 1).findViewById(R.id.tv_more));
        GoodsActivity cate = Host.next();
        assertEquals("文化礼品", text(cate, R.id.tv_base_title));
        View postcards = row(cate.findViewById(R.id.rv_goods), 1);
        assertEquals("唐卡明信片", ((TextView) postcards.findViewById(R.id.tv_name)).getText().toString());
        click(postcards.findViewById(R.id.tv_exchange));
        assertOrderScreenFor("7", started());
        click(postcards);
        assertEquals("7", started().getStringExtra("goods_id"));
    }

    @Test
    public void j48_createOrderTakesScoreAndStockWithAPickedAddress() {
        login(READER);
        JSONObject u = user(READER);
        // Adds a second address for the reader with status "0", not the default, so the pick step
        // has another address to choose.
        JSONObject other = new JSONObject(true);
        other.fluentPut("id", Host.server().nextId("address")).fluentPut("user_id", u.get("id")).fluentPut("name", "李四")
                .fluentPut("mobile", "13800000002").fluentPut("region", "西藏拉萨市").fluentPut("address", "北京路2号").fluentPut("status", "0");
        Host.server().table("address").add(other);
        // the day's shopping task not earned yet (j49 may have ordered first)
        Host.server().table("score_log").removeIf(l -> "shopping".equals(((JSONObject) l).getString("memo")));
        // Score, stock and order count before ordering; the checks after the exchange are deltas
        // from these.
        int score = u.getIntValue("score");
        int stock = goods("3").getIntValue("stock");
        int orders = Host.server().table("order").size();

        CreateOrderActivity order = orderScreen("3");
        // The default address is the reader's row with status "1"; if several match, the last one
        // wins, and the screen must show its name once loaded.
        JSONObject def = null;
        for (Object o : Host.server().table("address")) {
            JSONObject a = (JSONObject) o;
            if (u.getString("id").equals(a.getString("user_id")) && "1".equals(a.getString("status"))) def = a;
        }
        String defName = def.getString("name");
        Host.waitUntil(() -> text(order, R.id.tv_name).equals(defName));
        // The count starts at 1 for 30 points: minus at 1 is refused with stock_less_err, plus
        // makes it 2 and the total 60.
        assertEquals("1", text(order, R.id.tv_num));
        assertEquals("30" + str(R.string.score1), text(order, R.id.tv_total_score));
        tap(order, R.id.iv_less);
        assertEquals(str(R.string.stock_less_err), ShadowToast.getTextOfLatestToast());
        tap(order, R.id.iv_add);
        assertEquals("60" + str(R.string.score1), text(order, R.id.tv_total_score));

        // Picking an address finishes the pick screen with a result, which receiveResult hands
        // back to the order screen so it shows the picked region and street.
        tap(order, R.id.layout_address);
        AddressManageActivity pick = Host.next();
        View row = null;
        // Binds rows one by one until the address added above is found.
        for (int i = 0; row == null; i++) {
            View r = row(pick.findViewById(R.id.rv_address), i);
            if (((TextView) r.findViewById(R.id.tv_name)).getText().toString().equals("李四")) row = r;
        }
        click(row);
        assertTrue(pick.isFinishing());
        shadowOf(order).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(),
                shadowOf(pick).getResultIntent());
        assertEquals("西藏拉萨市北京路2号", text(order, R.id.tv_address));

        tap(order, R.id.tv_exchange);
        Host.waitUntil(order::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Worked example: two goods at 30 cost 60 and the day's shopping task adds 10, so a reader
        // starting at S ends at S - 60 + 10.
        assertEquals(score - 60 + 10, u.getIntValue("score")); // the shopping task's points
        VipScoreActivity vip = Host.start(new Intent(app(), VipScoreActivity.class));
        Host.waitUntil(() -> text(vip, R.id.tv18).equals("今日 1/1"));
        // Stock drops by the two bought, and the newest order row records buy_num 2 and the picked
        // address.
        assertEquals(stock - 2, goods("3").getIntValue("stock"));
        JSONArray all = Host.server().table("order");
        assertEquals(orders + 1, all.size());
        JSONObject made = all.getJSONObject(all.size() - 1);
        assertEquals(2, made.getJSONObject("order_goods").getIntValue("buy_num"));
        assertEquals("李四", made.getJSONObject("address_infos").getString("name"));
    }

    @Test
    public void j48_orderChecksAddressStockAndTheServerRefusesWithoutEnoughScore() {
        // A user without an address is refused locally with the address_hint1 toast.
        login("13900000048");
        CreateOrderActivity noAddress = orderScreen("5");
        tap(noAddress, R.id.tv_exchange);
        assertEquals(str(R.string.address_hint1), ShadowToast.getTextOfLatestToast());

        login(READER);
        int stock = goods("5").getIntValue("stock");
        CreateOrderActivity order = orderScreen("5");
        Host.waitUntil(() -> !text(order, R.id.tv_address).isEmpty());
        // Starting from 1, taps plus until the count equals the stock; one more tap is refused
        // with stock_err.
        for (int i = 1; i < stock; i++) tap(order, R.id.iv_add);
        assertEquals(String.valueOf(stock), text(order, R.id.tv_num));
        tap(order, R.id.iv_add);
        assertEquals(str(R.string.stock_err), ShadowToast.getTextOfLatestToast());
        // Ordering the whole stock costs more score than the reader has, so the server refuses
        // with 积分不足, the screen stays open and stock is unchanged.
        tap(order, R.id.tv_exchange);
        waitToast("积分不足");
        assertFalse(order.isFinishing());
        assertEquals(stock, goods("5").getIntValue("stock"));
    }

    /** The order list of tab index, or null while that tab is not made yet. */
    static RecyclerView tab(OrderActivity orders, int index) {
        // Matches the OrderFragment whose "index" argument equals index and skips one whose view
        // is not created yet.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getArguments().getInt("index") == index && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_order);
            }
        }
        return null;
    }

    /** Where the order of that number is in the list, or -1. */
    static int find(RecyclerView list, String orderNo) {
        // A null list or adapter gives -1 so callers can poll before the tab exists; each row is
        // laid out through row(), and the order number only has to end the label's text.
        if (list == null || list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.tv_order_no)).getText().toString().endsWith(orderNo)) return i;
        }
        return -1;
    }

    @Test
    public void j49_shippedOrderShowsShippingAndMovesToTheThirdTabOnceConfirmed() {
        login(READER);
        // Orders goods 7 once the default address has loaded, then marks the newest order shipped
        // on the server with a carrier and tracking number.
        CreateOrderActivity create = orderScreen("7");
        Host.waitUntil(() -> !text(create, R.id.tv_address).isEmpty());
        tap(create, R.id.tv_exchange);
        Host.waitUntil(create::isFinishing);
        JSONArray all = Host.server().table("order");
        JSONObject o = all.getJSONObject(all.size() - 1);
        Host.server().shipOrder(o.getString("id"), "顺丰速运", "SF123456789");

        VipScoreActivity vip = Host.start(new Intent(app(), VipScoreActivity.class));
        tap(vip, R.id.layout_change_record);
        OrderActivity orders = Host.next();
        String no = o.getString("order_id");
        // A shipped order must appear in tab 1 and not in tab 0.
        Host.waitUntil(() -> find(tab(orders, 1), no) >= 0);
        assertEquals(-1, find(tab(orders, 0), no));
        click(row(tab(orders, 1), find(tab(orders, 1), no)));
        OrderDetailsActivity details = Host.next();
        Host.waitUntil(() -> text(details, R.id.tv_order_no).equals(no));
        // Details show the order2 status, the carrier, the tracking number and a visible confirm
        // button.
        assertEquals(str(R.string.order2), text(details, R.id.tv_status));
        assertEquals("顺丰速运", text(details, R.id.tv_company));
        assertEquals("SF123456789", text(details, R.id.tv_company_no));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_confirm).getVisibility());

        // Confirming shows the toast, sets the server status to "3", switches the label to order3
        // and hides the button.
        tap(details, R.id.tv_confirm);
        waitToast("确认收货成功");
        Host.waitUntil(() -> text(details, R.id.tv_status).equals(str(R.string.order3)));
        assertEquals(View.GONE, details.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("3", o.getString("status"));
        ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2);
        Host.idle();
        Host.waitUntil(() -> find(tab(orders, 2), no) >= 0);
        Host.waitUntil(() -> find(tab(orders, 1), no) < 0);
    }
}
