/*
 * Part of the stand-in for the mall's backend (see MallServer): the users' delivery addresses
 * (state "addresses": {addid, userid, name, phone, address, addressdetail, mark 1 = default}).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressRoutes {

    static void register(MallServer s) {
        s.route("qbbReceiptaddressCtr/findQbbReceiptaddress", AddressRoutes::findQbbReceiptaddress);
        s.route("qbbReceiptaddressCtr/commitQbbReceiptaddress", AddressRoutes::commitQbbReceiptaddress);
        s.route("qbbReceiptaddressCtr/updateQbbReceiptaddress", AddressRoutes::updateQbbReceiptaddress);
        s.route("qbbReceiptaddressCtr/deleteQbbReceiptaddress", AddressRoutes::deleteQbbReceiptaddress);
        s.route("qbbReceiptaddressCtr/updateQbbReceiptaddressFocus", AddressRoutes::updateQbbReceiptaddressFocus);
    }

    /** The user's addresses, the default one first. */
    static JsonArray of(MallServer.Call c, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (int mark = 1; mark >= 0; mark--) {
            for (JsonElement e : c.state().getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userid").equals(user.get("userid")) && a.get("mark").getAsInt() == mark)
                    rows.add(a);
            }
        }
        return rows;
    }

    /** The user's address with this addid, or null. */
    static JsonObject find(MallServer.Call c, JsonObject user, String addid) {
        for (JsonElement e : of(c, user)) {
            if (e.getAsJsonObject().get("addid").getAsString().equals(addid))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's default address, or null. */
    static JsonObject byDefault(MallServer.Call c, JsonObject user) {
        JsonArray all = of(c, user);
        return all.size() > 0 && all.get(0).getAsJsonObject().get("mark").getAsInt() == 1 ? all.get(0).getAsJsonObject() : null;
    }

    private static String param(MallServer.Call c, String key) {
        return Routes.string(c.json, key).trim();
    }

    /** Fills the address from {name, phone, mark, address, addressdetail}; a new default clears the old one. */
    private static JsonObject fill(MallServer.Call c, JsonObject user, JsonObject a) {
        if (param(c, "name").isEmpty() || !param(c, "phone").matches("1\\d{10}") || param(c, "address").isEmpty())
            return MallServer.fail("请填写完整的收货信息");
        if ("1".equals(param(c, "mark"))) {
            for (JsonElement e : of(c, user))
                e.getAsJsonObject().addProperty("mark", 0);
        }
        for (String key : new String[]{"name", "phone", "address", "addressdetail"})
            a.addProperty(key, param(c, key));
        a.addProperty("mark", "1".equals(param(c, "mark")) ? 1 : 0);
        return null;
    }

    /** {}: data = the token user's addresses [AddressListEntity.DataBean]. */
    static JsonObject findQbbReceiptaddress(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok("成功", of(c, u).deepCopy());
    }

    /** {name, phone, mark, address, addressdetail}: a new address of the user. */
    static JsonObject commitQbbReceiptaddress(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray all = c.state().getAsJsonArray("addresses");
        JsonObject a = new JsonObject();
        int last = 0;
        for (JsonElement e : all)
            last = Math.max(last, e.getAsJsonObject().get("addid").getAsInt());
        a.addProperty("addid", last + 1);
        a.add("userid", u.get("userid"));
        JsonObject refused = fill(c, u, a);
        if (refused != null)
            return refused;
        all.add(a);
        return MallServer.ok("添加成功", null);
    }

    /** {addid, name, phone, mark, address, addressdetail}: changes the user's address. */
    static JsonObject updateQbbReceiptaddress(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject a = find(c, u, param(c, "addid"));
        if (a == null)
            return MallServer.fail("地址不存在");
        JsonObject refused = fill(c, u, a);
        return refused != null ? refused : MallServer.ok("修改成功", null);
    }

    /** {addid}: removes the user's address. */
    static JsonObject deleteQbbReceiptaddress(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject a = find(c, u, param(c, "addid"));
        if (a == null)
            return MallServer.fail("地址不存在");
        c.state().getAsJsonArray("addresses").remove(a);
        return MallServer.ok("删除成功", null);
    }

    /** {addid}: makes the chosen address the user's default one. */
    static JsonObject updateQbbReceiptaddressFocus(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject a = find(c, u, param(c, "addid"));
        if (a == null)
            return MallServer.fail("地址不存在");
        for (JsonElement e : of(c, u))
            e.getAsJsonObject().addProperty("mark", 0);
        a.addProperty("mark", 1);
        return MallServer.ok("设置成功", null);
    }
}
