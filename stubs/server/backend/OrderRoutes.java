/*
 * Part of the stand-in for the mall's backend (see MallServer): an order's detail, asking for and withdrawing
 * a refund, the balance statement, and the numbers written to NFC tags.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class OrderRoutes {

    /** Order statuses as the app reads them: 7 paid, waiting for shipping; 6 refund under review. */
    private static final int PAID = 7;
    private static final int REFUNDING = 6;

    static void register(MallServer s) {
        s.route("qmoCtr/selectOrderDetailByOrderId", OrderRoutes::selectOrderDetailByOrderId);
        s.route("qmoCtr/refund", OrderRoutes::refund);
        s.route("qmoCtr/rerefund", OrderRoutes::rerefund);
        s.route("qmoCtr/YEfindOrder", OrderRoutes::YEfindOrder);
        s.route("nfc/getcode", OrderRoutes::getcode);
    }

    /** The token user's order named by "mallorderid", or null. */
    private static JsonObject order(MallServer.Call c, JsonObject user) {
        String id = c.json.has("mallorderid") ? c.json.get("mallorderid").getAsString() : "";
        for (JsonElement e : c.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mallorderid").getAsString().equals(id) && o.get("userid").equals(user.get("userid")))
                return o;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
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
        o.addProperty("updatetime", now());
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
}
