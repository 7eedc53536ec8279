/*
 * Part of the stand-in for the mall's backend (see MallServer): the "me" tab (qdCtr user info, avatar,
 * account deletion, commission and its payouts), messages and feedback (qbbMessageCtr), customer service
 * and FAQ. Users carry "balance" and "invitationcode"; the commission is summed from "commissions"
 * [{userid, inviteesname, mallorderid, updatetime, comission, frozen}] and "payouts" [{userid,
 * rechargingorderid, createtime, totalamount, canal: YE balance, ZFB Alipay, WXYE WeChat, status: 7 awaiting
 * payout, 9 paid out, name, phone}]. "messages" [{userid, messagetitle, messagecontent, createtime,
 * readstatus, messagekind: 4 logistics, others system}], "feedback" (kept by commitQbbMessage),
 * "customerService" and "faqs".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class MeRoutes {

    static void register(MallServer s) {
        s.route("qdCtr/selectByUserId", MeRoutes::selectByUserId);
        s.route("qdCtr/updateuserpicture", MeRoutes::updateuserpicture);
        s.route("qdCtr/delete", MeRoutes::delete);
        s.route("qdCtr/selectcommission", MeRoutes::selectcommission);
        s.route("qdCtr/selectcommissionDetail", MeRoutes::selectcommissionDetail);
        s.route("qdCtr/selectrechargingorderlist", MeRoutes::selectrechargingorderlist);
        s.route("qdCtr/updatecommission", MeRoutes::updatecommission);
        s.route("qbbMessageCtr/findQbbmessageService", MeRoutes::findQbbmessageService);
        s.route("qbbMessageCtr/commitQbbMessage", MeRoutes::commitQbbMessage);
        s.route("QbbCustomerSerivceCenterCtr/findQbbQbbCustomerSerivceCenter", MeRoutes::findQbbQbbCustomerSerivceCenter);
        s.route("QbbFAQCtr/findQbbFAQ", MeRoutes::findQbbFAQ);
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
        data.addProperty("collectionnumber", Routes.mine(c, "collections", u).size());
        data.addProperty("footprintnumber", Routes.mine(c, "footprints", u).size());
        int unpaid = 0;
        for (JsonElement o : Routes.mine(c, "orders", u)) {
            if (o.getAsJsonObject().get("orderstatus").getAsInt() == 8)
                unpaid++;
        }
        data.addProperty("unpayordernumber", unpaid);
        int messages = 0;
        for (JsonElement m : Routes.mine(c, "messages", u)) {
            if (m.getAsJsonObject().get("readstatus").getAsInt() == 0)
                messages++;
        }
        data.addProperty("messagenumber", messages);
        data.addProperty("hasmessage", messages > 0 ? 1 : 0);
        data.addProperty("allcommission", commission(c, u).get("all_commission").getAsDouble());
        return MallServer.ok("成功", data);
    }

    /** {pictureurl}: the token user's new avatar; data = the user's "me" data. */
    static JsonObject updateuserpicture(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        u.add("pictureurl", c.json.get("pictureurl"));
        return selectByUserId(c);
    }

    /** Deletes the token user's account: the user is gone, so the phone can no longer log in. */
    static JsonObject delete(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        c.state().getAsJsonArray("users").remove(u);
        return MallServer.ok("账号已注销", null);
    }

    private static double sum(JsonArray rows, String key, String flag, String value) {
        double sum = 0;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (flag == null || r.get(flag).getAsString().equals(value))
                sum += r.get(key).getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The user's commission (CommissionEntity.DataBean): all earned, frozen (un_withdrawal), paid out
     * (already, status 9), awaiting payout (wait_payment, status 7), and what is left to withdraw.
     */
    static JsonObject commission(MallServer.Call c, JsonObject u) {
        JsonArray earned = Routes.mine(c, "commissions", u);
        JsonArray payouts = Routes.mine(c, "payouts", u);
        JsonObject data = new JsonObject();
        data.addProperty("all_commission", sum(earned, "comission", null, null));
        data.addProperty("un_withdrawal_commission", sum(earned, "comission", "frozen", "true"));
        data.addProperty("already_withdrawal_commission", sum(payouts, "totalamount", "status", "9"));
        data.addProperty("wait_payment_commission", sum(payouts, "totalamount", "status", "7"));
        data.addProperty("withdrawal_commission", Math.round((sum(earned, "comission", "frozen", "false")
                - sum(payouts, "totalamount", null, null)) * 100) / 100.0);
        return data;
    }

    /** The token user's commission totals: data {all, already withdrawn, waiting for payment, frozen, withdrawable}. */
    static JsonObject selectcommission(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok("成功", commission(c, u));
    }

    /** {page, rows}: the token user's commission records, newest first: data {total, rows: [{inviteesname, mallorderid, updatetime, comission}]}. */
    static JsonObject selectcommissionDetail(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Routes.mine(c, "commissions", u)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("userid");
            row.remove("frozen");
            rows.add(row);
        }
        return MallServer.ok("成功", Routes.page(c, Routes.newestFirst(rows)));
    }

    /** {page, status: 9 paid out, 7 awaiting payout, rows}: the token user's payouts of that status, newest first. */
    static JsonObject selectrechargingorderlist(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Routes.mine(c, "payouts", u)) {
            if (e.getAsJsonObject().get("status").getAsString().equals(c.json.get("status").getAsString()))
                rows.add(e);
        }
        return MallServer.ok("成功", Routes.page(c, Routes.newestFirst(rows)));
    }

    /**
     * {money, name, phone, status: 0 to the balance, 1 Alipay, 2 WeChat}: a payout of the token user's
     * withdrawable commission, awaiting payment (status 7); more than is withdrawable is refused.
     */
    static JsonObject updatecommission(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        double money = c.json.get("money").getAsDouble();
        if (money <= 0 || money > commission(c, u).get("withdrawal_commission").getAsDouble())
            return MallServer.fail("提现金额超出可提现佣金");
        JsonObject p = new JsonObject();
        p.add("userid", u.get("userid"));
        p.addProperty("rechargingorderid", "TX" + Routes.now().replaceAll("\\D", "") + (c.state().getAsJsonArray("payouts").size() + 1));
        p.addProperty("createtime", Routes.now());
        p.addProperty("totalamount", String.format(Locale.US, "%.2f", money));
        p.addProperty("canal", new String[]{"YE", "ZFB", "WXYE"}[c.json.get("status").getAsInt()]);
        p.addProperty("status", 7);
        p.add("name", c.json.get("name"));
        p.add("phone", c.json.get("phone"));
        c.state().getAsJsonArray("payouts").add(p);
        return MallServer.ok("提现申请已提交", null);
    }

    /** {kind: 4 logistics, 0 the others, page, rows}: the token user's messages of that kind, newest first. */
    static JsonObject findQbbmessageService(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        boolean logistics = c.json.get("kind").getAsInt() == 4;
        JsonArray rows = new JsonArray();
        for (JsonElement e : Routes.mine(c, "messages", u)) {
            if ((e.getAsJsonObject().get("messagekind").getAsInt() == 4) == logistics)
                rows.add(e);
        }
        return MallServer.ok("成功", Routes.page(c, Routes.newestFirst(rows)));
    }

    /** Feedback form {companyid, fileName, messagecontent, file[]}: kept in "feedback" with the pictures' URLs. */
    static JsonObject commitQbbMessage(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        String content = c.fields.get("messagecontent");
        if (content == null || content.trim().isEmpty())
            return MallServer.fail("请输入反馈内容");
        JsonObject f = new JsonObject();
        f.add("userid", u.get("userid"));
        f.addProperty("companyid", c.fields.get("companyid"));
        f.addProperty("messagecontent", content);
        f.addProperty("createtime", Routes.now());
        JsonArray pictures = new JsonArray();
        List<MallServer.Upload> files = c.files.get("file");
        for (MallServer.Upload file : files == null ? Collections.<MallServer.Upload>emptyList() : files)
            pictures.add(c.server.serve(c, file.fileName, file.data));
        f.add("pictures", pictures);
        if (!c.state().has("feedback"))
            c.state().add("feedback", new JsonArray());
        c.state().getAsJsonArray("feedback").add(f);
        return MallServer.ok("反馈成功，感谢您的宝贵意见", null);
    }

    /** {page, rows}: the customer service contacts: data {total, rows: [{pictureurl, customerservicename, phone, wxid, qq}]}. */
    static JsonObject findQbbQbbCustomerSerivceCenter(MallServer.Call c) {
        return MallServer.ok("成功", Routes.page(c, c.state().getAsJsonArray("customerService")));
    }

    /** {page, rows}: the frequently asked questions: data {total, rows: [{faqasked}]}. */
    static JsonObject findQbbFAQ(MallServer.Call c) {
        return MallServer.ok("成功", Routes.page(c, c.state().getAsJsonArray("faqs")));
    }
}
