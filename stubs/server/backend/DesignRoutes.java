/*
 * Part of the stand-in for the mall's backend (see MallServer): the design tools. State: "sceneCategories" (two
 * groups of scene categories), "scenes2D" (each with its categoryIds and its layers: type 25 a wall with its
 * area [x, y, w, h] on the scene's picture, type 27 the occluder's top picture), "flowerPositions" (patterns,
 * each tied to goods by goodsId), "occluders" (by picturekind), "scenes3D", "schemes2D" and "schemes3D"
 * (userid 0 = the system's), and "materials" (the user's own, listed by CategoryRoutes). Picture ids are unique
 * over all of them. A composed 2D picture is drawn here (ImageIO, Graphics2D) and served under /files/; a 3D
 * scene is a plain page naming its pictures (the 3D renderer is not rebuilt).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

final class DesignRoutes {

    private static final String[] KINDS = {"scenes2D", "scenes3D", "schemes2D", "schemes3D", "materials"};

    static void register(MallServer s) {
        s.route("qbb_2D/selectCategory", DesignRoutes::selectCategory);
        s.route("qbb_2D/selectScene2DByCategory", c -> scenes(c, "scenes2D", true));
        s.route("qbb_3D/selectScene3DByCategory", c -> scenes(c, "scenes3D", false));
        s.route("qbb_2D/selectMaterial2DByScene", DesignRoutes::selectMaterial2DByScene);
        s.route("qbb_2D/selectAllGoodsflowerposition", DesignRoutes::selectAllGoodsflowerposition);
        s.route("qbb_2D/addUserScene_2D", DesignRoutes::addUserScene_2D);
        s.route("qpCtr/findMaterial", DesignRoutes::findMaterial);
        s.route("qbb_2D/insertPicture_2D", DesignRoutes::insertPicture_2D);
        s.route("qbb_2D/insertPicture_2DToML", DesignRoutes::insertPicture_2DToML);
        s.route("qbb_2D/selectPicture_2D", c -> schemes(c, "schemes2D"));
        s.route("qbb_3D/selectPicture_3D", c -> schemes(c, "schemes3D"));
        s.route("qbb_2D/deletePicture_2D", c -> delete(c, "schemes2D", "materials"));
        s.route("qbb_3D/deletePicture_3D", c -> delete(c, "schemes3D"));
        s.route("qbb_3D/addUserScene_3D", DesignRoutes::addUserScene_3D);
        s.route("qbb_3D/insertPicture_3D", DesignRoutes::insertPicture_3D);
        s.route("qbb_3D/updatePicture_3DName", DesignRoutes::updatePicture_3DName);
        s.route("qbb_3D/selectUserScene_3D", DesignRoutes::selectUserScene_3D);
        s.route("qbb_2D/insert_2D", DesignRoutes::insert_2D);
    }

    /** The scene categories: data [{categoryName, qbbCategoryQrs [{categoryId, categoryName}]}]. */
    static JsonObject selectCategory(MallServer.Call c) {
        return MallServer.ok("成功", c.state().getAsJsonArray("sceneCategories").deepCopy());
    }

    /**
     * Raw {page, rows, categoryIdAnd, categoryIdAndtwo: [{categoryIdOr: [...]}]}: the scenes having one category
     * of each group; 2D data {pageinfo {total, rows}}, 3D data {total, rows}.
     */
    static JsonObject scenes(MallServer.Call c, String kind, boolean pageinfo) {
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray(kind)) {
            JsonObject scene = e.getAsJsonObject();
            boolean match = true;
            for (String and : new String[]{"categoryIdAnd", "categoryIdAndtwo"}) {
                for (JsonElement group : c.json.has(and) ? c.json.getAsJsonArray(and) : new JsonArray()) {
                    boolean any = false;
                    for (JsonElement id : group.getAsJsonObject().getAsJsonArray("categoryIdOr"))
                        any |= scene.getAsJsonArray("categoryIds").contains(id);
                    match &= any;
                }
            }
            if (match)
                found.add(scene);
        }
        JsonObject page = Routes.page(c, found);
        if (!pageinfo)
            return MallServer.ok("成功", page);
        JsonObject data = new JsonObject();
        data.add("pageinfo", page);
        return MallServer.ok("成功", data);
    }

    /** {pictureid: the scene}: its layers, data [{type, pictureId, pictureName, pictureUrl}]. */
    static JsonObject selectMaterial2DByScene(MallServer.Call c) {
        JsonObject scene = find(c, "scenes2D", c.json.get("pictureid").getAsString());
        if (scene == null)
            return MallServer.fail("场景不存在");
        return MallServer.ok("成功", scene.getAsJsonArray("layers").deepCopy());
    }

    /** {goodsname, page, rows}: the patterns of the goods whose name holds goodsname, {rows [{goodsId, goodsName, pictureid, pictureUrl}]}. */
    static JsonObject selectAllGoodsflowerposition(MallServer.Call c) {
        String name = Routes.string(c.json, "goodsname");
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("flowerPositions")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String goodsName = ShopRoutes.goods(c, row.get("goodsId").getAsString()).get("goodsname").getAsString();
            row.addProperty("goodsName", goodsName);
            if (goodsName.contains(name))
                found.add(row);
        }
        return MallServer.ok("成功", Routes.page(c, found));
    }

    /**
     * Raw {sceneId, sceneUrl, materialQcList [{materialId, goodsitemPId, light, size}]}: the scene's picture with
     * each chosen layer's area tiled with the pattern, at brightness light / 5 and tiles size / 4 of the
     * pattern's size; data: the composed picture's URL.
     */
    static JsonObject addUserScene_2D(MallServer.Call c) {
        JsonObject scene = find(c, "scenes2D", Routes.string(c.json, "sceneId"));
        if (scene == null)
            return MallServer.fail("场景不存在");
        BufferedImage picture = image(c, scene.get("pictureUrl").getAsString());
        Graphics2D g = picture.createGraphics();
        for (JsonElement e : c.json.has("materialQcList") ? c.json.getAsJsonArray("materialQcList") : new JsonArray()) {
            JsonObject material = e.getAsJsonObject();
            JsonObject layer = null;
            for (JsonElement l : scene.getAsJsonArray("layers")) {
                if (l.getAsJsonObject().get("pictureId").equals(material.get("materialId")))
                    layer = l.getAsJsonObject();
            }
            JsonObject pattern = find(c, "flowerPositions", Routes.string(material, "goodsitemPId"));
            if (layer == null || pattern == null)
                return MallServer.fail("素材或花位不存在");
            float light = material.get("light").getAsFloat() / 5;
            BufferedImage tile = new RescaleOp(new float[]{light, light, light, 1}, new float[4], null)
                    .filter(image(c, pattern.get("pictureUrl").getAsString()), null);
            int size = Math.max(1, material.get("size").getAsInt());
            int w = Math.max(1, tile.getWidth() * size / 4), h = Math.max(1, tile.getHeight() * size / 4);
            JsonArray area = layer.getAsJsonArray("area");
            int x0 = area.get(0).getAsInt(), y0 = area.get(1).getAsInt();
            g.setClip(x0, y0, area.get(2).getAsInt(), area.get(3).getAsInt());
            for (int y = y0; y < y0 + area.get(3).getAsInt(); y += h) {
                for (int x = x0; x < x0 + area.get(2).getAsInt(); x += w)
                    g.drawImage(tile, x, y, w, h, null);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return MallServer.ok("成功", new JsonPrimitive(c.server.serve(c, "scene" + scene.get("pictureid") + ".png", png.toByteArray())));
    }

    /** {picturekind}: the pictures of that kind (24 = occluders), data [{pictureurl}]. */
    static JsonObject findMaterial(MallServer.Call c) {
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("occluders")) {
            if (e.getAsJsonObject().get("picturekind").getAsString().equals(Routes.string(c.json, "picturekind")))
                found.add(e);
        }
        return MallServer.ok("成功", found);
    }

    /** {pictureurl, picturename}: a new scheme of the user; {pictureid, picturename}: renames that scheme or material. */
    static JsonObject insertPicture_2D(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        if (Routes.string(c.json, "picturename").trim().isEmpty())
            return MallServer.fail("请输入方案名称");
        if (c.json.has("pictureid")) {
            JsonObject picture = find(c, "schemes2D", Routes.string(c.json, "pictureid"));
            if (picture == null)
                picture = find(c, "materials", Routes.string(c.json, "pictureid"));
            if (picture == null)
                return MallServer.fail("方案不存在");
            picture.add("picturename", c.json.get("picturename"));
            return MallServer.ok("修改成功", null);
        }
        add(c, "schemes2D", u, Routes.string(c.json, "picturename"), Routes.string(c.json, "pictureurl"));
        return MallServer.ok("保存成功", null);
    }

    /** {pictureurl}: a new material of the user. */
    static JsonObject insertPicture_2DToML(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        add(c, "materials", u, "", Routes.string(c.json, "pictureurl"));
        return MallServer.ok("已保存到素材中心", null);
    }

    /** {page, rows, id}: the schemes of user id, or without id the system's: {total, rows}, newest first. */
    static JsonObject schemes(MallServer.Call c, String kind) {
        String id = c.json.has("id") ? Routes.string(c.json, "id") : "0";
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(id) && !e.getAsJsonObject().has("unsaved"))
                found.add(e);
        }
        return MallServer.ok("成功", Routes.page(c, Routes.newestFirst(found)));
    }

    /** Raw [{pictureid}]: deletes those of the user's pictures. */
    static JsonObject delete(MallServer.Call c, String... kinds) {
        JsonObject u = Routes.user(c);
        JsonArray ids = Routes.list(c);
        if (u == null || ids.size() == 0)
            return MallServer.fail(u == null ? "请先登录" : "请选择要删除的方案");
        int deleted = 0;
        for (String kind : kinds) {
            for (Iterator<JsonElement> it = c.state().getAsJsonArray(kind).iterator(); it.hasNext(); ) {
                JsonObject p = it.next().getAsJsonObject();
                for (JsonElement id : ids) {
                    if (p.get("pictureid").getAsString().equals(Routes.string(id.getAsJsonObject(), "pictureid"))
                            && p.get("userid").equals(u.get("userid"))) {
                        it.remove();
                        deleted++;
                        break;
                    }
                }
            }
        }
        return deleted == 0 ? MallServer.fail("删除失败") : MallServer.ok("删除成功", null);
    }

    /**
     * {flowerpictureid, systempictureid}: the user's (not yet saved) 3D scene of that 3D scene with that
     * pattern, with the URL of its page; data {pictureid, d3url, allgoodsid}.
     */
    static JsonObject addUserScene_3D(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        JsonObject scene = find(c, "scenes3D", Routes.string(c.json, "systempictureid"));
        JsonObject pattern = find(c, "flowerPositions", Routes.string(c.json, "flowerpictureid"));
        if (u == null || scene == null || pattern == null)
            return MallServer.fail(u == null ? "请先登录" : "请先选择场景和花位");
        String page = "<html><body><p>" + scene.get("picturename").getAsString() + "</p>\n<img src=\""
                + scene.get("front").getAsString() + "\">\n<img src=\"" + pattern.get("pictureUrl").getAsString() + "\">\n</body></html>\n";
        String url = c.server.serve(c, "3d-" + scene.get("pictureid") + ".html", page.getBytes(StandardCharsets.UTF_8));
        JsonObject scheme = add(c, "schemes3D", u, scene.get("picturename").getAsString(), null);
        scheme.add("front", scene.get("front"));
        scheme.add("allgoodsid", pattern.get("goodsId"));
        scheme.addProperty("issystem", "0");
        scheme.addProperty("d3url", url.substring(url.indexOf("/files/")));
        scheme.addProperty("unsaved", true);
        return MallServer.ok("成功", scheme.deepCopy());
    }

    /** {picturename, pictureid}: saves the user's 3D scene under the name, or a 3D scene as a new scheme. */
    static JsonObject insertPicture_3D(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        JsonObject scheme = find(c, "schemes3D", Routes.string(c.json, "pictureid"));
        JsonObject scene = find(c, "scenes3D", Routes.string(c.json, "pictureid"));
        if (scheme == null && scene == null || Routes.string(c.json, "picturename").trim().isEmpty())
            return MallServer.fail(scene == null && scheme == null ? "请先选择场景" : "请输入方案名称");
        if (scheme == null || !scheme.get("userid").equals(u.get("userid"))) {
            JsonObject from = scheme == null ? scene : scheme;
            scheme = add(c, "schemes3D", u, "", null);
            for (String key : new String[]{"front", "allgoodsid", "d3url"})
                scheme.add(key, from.get(key));
            scheme.addProperty("issystem", "0");
        }
        scheme.remove("unsaved");
        scheme.add("picturename", c.json.get("picturename"));
        return MallServer.ok("保存成功", null);
    }

    /** {pictureid, picturename}: renames the 3D scheme. */
    static JsonObject updatePicture_3DName(MallServer.Call c) {
        JsonObject scheme = find(c, "schemes3D", Routes.string(c.json, "pictureid"));
        if (scheme == null || Routes.string(c.json, "picturename").trim().isEmpty())
            return MallServer.fail(scheme == null ? "方案不存在" : "请输入方案名称");
        scheme.add("picturename", c.json.get("picturename"));
        return MallServer.ok("修改成功", null);
    }

    /** The user's 3D scenes, as the message: msg "N个3D场景". */
    static JsonObject selectUserScene_3D(MallServer.Call c) {
        JsonObject u = Routes.user(c);
        if (u == null)
            return MallServer.fail("请先登录");
        return MallServer.ok(Routes.mine(c, "schemes3D", u).size() + "个3D场景", null);
    }

    /**
     * Form {categoryId "a,b", materialName "n1,n2", sceneName, scenePicture, materialPicture...}: a new 2D scene
     * with a wall layer per material picture, covering the whole scene.
     */
    static JsonObject insert_2D(MallServer.Call c) {
        List<MallServer.Upload> scenePicture = c.files.get("scenePicture");
        if (scenePicture == null)
            return MallServer.fail("请选择场景图片");
        JsonObject scene = new JsonObject();
        scene.addProperty("pictureid", nextId(c));
        scene.addProperty("picturename", c.fields.get("sceneName"));
        scene.addProperty("pictureUrl", served(c, scenePicture.get(0)));
        JsonArray categories = new JsonArray();
        for (String id : String.valueOf(c.fields.get("categoryId")).split(","))
            categories.add(id);
        scene.add("categoryIds", categories);
        BufferedImage picture = image(c, scene.get("pictureUrl").getAsString());
        String[] names = String.valueOf(c.fields.get("materialName")).split(",");
        JsonArray layers = new JsonArray();
        List<MallServer.Upload> materials = c.files.get("materialPicture");
        for (int i = 0; materials != null && i < materials.size(); i++) {
            JsonObject layer = new JsonObject();
            layer.addProperty("type", 25);
            layer.addProperty("pictureId", nextId(c) + 1 + i);
            layer.addProperty("pictureName", i < names.length ? names[i] : "");
            layer.addProperty("pictureUrl", served(c, materials.get(i)));
            JsonArray area = new JsonArray();
            for (int v : new int[]{0, 0, picture.getWidth(), picture.getHeight()})
                area.add(v);
            layer.add("area", area);
            layers.add(layer);
        }
        scene.add("layers", layers);
        c.state().getAsJsonArray("scenes2D").add(scene);
        return MallServer.ok("上传成功", null);
    }

    private static String served(MallServer.Call c, MallServer.Upload file) {
        String url = c.server.serve(c, file.fileName, file.data);
        return url.substring(url.indexOf("/files/"));
    }

    /** A new picture of the user in the kind's list: {pictureid, userid, picturename, pictureurl}. */
    private static JsonObject add(MallServer.Call c, String kind, JsonObject user, String name, String url) {
        JsonObject p = new JsonObject();
        p.addProperty("pictureid", nextId(c));
        p.add("userid", user.get("userid"));
        p.addProperty("picturename", name);
        if (url != null)
            p.addProperty("pictureurl", url.contains("/files/") ? url.substring(url.indexOf("/files/")) : url);
        c.state().getAsJsonArray(kind).add(p);
        return p;
    }

    private static int nextId(MallServer.Call c) {
        int max = 0;
        for (String kind : KINDS) {
            for (JsonElement e : c.state().getAsJsonArray(kind))
                max = Math.max(max, e.getAsJsonObject().get("pictureid").getAsInt());
        }
        return max + 1;
    }

    private static JsonObject find(MallServer.Call c, String kind, String pictureid) {
        for (JsonElement e : c.state().getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("pictureid").getAsString().equals(pictureid))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The picture served under the URL's /files/ path, as an ARGB image. */
    private static BufferedImage image(MallServer.Call c, String url) {
        try {
            byte[] data = c.server.file(url.substring(url.indexOf("/files/")));
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(data));
            BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
            argb.createGraphics().drawImage(read, 0, 0, null);
            return argb;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
