/*
 * Part of the stand-in for the mall's backend (see MallServer): the routing table, controller/method ->
 * handler, and the handlers. Each handler computes its answer from the call and the state.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.UUID;

final class Routes {

    static void register(MallServer s) {
        s.route("qpCtr/helloPagePassToken", Routes::helloPagePassToken);
        s.route("qdCtr/selectCurrentVersion", Routes::selectCurrentVersion);
        s.route("qpCtr/postfile", Routes::postfile);
        s.route("qdCtr/login", Routes::login);
        s.route("qdCtr/selectTagByuser", Routes::selectTagByuser);
        s.route("qpCtr/homePagePicture", Routes::homePagePicture);
        CategoryRoutes.register(s);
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
        for (JsonElement e : c.state().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("phone").getAsString().equals(c.json.get("phone").getAsString())) {
                if (!u.get("password").getAsString().equals(c.json.get("password").getAsString()))
                    return MallServer.fail("密码错误");
                u.addProperty("token", UUID.randomUUID().toString());
                JsonObject data = new JsonObject();
                for (String key : new String[]{"token", "userid", "phone", "companyid", "alias", "qbbTags"})
                    data.add(key, u.get(key));
                return MallServer.ok("登录成功", data);
            }
        }
        return MallServer.fail("该手机号未注册");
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
