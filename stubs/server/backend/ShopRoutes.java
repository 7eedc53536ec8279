/*
 * Part of the stand-in for the mall's backend (see MallServer): goods detail, prices of a spec, the cart, ordering
 * from the cart, favourites, footprints, coupons, search history and goods by colour. State: "goods" (each with
 * price, originalprice, shippingAddress, pictures, color [r, g, b] and its specs "items"), "cart" (CartEntity.DataBean
 * rows with their userid), "collections" and "footprints" ({userid, goodsid, createtime}), "coupons" (the goods'
 * coupons; goodsid "0" = every goods), "userCoupons" ({id, userid, discountcouponid, used, gettime}: the claimed
 * ones), "searches" ({userid, historyquerycontent, createtime}), "hotWords"; "orders" gets the orders made.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class ShopRoutes {

    /** Order status of an order made and not paid yet. */
    private static final int UNPAID = 8;
    /** Largest RGB distance at which a goods' colour counts as near to the photo's. */
    private static final double NEAR = 120;

    static void register(MallServer s) {
        s.route("qgCtr/selectGoodsDetail", ShopRoutes::selectGoodsDetail);
        s.route("qcCtr/getOrderAmount", ShopRoutes::getOrderAmount);
        s.route("qcCtr/insertCache", ShopRoutes::insertCache);
        s.route("qcCtr/selectCache", ShopRoutes::selectCache);
        s.route("qcCtr/deleteCache", ShopRoutes::deleteCache);
        s.route("qmoCtr/batchOrder", ShopRoutes::batchOrder);
        s.route("qbbUserCollectionCtr/commitQbbUserCollection", ShopRoutes::commitQbbUserCollection);
        s.route("qbbUserCollectionCtr/deleteQbbUserCollection", ShopRoutes::deleteQbbUserCollection);
        s.route("qbbUserCollectionCtr/findQbbUserCollection", ShopRoutes::findQbbUserCollection);
        s.route("qbbUserFootprintCtr/findQbbUserFootprint", ShopRoutes::findQbbUserFootprint);
        s.route("qbbUserFootprintCtr/deleteQbbUserFootprint", ShopRoutes::deleteQbbUserFootprint);
        s.route("QbbDiscountCouponCtr/findQbbDiscountCoupon", ShopRoutes::findQbbDiscountCoupon);
        s.route("QbbUserDiscountCouponCtr/commitUserQbbDiscountCoupon", ShopRoutes::commitUserQbbDiscountCoupon);
        s.route("QbbUserDiscountCouponCtr/findUserDiscountCoupon", ShopRoutes::findUserDiscountCoupon);
        s.route("QbbHistoryqueryCtr/findHistoryquery", ShopRoutes::findHistoryquery);
        s.route("qgCtr/predict", ShopRoutes::predict);
    }

    /**
     * {goodsId}: data = the goods (GoodsDetailEntity.DataBean) with its specs qbbGoodsItemQrs; isUserCollection is 0
     * when the token's user has it among the favourites, else 1. A signed-in user's footprint of it becomes the newest.
     */
    static JsonObject selectGoodsDetail(MallServer.Call c) {
        JsonObject g = goods(c, Routes.string(c.json, "goodsId"));
        if (g == null)
            return MallServer.fail("商品不存在");
        JsonObject u = Routes.user(c);
        String id = g.get("goodsId").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", Long.parseLong(id));
        d.add("goodsName", g.get("goodsname"));
        d.add("goodsOriginalPrice", g.get("originalprice"));
        d.add("goodsPresentPrice", g.get("price"));
        d.add("goodsDetailPictureUrl", g.get("pictureurl"));
        d.add("goodsTopPictureUrl", g.get("pictures"));
        d.add("shippingAddress", g.get("shippingAddress"));
        d.addProperty("isUserCollection", u != null && row(c, "collections", u, id) != null ? 0 : 1);
        JsonArray specs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("items"))
            specs.add(spec(g, e.getAsJsonObject()));
        d.add("qbbGoodsItemQrs", specs);
        if (u != null) {
            remove(c, "footprints", u, id);
            c.state().getAsJsonArray("footprints").add(mark(u, id));
        }
        return MallServer.ok("成功", d);
    }

    /** A spec (CartEntity.DataBean) {goodsItemId, isWidth, buyNumber, width, height, craftQr, technologyQr}: data {orderAmountl}. */
    static JsonObject getOrderAmount(MallServer.Call c) {
        JsonObject item = item(c, c.json);
        if (item == null)
            return MallServer.fail("商品规格不存在");
        JsonObject d = new JsonObject();
        d.addProperty("orderAmountl", amount(item, c.json));
        return MallServer.ok("成功", d);
    }

    /** A chosen spec (CartEntity.DataBean) goes into the user's cart, in place of the row of the same spec. */
    static JsonObject insertCache(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject row = cartRow(c, c.json);
        if (row.has("msg"))
            return row;
        row.addProperty("userid", u.get("userid").getAsInt());
        JsonArray cart = c.state().getAsJsonArray("cart");
        for (int i = 0; i < cart.size(); i++) {
            if (same(cart.get(i), u, row)) {
                cart.set(i, row);
                return MallServer.ok("已更新购物车", null);
            }
        }
        cart.add(row);
        return MallServer.ok("加入购物车成功", null);
    }

    /** {selectId, page, rows}: the user's cart rows (CartEntity.DataBean), newest first. */
    static JsonObject selectCache(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray mine = new JsonArray();
        for (JsonObject r : mine(c, "cart", u)) {
            JsonObject row = r.deepCopy();
            row.remove("userid");
            mine.add(row);
        }
        return MallServer.ok("成功", Routes.page(c, mine).get("rows"));
    }

    /** The cart rows as posted ([CartEntity.DataBean]): removed from the user's cart by their spec. */
    static JsonObject deleteCache(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        for (JsonElement e : Routes.list(c)) {
            for (Iterator<JsonElement> it = c.state().getAsJsonArray("cart").iterator(); it.hasNext(); ) {
                if (same(it.next(), u, e.getAsJsonObject()))
                    it.remove();
            }
        }
        return MallServer.ok("删除成功", null);
    }

    /**
     * The chosen specs ([CartEntity.DataBean], from the cart or the spec sheet): one unpaid order each, all under one
     * new mallorderidwx: data {qbbMallOrderIdWx}.
     */
    static JsonObject batchOrder(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray chosen = Routes.list(c);
        if (chosen.size() == 0)
            return MallServer.fail("请选择商品");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : chosen) {
            JsonObject row = cartRow(c, e.getAsJsonObject());
            if (row.has("msg"))
                return row;
            rows.add(row);
        }
        JsonArray orders = c.state().getAsJsonArray("orders");
        long id = 0;
        for (JsonElement o : orders)
            id = Math.max(id, o.getAsJsonObject().get("mallorderid").getAsLong());
        String wx = "DD" + Routes.now().replaceAll("\\D", "") + (id + 1);
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("mallorderid", ++id);
            o.addProperty("mallorderidwx", wx);
            o.add("userid", u.get("userid"));
            o.add("username", u.get("name"));
            o.add("phone", u.get("phone"));
            o.addProperty("address", "");
            o.add("goodsid", row.get("goodsId"));
            o.add("goodsname", row.get("goodsName"));
            o.add("goodsitemid", row.get("goodsItemId"));
            o.add("goodsitemname", row.get("goodsItemName"));
            o.add("goodsitemunit", row.get("goodsItemUnit"));
            double quantity = row.get("sumWidyh").getAsDouble();
            o.addProperty("mallitemnumber", quantity == Math.rint(quantity) ? "" + (long) quantity : "" + quantity);
            StringBuilder crafts = new StringBuilder();
            for (JsonObject craft : craftItems(row, true))
                crafts.append(crafts.length() > 0 ? "," : "").append(Routes.string(craft, "craftName")).append("：")
                        .append(Routes.string(craft, "craftItemName"));
            o.addProperty("mallItemcontent", crafts.toString());
            o.add("width", row.get("width"));
            o.add("height", row.get("height"));
            o.add("pictureurl", row.get("goodsItemUrl"));
            o.add("mallitemprice", row.get("unitPrice"));
            o.add("originalorderammount", row.get("cacheAmmount"));
            o.add("presentorderammount", row.get("cacheAmmount"));
            o.addProperty("createtime", Routes.now());
            o.addProperty("orderstatus", UNPAID);
            JsonArray accessories = new JsonArray();
            for (JsonObject accessory : entries(row, "technologyQr")) {
                if (number(accessory, "technologyNumber") > 0)
                    accessories.add(accessory);
            }
            o.add("technologyQrList", accessories);
            orders.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("qbbMallOrderIdWx", wx);
        return MallServer.ok("成功", d);
    }

    /** [{goodsid}]: the goods join the user's favourites (those already there stay as they are). */
    static JsonObject commitQbbUserCollection(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        for (JsonElement e : Routes.list(c)) {
            String id = e.getAsJsonObject().get("goodsid").getAsString();
            if (goods(c, id) != null && row(c, "collections", u, id) == null)
                c.state().getAsJsonArray("collections").add(mark(u, id));
        }
        return MallServer.ok("收藏成功", null);
    }

    /** [goodsId, ...]: the goods leave the user's favourites. */
    static JsonObject deleteQbbUserCollection(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        for (JsonElement e : Routes.list(c))
            remove(c, "collections", u, e.getAsString());
        return MallServer.ok("已取消收藏", null);
    }

    /** {page, rows, companyid}: the user's favourites, newest first: data {columns, pageinfo {total, rows [{goodsId, goodsname, pictureurl, price}]}}. */
    static JsonObject findQbbUserCollection(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray found = new JsonArray();
        for (JsonObject r : mine(c, "collections", u)) {
            JsonObject g = goods(c, r.get("goodsid").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"goodsId", "goodsname", "pictureurl"})
                row.add(key, g.get(key));
            row.addProperty("price", g.get("price").getAsString());
            found.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("columns", c.state().get("goodsColumns"));
        d.add("pageinfo", Routes.page(c, found));
        return MallServer.ok("成功", d);
    }

    /** The user's footprints by day, newest first: data [{createtime (day), qbbUserFootprintQcs [{goodsid, goodsname, pictureurl, goodspresentprice}]}]. */
    static JsonObject findQbbUserFootprint(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        List<JsonObject> marks = mine(c, "footprints", u);
        Collections.sort(marks, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString());
            }
        });
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject m : marks) {
            String date = m.get("createtime").getAsString().substring(0, 10);
            if (day == null || !day.get("createtime").getAsString().equals(date)) {
                day = new JsonObject();
                day.addProperty("createtime", date);
                day.add("qbbUserFootprintQcs", new JsonArray());
                days.add(day);
            }
            JsonObject g = goods(c, m.get("goodsid").getAsString());
            JsonObject row = new JsonObject();
            row.add("goodsid", g.get("goodsId"));
            row.add("goodsname", g.get("goodsname"));
            row.add("pictureurl", g.get("pictureurl"));
            row.add("goodspresentprice", g.get("price"));
            day.getAsJsonArray("qbbUserFootprintQcs").add(row);
        }
        return MallServer.ok("成功", days);
    }

    /** [{goodsid}]: the user's footprints of these goods are removed. */
    static JsonObject deleteQbbUserFootprint(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        for (JsonElement e : Routes.list(c))
            remove(c, "footprints", u, e.getAsJsonObject().get("goodsid").getAsString());
        return MallServer.ok("删除成功", null);
    }

    /**
     * {page, rows, goodsid}: the coupons of the goods and those for every goods (goodsid "0") not yet expired, each
     * with usercount, how many of it the token's user has claimed: data {total, rows [CouponDetailEntity.RowsBean]}.
     */
    static JsonObject findQbbDiscountCoupon(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        String goodsid = Routes.string(c.json, "goodsid");
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            String of = coupon.get("goodsid").getAsString();
            if ((of.equals("0") || of.equals(goodsid)) && !expired(coupon)) {
                JsonObject row = coupon.deepCopy();
                row.addProperty("usercount", u == null ? 0 : claims(c, u, coupon).size());
                found.add(row);
            }
        }
        return MallServer.ok("成功", Routes.page(c, found));
    }

    /** {discountcouponid}: the user claims the coupon, at most userper times and before it expires. */
    static JsonObject commitUserQbbDiscountCoupon(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject coupon = null;
        for (JsonElement e : c.state().getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("discountcouponid").getAsString().equals(Routes.string(c.json, "discountcouponid")))
                coupon = e.getAsJsonObject();
        }
        if (coupon == null)
            return MallServer.fail("优惠券不存在");
        if (expired(coupon))
            return MallServer.fail("优惠券已过期");
        if (claims(c, u, coupon).size() >= coupon.get("userper").getAsInt())
            return MallServer.fail("您已领取过该优惠券");
        JsonArray mine = c.state().getAsJsonArray("userCoupons");
        int id = 0;
        for (JsonElement e : mine)
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject claim = new JsonObject();
        claim.addProperty("id", id + 1);
        claim.add("userid", u.get("userid"));
        claim.add("discountcouponid", coupon.get("discountcouponid"));
        claim.addProperty("used", false);
        claim.addProperty("gettime", Routes.now());
        mine.add(claim);
        return MallServer.ok("领取成功", null);
    }

    /**
     * {status: 0 unused, 1 used, 2 expired unused}: the user's claimed coupons in that state: data [CouponEntity.DataBean],
     * id = the claim's own id (userCoupons[].id), with the coupon's fields and that status.
     */
    static JsonObject findUserDiscountCoupon(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        int status = c.json.has("status") ? c.json.get("status").getAsInt() : 0;
        JsonArray found = new JsonArray();
        for (JsonObject claim : mine(c, "userCoupons", u)) {
            for (JsonElement e : c.state().getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!coupon.get("discountcouponid").equals(claim.get("discountcouponid")))
                    continue;
                int state = claim.get("used").getAsBoolean() ? 1 : expired(coupon) ? 2 : 0;
                if (state == status) {
                    JsonObject row = coupon.deepCopy();
                    row.add("id", claim.get("id"));
                    row.addProperty("status", state);
                    found.add(row);
                }
            }
        }
        return MallServer.ok("成功", found);
    }

    /** The user's own keywords, newest first, then the hot words: data [{historyquerycontent}], at most 10. */
    static JsonObject findHistoryquery(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        List<String> words = new ArrayList<>();
        if (u != null) {
            for (JsonObject s : mine(c, "searches", u))
                words.add(s.get("historyquerycontent").getAsString());
        }
        for (JsonElement w : c.state().getAsJsonArray("hotWords")) {
            if (!words.contains(w.getAsString()))
                words.add(w.getAsString());
        }
        JsonArray d = new JsonArray();
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("historyquerycontent", w);
            d.add(row);
        }
        return MallServer.ok("成功", d);
    }

    /** Keeps a signed-in user's goods search keyword (qgCtr/selectAllGoods's goodsname) as the newest of the user's. */
    static void keepSearch(MallServer.Call c, String keyword) {
        JsonObject u = Routes.user(c);
        if (u == null || keyword.trim().isEmpty())
            return;
        for (Iterator<JsonElement> it = c.state().getAsJsonArray("searches").iterator(); it.hasNext(); ) {
            JsonObject s = it.next().getAsJsonObject();
            if (s.get("userid").equals(u.get("userid")) && s.get("historyquerycontent").getAsString().equals(keyword))
                it.remove();
        }
        JsonObject s = new JsonObject();
        s.add("userid", u.get("userid"));
        s.addProperty("historyquerycontent", keyword);
        s.addProperty("createtime", Routes.now());
        c.state().getAsJsonArray("searches").add(s);
    }

    /**
     * {r, g, b}: the goods whose colour lies within NEAR of it, nearest first: data {columns, pageinfo {total, rows
     * [{goodsId, goodsname, pictureurl}]}}; data null with a message when none is near.
     */
    static JsonObject predict(MallServer.Call c) {
        final int[] rgb = {c.json.get("r").getAsInt(), c.json.get("g").getAsInt(), c.json.get("b").getAsInt()};
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : c.state().getAsJsonArray("goods")) {
            if (distance(e.getAsJsonObject(), rgb) <= NEAR)
                near.add(e.getAsJsonObject());
        }
        if (near.isEmpty())
            return MallServer.ok("没有找到颜色相近的商品", JsonNull.INSTANCE);
        Collections.sort(near, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, rgb), distance(b, rgb));
            }
        });
        JsonArray rows = new JsonArray();
        for (JsonObject g : near) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"goodsId", "goodsname", "pictureurl"})
                row.add(key, g.get(key));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("rows", rows);
        JsonObject d = new JsonObject();
        d.add("columns", c.state().get("goodsColumns"));
        d.add("pageinfo", page);
        return MallServer.ok("成功", d);
    }

    private static double distance(JsonObject goods, int[] rgb) {
        JsonArray color = goods.getAsJsonArray("color");
        double sum = 0;
        for (int i = 0; i < 3; i++)
            sum += Math.pow(color.get(i).getAsInt() - rgb[i], 2);
        return Math.sqrt(sum);
    }

    /** The goods with this goodsId, or null. */
    static JsonObject goods(MallServer.Call c, String id) {
        for (JsonElement e : c.state().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(id))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The spec named by the bean's goodsItemId (its goods as "goodsId"), or null. */
    private static JsonObject item(MallServer.Call c, JsonObject bean) {
        String id = Routes.string(bean, "goodsItemId");
        for (JsonElement g : c.state().getAsJsonArray("goods")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("goodsItemId").getAsString().equals(id))
                    return spec(g.getAsJsonObject(), e.getAsJsonObject());
            }
        }
        return null;
    }

    /** The spec as the app reads it (CartEntity.DataBean): with its goods' id and name, and the lists it iterates. */
    private static JsonObject spec(JsonObject goods, JsonObject item) {
        JsonObject s = item.deepCopy();
        s.addProperty("goodsId", goods.get("goodsId").getAsLong());
        s.add("goodsName", goods.get("goodsname"));
        for (String list : new String[]{"craftQr", "technologyQr"}) {
            if (!s.has(list))
                s.add(list, new JsonArray());
        }
        return s;
    }

    /** How much of the spec the bean buys: buyNumber, or width x height when it is made to size (isWidth 0 or 1). */
    private static double quantity(JsonObject bean) {
        int isWidth = bean.has("isWidth") ? bean.get("isWidth").getAsInt() : -1;
        if (isWidth == -1)
            return bean.has("buyNumber") ? bean.get("buyNumber").getAsDouble() : 0;
        return Routes.round(number(bean, "width") * number(bean, "height"));
    }

    /**
     * The spec's price and the ticked crafts' prices per unit of the bean's quantity, plus each accessory's price times
     * its technologyNumber; the prices are the spec's in the state.
     */
    private static double amount(JsonObject item, JsonObject bean) {
        double unit = item.get("goodsItemPresentPrice").getAsDouble(), accessories = 0;
        List<JsonObject> crafts = craftItems(item, false), offered = entries(item, "technologyQr");
        for (JsonObject craft : craftItems(bean, true))
            unit += price(crafts, craft, "craftItemId", "craftPrice");
        for (JsonObject accessory : entries(bean, "technologyQr"))
            accessories += price(offered, accessory, "technologyId", "technologyPrice") * number(accessory, "technologyNumber");
        return Routes.round(unit * quantity(bean) + accessories);
    }

    /** The objects in the json's list of that name (none when it has no list). */
    private static List<JsonObject> entries(JsonObject json, String list) {
        List<JsonObject> found = new ArrayList<>();
        if (json.get(list) instanceof JsonArray) {
            for (JsonElement e : json.getAsJsonArray(list))
                found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The items of the json's crafts (craftQr[].craftItemQrList[]), or only the ticked ones, each with its craftName. */
    private static List<JsonObject> craftItems(JsonObject json, boolean ticked) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject craft : entries(json, "craftQr")) {
            for (JsonObject e : entries(craft, "craftItemQrList")) {
                if (!ticked || e.has("status") && e.get("status").getAsBoolean()) {
                    JsonObject named = e.deepCopy();
                    named.add("craftName", craft.get("craftName"));
                    found.add(named);
                }
            }
        }
        return found;
    }

    /** The price of the chosen one among those offered, matched by the id key; 0 when none matches. */
    private static double price(List<JsonObject> offered, JsonObject chosen, String id, String price) {
        for (JsonObject e : offered) {
            if (e.get(id).equals(chosen.get(id)))
                return number(e, price);
        }
        return 0;
    }

    /** The cart row of a posted bean: the choices as posted, the spec's names, price and amount from the state; or a failure. */
    private static JsonObject cartRow(MallServer.Call c, JsonObject bean) {
        JsonObject item = item(c, bean);
        if (item == null)
            return MallServer.fail("商品规格不存在");
        double quantity = quantity(bean);
        if (quantity <= 0)
            return MallServer.fail("请选择购买数量");
        if (bean.get("isWidth") == null || bean.get("isWidth").getAsInt() == -1) {
            if (quantity > item.get("goodsItemNumber").getAsDouble())
                return MallServer.fail("库存不足");
        }
        JsonObject row = bean.deepCopy();
        for (String key : new String[]{"goodsId", "goodsName", "goodsItemName", "goodsItemUnit", "goodsItemUrl", "goodsItemNumber"})
            row.add(key, item.get(key));
        for (String list : new String[]{"craftQr", "technologyQr"}) {
            if (!row.has(list))
                row.add(list, new JsonArray());
        }
        row.remove("check");
        row.remove("open");
        row.add("goodsItemPresentPrice", item.get("goodsItemPresentPrice"));
        row.add("unitPrice", item.get("goodsItemPresentPrice"));
        row.addProperty("sumWidyh", quantity);
        row.addProperty("cacheAmmount", amount(item, bean));
        return row;
    }

    /** Whether the cart row is the user's and of the bean's spec. */
    private static boolean same(JsonElement cartRow, JsonObject user, JsonObject bean) {
        JsonObject r = cartRow.getAsJsonObject();
        return r.get("userid").equals(user.get("userid"))
                && r.get("goodsItemId").getAsString().equals(Routes.string(bean, "goodsItemId"));
    }

    /** The user's rows of the state list, newest (last added) first. */
    private static List<JsonObject> mine(MallServer.Call c, String key, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Routes.newestFirst(Routes.mine(c, key, user)))
            rows.add(e.getAsJsonObject());
        return rows;
    }

    /** The user's row of the goods in the state list (collections, footprints), or null. */
    private static JsonObject row(MallServer.Call c, String key, JsonObject user, String goodsid) {
        for (JsonObject r : mine(c, key, user)) {
            if (r.get("goodsid").getAsString().equals(goodsid))
                return r;
        }
        return null;
    }

    private static void remove(MallServer.Call c, String key, JsonObject user, String goodsid) {
        c.state().getAsJsonArray(key).remove(row(c, key, user, goodsid));
    }

    /** A new {userid, goodsid, createtime} row. */
    private static JsonObject mark(JsonObject user, String goodsid) {
        JsonObject m = new JsonObject();
        m.add("userid", user.get("userid"));
        m.addProperty("goodsid", goodsid);
        m.addProperty("createtime", Routes.now());
        return m;
    }

    /** The user's claims of the coupon. */
    private static List<JsonObject> claims(MallServer.Call c, JsonObject user, JsonObject coupon) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject claim : mine(c, "userCoupons", user)) {
            if (claim.get("discountcouponid").equals(coupon.get("discountcouponid")))
                found.add(claim);
        }
        return found;
    }

    /** Whether the coupon's last day (endtime, yyyy-MM-dd) is past. */
    static boolean expired(JsonObject coupon) {
        return coupon.get("endtime").getAsString().compareTo(Routes.now().substring(0, 10)) < 0;
    }


    private static double number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

}
