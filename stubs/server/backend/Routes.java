/*
 * Part of the stand-in for the mall's backend (see MallServer): the routing table, controller/method ->
 * handler, and the handlers. Each handler computes its answer from the call and the state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

final class Routes {

    static void register(MallServer s) {
        s.route("qpCtr/helloPagePassToken", Routes::helloPagePassToken);
        s.route("qdCtr/selectCurrentVersion", Routes::selectCurrentVersion);
        s.route("qpCtr/postfile", Routes::postfile);
        s.route("qdCtr/login", Routes::login);
        s.route("qsCtr/sendSms", Routes::sendSms);
        s.route("qdCtr/register", Routes::register);
        s.route("qdCtr/forgetPassword", Routes::forgetPassword);
        s.route("qdCtr/selectTagByuser", Routes::selectTagByuser);
        s.route("qpCtr/homePagePicture", Routes::homePagePicture);
        CommunityRoutes.register(s);
        OrderRoutes.register(s);
        AddressRoutes.register(s);
        CategoryRoutes.register(s);
        DesignerRoutes.register(s);
        DesignRoutes.register(s);
        MeRoutes.register(s);
        ShopRoutes.register(s);
    }

    /** The user whose token the call carries (header, or "token" in the body), or null. */
    static JsonObject user(MallServer.Call c) {
        String token = c.json.has("token") ? c.json.get("token").getAsString() : c.token;
        for (JsonElement u : c.state().getAsJsonArray("users")) {
            JsonElement t = u.getAsJsonObject().get("token");
            if (t != null && t.getAsString().equals(token))
                return u.getAsJsonObject();
        }
        return null;
    }

    /** Phone and password: a new token; data {token, userid, phone, companyid, alias, qbbTags}. */
    static JsonObject login(MallServer.Call c) {
        JsonObject u = userByPhone(c, c.json.get("phone").getAsString());
        if (u == null)
            return MallServer.fail("该手机号未注册");
        if (!u.get("password").getAsString().equals(c.json.get("password").getAsString()))
            return MallServer.fail("密码错误");
        u.addProperty("token", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        for (String key : new String[]{"token", "userid", "phone", "companyid", "alias", "qbbTags"})
            data.add(key, u.get(key));
        return MallServer.ok("登录成功", data);
    }

    /** Page {page (from 1), rows} of the list: {total, rows}. */
    static JsonObject page(MallServer.Call c, JsonArray all) {
        return page(all, c.json.get("page").getAsInt(), c.json.get("rows").getAsInt(), "rows");
    }

    /** Page number page (from 1), of size rows, of the list: {total, key: [...]}. */
    static JsonObject page(JsonArray all, int page, int rows, String key) {
        int from = (page - 1) * rows;
        JsonArray part = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + rows; i++)
            part.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", all.size());
        answer.add(key, part);
        return answer;
    }

    /** The rows of the state's list that belong to the user, in the list's order (none while the key is absent). */
    static JsonArray mine(MallServer.Call c, String key, JsonObject u) {
        JsonArray rows = new JsonArray();
        JsonArray all = c.state().getAsJsonArray(key);
        for (JsonElement e : all == null ? new JsonArray() : all) {
            JsonElement id = e.getAsJsonObject().get("userid");
            if (id != null && id.getAsString().equals(u.get("userid").getAsString()))
                rows.add(e);
        }
        return rows;
    }

    /** The rows, last added first. */
    static JsonArray newestFirst(JsonArray rows) {
        JsonArray reversed = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--)
            reversed.add(rows.get(i));
        return reversed;
    }

    /** The posted list (a raw JSON array body, kept by MallServer as "body"); empty when there is none. */
    static JsonArray list(MallServer.Call c) {
        JsonElement body = c.json.get("body");
        return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
    }

    /** The field as text; "" when it is absent or null. */
    static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The amount to the cent. */
    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The user with this phone, or null. */
    static JsonObject userByPhone(MallServer.Call c, String phone) {
        for (JsonElement u : c.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone))
                return u.getAsJsonObject();
        }
        return null;
    }

    /** "Sends" a 4-digit code for {phone, status: 1 register, 0 reset}; kept in state "smsCodes" by phone. */
    static JsonObject sendSms(MallServer.Call c) {
        String phone = c.json.get("phone").getAsString();
        boolean register = "1".equals(c.json.get("status").getAsString());
        if (register == (userByPhone(c, phone) != null))
            return MallServer.fail(register ? "该手机号已注册" : "该手机号未注册");
        if (!c.state().has("smsCodes"))
            c.state().add("smsCodes", new JsonObject());
        c.state().getAsJsonObject("smsCodes").addProperty(phone, String.format("%04d", new Random().nextInt(10000)));
        return MallServer.ok("验证码已发送", null);
    }

    /** Whether {phone, code} matches the code last sent to the phone; the code is used up. */
    static boolean takeSmsCode(MallServer.Call c) {
        JsonObject codes = c.state().getAsJsonObject("smsCodes");
        String phone = c.json.get("phone").getAsString();
        if (codes == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(c.json.get("code").getAsString()))
            return false;
        codes.remove(phone);
        return true;
    }

    /** A new user from {name, password, phone, code, address, invitationcode}: data {alias, qbbTags}. */
    static JsonObject register(MallServer.Call c) {
        if (!takeSmsCode(c))
            return MallServer.fail("验证码错误");
        JsonArray users = c.state().getAsJsonArray("users");
        JsonObject u = new JsonObject();
        u.addProperty("userid", users.size() + 1);
        for (String key : new String[]{"phone", "password", "name", "address", "invitationcode"})
            u.add(key, c.json.get(key));
        u.addProperty("companyid", 0);
        u.addProperty("alias", "user" + (users.size() + 1));
        u.add("qbbTags", new JsonArray());
        users.add(u);
        JsonObject data = new JsonObject();
        data.add("alias", u.get("alias"));
        data.add("qbbTags", u.get("qbbTags"));
        return MallServer.ok("注册成功", data);
    }

    /** A new password for {phone, password, code}. */
    static JsonObject forgetPassword(MallServer.Call c) {
        if (!takeSmsCode(c))
            return MallServer.fail("验证码错误");
        userByPhone(c, c.json.get("phone").getAsString()).add("password", c.json.get("password"));
        return MallServer.ok("密码修改成功", null);
    }

    /** The tags of the token's user: data [{tagname}]. */
    static JsonObject selectTagByuser(MallServer.Call c) {
        JsonObject u = user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok("成功", u.get("qbbTags").deepCopy());
    }

    /** The home page: data {bannerQr, advertisementQr, categoryPictureQr, stylePictureQr}. */
    static JsonObject homePagePicture(MallServer.Call c) {
        return MallServer.ok("成功", c.state().getAsJsonObject("homePage").deepCopy());
    }

    /** The splash picture: data {pictureurl}. */
    static JsonObject helloPagePassToken(MallServer.Call c) {
        return MallServer.ok("成功", c.state().getAsJsonObject("startPage").deepCopy());
    }

    /** The current app version: data {appversioncode, appversionname, title, updatestatus, downloadurl, modifycontent}. */
    static JsonObject selectCurrentVersion(MallServer.Call c) {
        return MallServer.ok("成功", c.state().getAsJsonObject("version").deepCopy());
    }

    /** Stores the form's "file" and answers, as data, the URL this server serves it back under. */
    static JsonObject postfile(MallServer.Call c) {
        List<MallServer.Upload> files = c.files.get("file");
        if (files == null || files.isEmpty())
            return MallServer.fail("请选择上传的文件");
        MallServer.Upload file = files.get(0);
        return MallServer.ok("上传成功", new JsonPrimitive(c.server.serve(c, file.fileName, file.data)));
    }
}
