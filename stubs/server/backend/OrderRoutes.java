/*
 * Part of the stand-in for the mall's backend (see MallServer): an order's detail, asking for and withdrawing
 * a refund, the balance statement, and the numbers written to NFC tags; confirming and paying a batch of
 * orders (one mallorderidwx), the order lists and their actions, shipment traces (state "logistics"), and
 * recharge orders (state "rechargeOrders"). WeChat Pay and Alipay get the pay request built from the order,
 * with no real signature: nothing here marks an order paid but the balance.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class OrderRoutes {

    /**
     * Order statuses as the app reads them: 8 unpaid, 7 paid, waiting for shipping, 3 shipped, 0 done,
     * 6 refund under review, 4 refunded, -1 closed.
     */
    private static final int UNPAID = 8;
    private static final int PAID = 7;
    private static final int SHIPPED = 3;
    private static final int DONE = 0;
    private static final int REFUNDING = 6;
    private static final int REFUNDED = 4;
    private static final int CLOSED = -1;
    /** Minutes an unpaid order waits for its payment. */
    private static final int PAY_MINUTES = 30;

    static void register(MallServer s) {
        s.route("qmoCtr/selectOrderDetailByOrderId", OrderRoutes::selectOrderDetailByOrderId);
        s.route("qmoCtr/refund", OrderRoutes::refund);
        s.route("qmoCtr/rerefund", OrderRoutes::rerefund);
        s.route("qmoCtr/YEfindOrder", OrderRoutes::YEfindOrder);
        s.route("nfc/getcode", OrderRoutes::getcode);
        s.route("qmoCtr/findAllOrder", OrderRoutes::findAllOrder);
        s.route("qmoCtr/countOrderByDc", OrderRoutes::countOrderByDc);
        s.route("qmoCtr/commitOrder", OrderRoutes::commitOrder);
        s.route("qmoCtr/countAllOrderDc", OrderRoutes::countAllOrderDc);
        s.route("qmoCtr/YEbuyOrder", OrderRoutes::YEbuyOrder);
        s.route("pay/createOrder", OrderRoutes::createOrder);
        s.route("alipayCtr/payOrder", OrderRoutes::payOrder);
        s.route("pay/closeOrder", OrderRoutes::closeOrder);
        s.route("qmoCtr/selectOrderDetailByStatus", OrderRoutes::selectOrderDetailByStatus);
        s.route("qmoCtr/selectRefundOrderDetailByStatus", OrderRoutes::selectRefundOrderDetailByStatus);
        s.route("qmoCtr/remindshipping", OrderRoutes::remindshipping);
        s.route("qmoCtr/updateOrderStatusEnd", OrderRoutes::updateOrderStatusEnd);
        s.route("qmoCtr/updateOrderAddress", OrderRoutes::updateOrderAddress);
        s.route("qmoCtr/expressDelivery", OrderRoutes::expressDelivery);
        s.route("qmoCtr/YErechargingOrder", OrderRoutes::YErechargingOrder);
        s.route("qmoCtr/commitYEOrder", OrderRoutes::commitYEOrder);
    }

    /** The token user's order named by "mallorderid", or null. */
    private static JsonObject order(MallServer.Call c, JsonObject user) {
        return order(c, user, c.json.has("mallorderid") ? c.json.get("mallorderid").getAsString() : "");
    }

    /** The user's order with this mallorderid, or null. */
    private static JsonObject order(MallServer.Call c, JsonObject user, String id) {
        for (JsonElement e : c.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mallorderid").getAsString().equals(id) && o.get("userid").equals(user.get("userid")))
                return o;
        }
        return null;
    }

    /** {mallorderid}: data = the order (MyOrderDetailEntity.DataBean). */
    static JsonObject selectOrderDetailByOrderId(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject o = order(c, u);
        if (o == null)
            return MallServer.fail("订单不存在");
        return MallServer.ok("成功", o.deepCopy());
    }

    /** {mallorderid, reason}: a paid, unshipped order goes under refund review with the reason. */
    static JsonObject refund(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject o = order(c, u);
        if (o == null)
            return MallServer.fail("订单不存在");
        if (o.get("orderstatus").getAsInt() != PAID)
            return MallServer.fail("该订单不能退款");
        o.addProperty("orderstatus", REFUNDING);
        o.addProperty("refundcause", c.json.get("reason").getAsString());
        o.addProperty("updatetime", Routes.now());
        return MallServer.ok("退款申请已提交", null);
    }

    /** {mallorderid}: withdraws the refund under review; the order is paid and waiting for shipping again. */
    static JsonObject rerefund(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject o = order(c, u);
        if (o == null)
            return MallServer.fail("订单不存在");
        if (o.get("orderstatus").getAsInt() != REFUNDING)
            return MallServer.fail("该订单没有退款申请");
        o.addProperty("orderstatus", PAID);
        o.remove("refundcause");
        return MallServer.ok("已撤销退款", null);
    }

    /** The token user's balance records: data [{money, remark, createtime, mallorderidwx}], money out as "-x". */
    static JsonObject YEfindOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("walletRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").equals(u.get("userid"))) {
                JsonObject row = r.deepCopy();
                row.remove("userid");
                rows.add(row);
            }
        }
        return MallServer.ok("成功", rows);
    }

    /** A new number for an NFC tag, one more than the last one handed out: data {code}. */
    static JsonObject getcode(MallServer.Call c) {
        JsonObject nfc = c.state().getAsJsonObject("nfc");
        nfc.addProperty("lastcode", nfc.get("lastcode").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.add("code", nfc.get("lastcode"));
        return MallServer.ok("成功", data);
    }

    private static String param(MallServer.Call c, String key) {
        return Routes.string(c.json, key);
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A payment deadline from now (ms, whole seconds). */
    private static long deadline() {
        return System.currentTimeMillis() / 1000 * 1000 + PAY_MINUTES * 60 * 1000L;
    }

    /** The token user's orders, newest first, whose status is one of the given (any when none). */
    private static List<JsonObject> orders(MallServer.Call c, JsonObject user, int... statuses) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean wanted = statuses.length == 0;
            for (int status : statuses)
                wanted |= o.get("orderstatus").getAsInt() == status;
            if (wanted && o.get("userid").equals(user.get("userid")))
                rows.add(o);
        }
        rows.sort((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()));
        return rows;
    }

    /** The user's orders in the given status that were placed together under this mallorderidwx, in order. */
    private static List<JsonObject> batch(MallServer.Call c, JsonObject user, String mallorderidwx, int status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mallorderidwx").getAsString().equals(mallorderidwx) && o.get("userid").equals(user.get("userid"))
                    && o.get("orderstatus").getAsInt() == status)
                rows.add(o);
        }
        return rows;
    }

    /** The user's order with this mallorderid, or the orders placed under this mallorderidwx. */
    private static List<JsonObject> byEitherId(MallServer.Call c, JsonObject user, String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders(c, user)) {
            if (o.get("mallorderid").getAsString().equals(id) || o.get("mallorderidwx").getAsString().equals(id))
                rows.add(o);
        }
        return rows;
    }

    private static double sum(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders)
            sum += o.get("presentorderammount").getAsDouble();
        return Routes.round(sum);
    }

    /** Sets the order's address fields from the user's address. */
    private static void deliverTo(JsonObject order, JsonObject address) {
        order.add("addid", address.get("addid"));
        order.add("username", address.get("name"));
        order.add("phone", address.get("phone"));
        order.addProperty("address", address.get("address").getAsString() + address.get("addressdetail").getAsString());
    }

    /** Page of the orders as OrderListEntity reads it: {total, rows}. */
    private static JsonObject listed(MallServer.Call c, List<JsonObject> orders) {
        JsonArray all = new JsonArray();
        for (JsonObject o : orders)
            all.add(o.deepCopy());
        return MallServer.ok("成功", Routes.page(c, all));
    }

    /**
     * {mallorderidwx}: data {qbbReceiptaddressQg: the default address or null, qbbGoodsItemQrrs: [{mallorderid}]};
     * the payment deadline (updatetime) of a new batch starts here.
     */
    static JsonObject findAllOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        List<JsonObject> orders = batch(c, u, param(c, "mallorderidwx"), UNPAID);
        if (orders.isEmpty())
            return MallServer.fail("订单不存在");
        JsonArray items = new JsonArray();
        for (JsonObject o : orders) {
            if (!o.has("updatetime"))
                o.addProperty("updatetime", format(deadline()));
            JsonObject item = new JsonObject();
            item.add("mallorderid", o.get("mallorderid"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        JsonObject address = AddressRoutes.byDefault(c, u);
        data.add("qbbReceiptaddressQg", address == null ? null : address.deepCopy());
        data.add("qbbGoodsItemQrrs", items);
        return MallServer.ok("成功", data);
    }

    /**
     * The user's unused, unexpired claim (state "userCoupons", id) joined with its coupon (state "coupons"):
     * {claim, coupon}, or null.
     */
    private static JsonObject[] unusedCoupon(MallServer.Call c, JsonObject user, String id) {
        String today = Routes.now().substring(0, 10);
        for (JsonElement e : c.state().getAsJsonArray("userCoupons")) {
            JsonObject claim = e.getAsJsonObject();
            if (!claim.get("id").getAsString().equals(id) || !claim.get("userid").equals(user.get("userid")) || claim.get("used").getAsBoolean())
                continue;
            for (JsonElement k : c.state().getAsJsonArray("coupons")) {
                JsonObject coupon = k.getAsJsonObject();
                if (coupon.get("discountcouponid").equals(claim.get("discountcouponid"))
                        && coupon.get("starttime").getAsString().compareTo(today) <= 0 && coupon.get("endtime").getAsString().compareTo(today) >= 0)
                    return new JsonObject[]{claim, coupon};
            }
        }
        return null;
    }

    /**
     * The order's amount with the user's coupon (claim id): type 1 takes linkrule off from beyond up, type 2 is
     * discount tenths of the amount up to limit; data {discount (the amount off), discountamount}, or a refusal.
     */
    private static JsonObject discounted(MallServer.Call c, JsonObject user, JsonObject order, String claimId) {
        JsonObject[] found = unusedCoupon(c, user, claimId);
        String goods = order.has("goodsid") ? order.get("goodsid").getAsString() : "";
        if (found == null || !(found[1].get("goodsid").getAsString().equals("0") || found[1].get("goodsid").getAsString().equals(goods)))
            return MallServer.fail("该优惠券不能用于此商品");
        JsonObject coupon = found[1];
        double amount = order.get("originalorderammount").getAsDouble();
        double off;
        if (coupon.get("type").getAsInt() == 1) {
            if (amount < coupon.get("beyond").getAsDouble())
                return MallServer.fail("满" + coupon.get("beyond").getAsString() + "元可用");
            off = coupon.get("linkrule").getAsDouble();
        } else {
            if (amount > coupon.get("limit").getAsDouble())
                return MallServer.fail("限" + coupon.get("limit").getAsString() + "元内可用");
            off = amount * (10 - coupon.get("discount").getAsDouble()) / 10;
        }
        off = Routes.round(Math.min(off, amount));
        JsonObject data = new JsonObject();
        data.addProperty("discount", String.valueOf(off));
        data.addProperty("discountamount", Routes.round(amount - off));
        return MallServer.ok("成功", data);
    }

    /** {discountcouponid, mallorderid}: data {discount, discountamount}, the unpaid order's amount with the coupon. */
    static JsonObject countOrderByDc(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject o = order(c, u);
        if (o == null || o.get("orderstatus").getAsInt() != UNPAID)
            return MallServer.fail("订单不存在");
        return discounted(c, u, o, param(c, "discountcouponid"));
    }

    /**
     * {qbbMallorderCommits: [{mallorderid, ordercontent, coupon_id}], addId}: the unpaid orders get the address,
     * their remarks and coupons (used up); data = the payment deadline (ms), kept as the orders' updatetime.
     */
    static JsonObject commitOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject address = AddressRoutes.find(c, u, param(c, "addId"));
        if (address == null)
            return MallServer.fail("请先选择地址");
        List<JsonObject[]> commits = new ArrayList<>();
        Set<String> claims = new HashSet<>();
        for (JsonElement e : c.json.getAsJsonArray("qbbMallorderCommits")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject o = order(c, u, item.get("mallorderid").getAsString());
            if (o == null || o.get("orderstatus").getAsInt() != UNPAID)
                return MallServer.fail("订单不存在");
            String coupon = item.has("coupon_id") && !item.get("coupon_id").isJsonNull() ? item.get("coupon_id").getAsString() : "";
            if (!coupon.isEmpty() && !claims.add(coupon))
                return MallServer.fail("一张优惠券只能用于一件商品");
            JsonObject priced = coupon.isEmpty() ? null : discounted(c, u, o, coupon);
            if (priced != null && priced.get("status").getAsInt() != 0)
                return priced;
            commits.add(new JsonObject[]{o, item, priced});
        }
        long deadline = deadline();
        for (JsonObject[] commit : commits) {
            JsonObject o = commit[0];
            deliverTo(o, address);
            o.addProperty("ordercontent", commit[1].has("ordercontent") ? commit[1].get("ordercontent").getAsString() : "");
            o.addProperty("updatetime", format(deadline));
            if (commit[2] != null) {
                String coupon = commit[1].get("coupon_id").getAsString();
                o.add("presentorderammount", commit[2].getAsJsonObject("data").get("discountamount"));
                o.addProperty("isusediscountcoupon", "1");
                o.addProperty("discountcouponid", coupon);
                unusedCoupon(c, u, coupon)[0].addProperty("used", true);
            }
        }
        return MallServer.ok("订单已提交", new JsonPrimitive(deadline));
    }

    /** {mallorderidwx}: data {mallItemQbb: [{mallorderid}], discountamount}, the unpaid batch and its amount. */
    static JsonObject countAllOrderDc(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        List<JsonObject> orders = batch(c, u, param(c, "mallorderidwx"), UNPAID);
        if (orders.isEmpty())
            return MallServer.fail("订单不存在");
        JsonArray items = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject item = new JsonObject();
            item.add("mallorderid", o.get("mallorderid"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("mallItemQbb", items);
        data.addProperty("discountamount", sum(orders));
        return MallServer.ok("成功", data);
    }

    /**
     * {mallOrderIdWx, addId, code}: pays the unpaid batch from the balance, with the SMS code last sent to the
     * user's phone; the orders are paid (7) and the balance statement gets a record.
     */
    static JsonObject YEbuyOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        c.json.add("phone", u.get("phone"));
        if (!Routes.takeSmsCode(c))
            return MallServer.fail("验证码错误");
        String wx = param(c, "mallOrderIdWx");
        List<JsonObject> orders = batch(c, u, wx, UNPAID);
        if (orders.isEmpty())
            return MallServer.fail("订单不存在或已支付");
        double amount = sum(orders);
        double balance = u.has("balance") ? u.get("balance").getAsDouble() : 0;
        if (balance < amount)
            return MallServer.fail("余额不足");
        u.addProperty("balance", Routes.round(balance - amount));
        for (JsonObject o : orders) {
            o.addProperty("orderstatus", PAID);
            o.addProperty("canal", "YE");
            o.addProperty("paystatus", 1);
            o.addProperty("paytime", Routes.now());
            o.addProperty("updatetime", Routes.now());
        }
        JsonObject record = new JsonObject();
        record.add("userid", u.get("userid"));
        record.addProperty("money", String.format(Locale.US, "-%.2f", amount));
        record.addProperty("remark", "购买商品");
        record.addProperty("createtime", Routes.now());
        record.addProperty("mallorderidwx", wx);
        c.state().getAsJsonArray("walletRecords").add(record);
        return MallServer.ok("支付成功", null);
    }

    /** The amount that the user's unpaid batch or recharge order "mallOrderIdWx" asks for, or -1. */
    private static double toPay(MallServer.Call c, JsonObject user, String wx) {
        List<JsonObject> orders = batch(c, user, wx, UNPAID);
        if (!orders.isEmpty())
            return sum(orders);
        JsonObject recharge = recharge(c, user, wx);
        return recharge == null || recharge.get("status").getAsInt() != UNPAID ? -1 : recharge.get("cacheAmmount").getAsDouble();
    }

    /** {mallOrderIdWx, addId}: WeChat Pay's request for the unpaid order (WxPayEntity.DataBean), unsigned. */
    static JsonObject createOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        String wx = param(c, "mallOrderIdWx");
        double amount = toPay(c, u, wx);
        if (amount < 0)
            return MallServer.fail("订单不存在或已支付");
        JsonObject data = new JsonObject();
        data.addProperty("appId", "YOUR_WECHAT_APP_ID");
        data.addProperty("partnerId", "1900000109");
        data.addProperty("prepayId", "wx" + wx + "_" + Math.round(amount * 100));
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", "");
        return MallServer.ok("正在打开微信支付", data);
    }

    /** {mallOrderIdWx, addId}: Alipay's order string for the unpaid order (AliPayEntity.DataBean body), unsigned. */
    static JsonObject payOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        String wx = param(c, "mallOrderIdWx");
        double amount = toPay(c, u, wx);
        if (amount < 0)
            return MallServer.fail("订单不存在或已支付");
        JsonObject data = new JsonObject();
        data.addProperty("body", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + String.format(Locale.US, "{\"out_trade_no\":\"%s\",\"total_amount\":\"%.2f\",\"subject\":\"小铺订单\"}", wx, amount)
                + "&sign_type=RSA2&sign=");
        return MallServer.ok("正在打开支付宝", data);
    }

    /** {outTradeNo}: closes the user's unpaid orders placed under this mallorderidwx. */
    static JsonObject closeOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        List<JsonObject> orders = batch(c, u, param(c, "outTradeNo"), UNPAID);
        if (orders.isEmpty())
            return MallServer.fail("该订单不能取消");
        for (JsonObject o : orders) {
            o.addProperty("orderstatus", CLOSED);
            o.addProperty("updatetime", Routes.now());
        }
        return MallServer.ok("订单已取消", null);
    }

    /**
     * {status (999 = all), name (optional), page, rows}: the user's orders (OrderListEntity data), those whose
     * goods name holds the name when given.
     */
    static JsonObject selectOrderDetailByStatus(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        int status = Integer.parseInt(param(c, "status"));
        List<JsonObject> orders = status == 999 ? orders(c, u, UNPAID, PAID, SHIPPED, DONE) : orders(c, u, status);
        orders.removeIf(o -> !o.get("goodsname").getAsString().contains(param(c, "name")));
        return listed(c, orders);
    }

    /** {status (999 = all), page, rows}: the user's refund orders, under review or refunded. */
    static JsonObject selectRefundOrderDetailByStatus(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        int status = Integer.parseInt(param(c, "status"));
        return listed(c, status == 999 ? orders(c, u, REFUNDING, REFUNDED) : orders(c, u, status));
    }

    /** {mallorderid}: reminds the seller to ship the paid order; the order keeps the time of the last reminder. */
    static JsonObject remindshipping(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject o = order(c, u);
        if (o == null)
            return MallServer.fail("订单不存在");
        if (o.get("orderstatus").getAsInt() != PAID)
            return MallServer.fail("该订单不能提醒发货");
        o.addProperty("remindtime", Routes.now());
        return MallServer.ok("已提醒商家尽快发货", null);
    }

    /** {mallorderid: an order's mallorderid or its batch's mallorderidwx}: the shipped orders are received (done). */
    static JsonObject updateOrderStatusEnd(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        List<JsonObject> orders = byEitherId(c, u, param(c, "mallorderid"));
        orders.removeIf(o -> o.get("orderstatus").getAsInt() != SHIPPED);
        if (orders.isEmpty())
            return MallServer.fail("该订单不能确认收货");
        for (JsonObject o : orders) {
            o.addProperty("orderstatus", DONE);
            o.addProperty("updatetime", Routes.now());
        }
        return MallServer.ok("已确认收货", null);
    }

    /** {addId, mallOrderIdWx}: the unpaid orders of the batch are delivered to the user's address. */
    static JsonObject updateOrderAddress(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject address = AddressRoutes.find(c, u, param(c, "addId"));
        if (address == null)
            return MallServer.fail("地址不存在");
        List<JsonObject> orders = batch(c, u, param(c, "mallOrderIdWx"), UNPAID);
        if (orders.isEmpty())
            return MallServer.fail("该订单不能修改地址");
        for (JsonObject o : orders)
            deliverTo(o, address);
        return MallServer.ok("收货地址已修改", null);
    }

    /** {logisticCode, orderCode, shipperCode}: the trace of the user's shipment, oldest first [{acceptTime, acceptStation}]. */
    static JsonObject expressDelivery(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        String code = param(c, "logisticCode");
        boolean own = false;
        for (JsonObject o : orders(c, u))
            own |= o.has("shippingid") && o.get("shippingid").getAsString().equals(code) && !code.isEmpty();
        for (JsonElement e : c.state().getAsJsonArray("logistics")) {
            JsonObject l = e.getAsJsonObject();
            if (own && l.get("logisticCode").getAsString().equals(code) && l.get("shipperCode").getAsString().equals(param(c, "shipperCode")))
                return MallServer.ok("成功", l.get("traces").deepCopy());
        }
        return MallServer.fail("暂未查到物流信息");
    }

    /** The user's recharge order with this mallorderidwx, or null. */
    private static JsonObject recharge(MallServer.Call c, JsonObject user, String mallorderidwx) {
        for (JsonElement e : c.state().getAsJsonArray("rechargeOrders")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("mallorderidwx").getAsString().equals(mallorderidwx) && r.get("userid").equals(user.get("userid")))
                return r;
        }
        return null;
    }

    /** {cacheAmmount}: a recharge order of the amount (state "rechargeOrders"); data = its mallorderidwx. */
    static JsonObject YErechargingOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        double amount;
        try {
            amount = Double.parseDouble(param(c, "cacheAmmount"));
        } catch (NumberFormatException e) {
            return MallServer.fail("请输入正确的金额");
        }
        if (amount <= 0)
            return MallServer.fail("请输入正确的金额");
        JsonArray all = c.state().getAsJsonArray("rechargeOrders");
        JsonObject r = new JsonObject();
        r.addProperty("mallorderidwx", String.format(Locale.US, "CZ%s%03d", Routes.now().replaceAll("\\D", ""), all.size() + 1));
        r.add("userid", u.get("userid"));
        r.addProperty("cacheAmmount", Routes.round(amount));
        r.addProperty("status", UNPAID);
        r.addProperty("createtime", Routes.now());
        all.add(r);
        return MallServer.ok("成功", r.get("mallorderidwx"));
    }

    /** {mallorderidwx}: commits the user's recharge order for payment; data = its payment deadline (ms). */
    static JsonObject commitYEOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject r = recharge(c, u, param(c, "mallorderidwx"));
        if (r == null || r.get("status").getAsInt() != UNPAID)
            return MallServer.fail("订单不存在");
        long deadline = deadline();
        r.addProperty("updatetime", format(deadline));
        return MallServer.ok("成功", new JsonPrimitive(deadline));
    }
}
