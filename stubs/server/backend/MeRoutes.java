/*
 * Part of the stand-in for the mall's backend (see MallServer): the "me" tab (qdCtr user info, avatar,
 * account deletion, commission and its payouts), messages and feedback (qbbMessageCtr), customer service
 * and FAQ. Users carry "balance" and "invitationcode"; the commission is summed from "commissions"
 * [{userid, inviteesname, mallorderid, updatetime, comission, frozen}] and "payouts" [{userid,
 * rechargingorderid, createtime, totalamount, canal, status: 7 awaiting payout, 9 paid out, name, phone}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MeRoutes {

    static void register(MallServer s) {
        s.route("qdCtr/selectByUserId", MeRoutes::selectByUserId);
    }

    /** The rows of the state's list that belong to the user (none while the key is absent). */
    static JsonArray mine(MallServer.Call c, String key, JsonObject u) {
        JsonArray rows = new JsonArray();
        JsonArray all = c.state().getAsJsonArray(key);
        for (JsonElement e : all == null ? new JsonArray() : all) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(u.get("userid").getAsString()))
                rows.add(e);
        }
        return rows;
    }

    /** The token user's "me" data (MyInfoEntity): name, picture, invitation code, counts, balance, commission. */
    static JsonObject selectByUserId(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"companyid", "name", "pictureurl", "invitationcode", "balance"})
            data.add(key, u.get(key));
        data.add("disinfoid", u.get("userid"));
        data.addProperty("collectionnumber", mine(c, "collections", u).size());
        data.addProperty("footprintnumber", mine(c, "footprints", u).size());
        int unpaid = 0;
        for (JsonElement o : mine(c, "orders", u)) {
            if (o.getAsJsonObject().get("orderstatus").getAsInt() == 8)
                unpaid++;
        }
        data.addProperty("unpayordernumber", unpaid);
        int messages = mine(c, "messages", u).size();
        data.addProperty("messagenumber", messages);
        data.addProperty("hasmessage", messages > 0 ? 1 : 0);
        double all = 0;
        for (JsonElement e : mine(c, "commissions", u))
            all += e.getAsJsonObject().get("comission").getAsDouble();
        data.addProperty("allcommission", all);
        return MallServer.ok("成功", data);
    }
}
