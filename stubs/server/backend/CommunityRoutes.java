/*
 * Part of the stand-in for the mall's backend (see MallServer): the community (qbbCommCtr). Posts live in
 * the state's "communities" [{communityid, userid, title, content, wide, hight, createtime, qbbPictures,
 * qbbGoodsCommunityQr, likers: [userid]}]; the author's name and picture come from "users".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class CommunityRoutes {

    static void register(MallServer s) {
        s.route("qbbCommCtr/findQbbCommunity", CommunityRoutes::findQbbCommunity);
        s.route("qbbCommCtr/likeQbbCommunity", CommunityRoutes::likeQbbCommunity);
        s.route("qbbCommCtr/findCommunityById", CommunityRoutes::findCommunityById);
        s.route("qbbCommCtr/addQbbCommunity", CommunityRoutes::addQbbCommunity);
        s.route("qbbCommCtr/updateCommunity", CommunityRoutes::updateCommunity);
        s.route("qbbCommCtr/postfile", CommunityRoutes::postfile);
    }

    private static JsonArray posts(MallServer.Call c) {
        return c.state().getAsJsonArray("communities");
    }

    private static JsonObject post(MallServer.Call c) {
        int id = c.json.get("communityid").getAsInt();
        for (JsonElement p : posts(c)) {
            if (p.getAsJsonObject().get("communityid").getAsInt() == id)
                return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject author(MallServer.Call c, JsonObject post) {
        for (JsonElement u : c.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userid").equals(post.get("userid")))
                return u.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** {page, rows, status: 0 everyone's, 1 the token user's}, newest first: data {total, rows}. */
    static JsonObject findQbbCommunity(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        boolean mine = c.json.get("status").getAsInt() == 1;
        if (mine && u == null)
            return MallServer.fail("请先登录");
        JsonArray found = new JsonArray();
        for (JsonElement e : posts(c)) {
            JsonObject p = e.getAsJsonObject();
            if (mine && !p.get("userid").equals(u.get("userid")))
                continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"communityid", "wide", "hight", "qbbPictures", "title", "createtime"})
                row.add(key, p.get(key).deepCopy());
            JsonObject a = author(c, p);
            row.add("name", a.get("name"));
            row.add("pictureurl", a.get("pictureurl"));
            JsonArray likers = p.getAsJsonArray("likers");
            row.addProperty("likes", likers.size());
            row.addProperty("islikes", u != null && likers.contains(u.get("userid")) ? 1 : 0);
            found.add(row);
        }
        JsonObject data = Routes.page(c, Routes.newestFirst(found));
        return MallServer.ok("成功", data);
    }

    /** {communityid}: likes the post for the token user, or takes the like back. */
    static JsonObject likeQbbCommunity(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject p = post(c);
        if (p == null)
            return MallServer.fail("该社区不存在");
        JsonArray likers = p.getAsJsonArray("likers");
        if (likers.remove(u.get("userid")))
            return MallServer.ok("取消点赞", null);
        likers.add(u.get("userid"));
        return MallServer.ok("点赞成功", null);
    }

    /** {communityid}: data {communityid, userid, title, content, wide, hight, qbbPictures, qbbGoodsCommunityQr}. */
    static JsonObject findCommunityById(MallServer.Call c) {
        JsonObject p = post(c);
        if (p == null)
            return MallServer.fail("该社区不存在");
        JsonObject data = p.deepCopy();
        data.remove("likers");
        return MallServer.ok("成功", data);
    }

    /** A new post of the token user from FabuCommunityActivity's body. */
    static JsonObject addQbbCommunity(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        int id = 0;
        for (JsonElement p : posts(c))
            id = Math.max(id, p.getAsJsonObject().get("communityid").getAsInt());
        JsonObject p = new JsonObject();
        p.addProperty("communityid", id + 1);
        p.add("userid", u.get("userid"));
        p.addProperty("createtime", Routes.now());
        p.add("likers", new JsonArray());
        fill(c, p);
        posts(c).add(p);
        return MallServer.ok("发布成功", null);
    }

    /** {communityid, ...}: the token user's post takes the body's title, content, size, pictures and goods. */
    static JsonObject updateCommunity(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        JsonObject p = post(c);
        if (u == null || p == null || !p.get("userid").equals(u.get("userid")))
            return MallServer.fail("无权编辑该社区");
        fill(c, p);
        return MallServer.ok("编辑成功", null);
    }

    /** The body's title, content, wide, hight, qbbPictures [{pictureurl}], qbbGoodsCommunities [{goodsid}]. */
    private static void fill(MallServer.Call c, JsonObject p) {
        for (String key : new String[]{"title", "content", "wide", "hight"})
            p.add(key, c.json.get(key));
        p.add("qbbPictures", c.json.get("qbbPictures").deepCopy());
        JsonArray goods = new JsonArray();
        for (JsonElement g : c.json.getAsJsonArray("qbbGoodsCommunities")) {
            JsonObject tag = new JsonObject();
            tag.add("goodsid", g.getAsJsonObject().get("goodsid"));
            tag.add("goodsname", goodsname(c, tag.get("goodsid").getAsString()));
            goods.add(tag);
        }
        p.add("qbbGoodsCommunityQr", goods);
    }

    /** The goods' name in the catalogue. */
    private static JsonElement goodsname(MallServer.Call c, String goodsid) {
        JsonObject g = ShopRoutes.goods(c, goodsid);
        return g == null ? null : g.get("goodsname");
    }

    /** Stores each of the form's "file"s: data [URL], one per file. */
    static JsonObject postfile(MallServer.Call c) {
        List<MallServer.Upload> files = c.files.get("file");
        if (files == null || files.isEmpty())
            return MallServer.fail("请选择上传的文件");
        JsonArray urls = new JsonArray();
        for (MallServer.Upload file : files)
            urls.add(new JsonPrimitive(c.server.serve(c, file.fileName, file.data)));
        return MallServer.ok("上传成功", urls);
    }
}
