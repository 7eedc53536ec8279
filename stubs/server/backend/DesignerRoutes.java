/*
 * Part of the stand-in for the mall's backend (see MallServer): the pictures of a colour-analysis style and
 * the saved results (color/*), and the designer services (designer/*). State: "colorPictures" [{name (the
 * style), type (1 lifestyle, 2 material, 3 style), width, height, pictures: [URL]}], "colorResults"
 * [{userid, img, result, title, created_time}], "designers" [{id, head, name, explain, price}],
 * "designerWallets" [{userid, balance}] (the creative fund), "designerRecords" [{userid, designer_id, money,
 * designer_name, created_time, briefed}] and "designerBriefs" [{userid, designer_id, title, people, age,
 * occupation, character, style, hobby, color_img, color_name, scene_list, created_time, status (0 done,
 * 1 in design), reply_img}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class DesignerRoutes {

    static void register(MallServer s) {
        s.route("color/result_img", DesignerRoutes::resultImg);
        s.route("color/result", DesignerRoutes::result);
        s.route("designer/wallet", DesignerRoutes::wallet);
        s.route("designer/wallet_record_list", DesignerRoutes::walletRecordList);
        s.route("designer/list", DesignerRoutes::list);
        s.route("designer/payment", DesignerRoutes::payment);
        s.route("designer/result", DesignerRoutes::brief);
        s.route("designer/result_list", DesignerRoutes::resultList);
    }

    private static JsonArray array(MallServer.Call c, String key) {
        return c.state().getAsJsonArray(key);
    }

    /** Page {page (from 1), limit} of the rows: {total, list}. */
    private static JsonObject page(MallServer.Call c, JsonArray all) {
        return Routes.page(all, c.json.get("page").getAsInt(), c.json.get("limit").getAsInt(), "list");
    }

    /** The user's rows of the list, newest first, without userid. */
    private static JsonArray mine(MallServer.Call c, String key, JsonObject u) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Routes.newestFirst(Routes.mine(c, key, u))) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("userid");
            rows.add(row);
        }
        return rows;
    }

    /** The user's creative fund (made on first use with balance 0). */
    private static JsonObject fund(MallServer.Call c, JsonObject u) {
        for (JsonElement w : array(c, "designerWallets")) {
            if (w.getAsJsonObject().get("userid").equals(u.get("userid")))
                return w.getAsJsonObject();
        }
        JsonObject w = new JsonObject();
        w.add("userid", u.get("userid"));
        w.addProperty("balance", "0.00");
        array(c, "designerWallets").add(w);
        return w;
    }

    private static JsonObject designer(MallServer.Call c) {
        String id = c.json.has("designer_id") ? c.json.get("designer_id").getAsString() : "";
        for (JsonElement d : array(c, "designers")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(id))
                return d.getAsJsonObject();
        }
        return null;
    }

    /** {name (style), type, page, limit}: the style's pictures of that kind, data {total, list [{img_url, width, height}]}. */
    static JsonObject resultImg(MallServer.Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : array(c, "colorPictures")) {
            JsonObject group = e.getAsJsonObject();
            if (!group.get("name").equals(c.json.get("name")) || group.get("type").getAsInt() != c.json.get("type").getAsInt())
                continue;
            for (JsonElement url : group.getAsJsonArray("pictures")) {
                JsonObject picture = new JsonObject();
                picture.add("img_url", url);
                picture.add("width", group.get("width"));
                picture.add("height", group.get("height"));
                all.add(picture);
            }
        }
        return MallServer.ok("成功", page(c, all));
    }

    /** {img, result, title}: keeps the colour result for the token user. */
    static JsonObject result(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject saved = new JsonObject();
        saved.add("userid", u.get("userid"));
        for (String key : new String[]{"img", "result", "title"})
            saved.add(key, c.json.get(key));
        saved.addProperty("created_time", Routes.now());
        array(c, "colorResults").add(saved);
        return MallServer.ok("保存成功", null);
    }

    /** The token user's creative-fund balance: data {balance}. */
    static JsonObject wallet(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject data = new JsonObject();
        data.add("balance", fund(c, u).get("balance"));
        return MallServer.ok("成功", data);
    }

    /** {page, limit}: the token user's creative-fund records, newest first: data {total, list [{money, designer_name, created_time}]}. */
    static JsonObject walletRecordList(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok("成功", page(c, mine(c, "designerRecords", u)));
    }

    /** {page, limit}: the designers, data {total, list [{id, head, name, explain, price}]}. */
    static JsonObject list(MallServer.Call c) {
        return MallServer.ok("成功", page(c, array(c, "designers")));
    }

    /** {designer_id}: takes the designer's price off the token user's creative fund, with a spending record. */
    static JsonObject payment(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject d = designer(c);
        if (d == null)
            return MallServer.fail("设计师不存在");
        JsonObject fund = fund(c, u);
        BigDecimal price = d.get("price").getAsBigDecimal();
        BigDecimal balance = fund.get("balance").getAsBigDecimal();
        if (balance.compareTo(price) < 0)
            return MallServer.fail("创意金余额不足");
        fund.addProperty("balance", balance.subtract(price).setScale(2).toPlainString());
        JsonObject record = new JsonObject();
        record.add("userid", u.get("userid"));
        record.add("designer_id", d.get("id"));
        record.addProperty("money", "-" + price.setScale(2).toPlainString());
        record.add("designer_name", d.get("name"));
        record.addProperty("created_time", Routes.now());
        record.addProperty("briefed", false);
        array(c, "designerRecords").add(record);
        return MallServer.ok("支付成功", null);
    }

    /**
     * {designer_id, title, people, age, occupation, character, style, hobby, color_img, color_name,
     * scene_list [{scene_img, scene_describe}]}: the token user's brief, in design; it takes up one payment
     * to that designer not yet briefed.
     */
    static JsonObject brief(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject paid = null;
        for (JsonElement e : array(c, "designerRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").equals(u.get("userid")) && r.has("briefed") && !r.get("briefed").getAsBoolean()
                    && r.get("designer_id").getAsString().equals(c.json.get("designer_id").getAsString()))
                paid = r;
        }
        if (paid == null)
            return MallServer.fail("请先支付设计费");
        paid.addProperty("briefed", true);
        JsonObject brief = c.json.deepCopy();
        brief.remove("token");
        brief.add("userid", u.get("userid"));
        brief.addProperty("created_time", Routes.now());
        brief.addProperty("status", 1);
        brief.addProperty("reply_img", "");
        array(c, "designerBriefs").add(brief);
        return MallServer.ok("提交成功", null);
    }

    /** {page, limit}: the token user's briefs, newest first: data {total, list}. */
    static JsonObject resultList(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok("成功", page(c, mine(c, "designerBriefs", u)));
    }
}
