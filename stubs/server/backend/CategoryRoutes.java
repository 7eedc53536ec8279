/*
 * Part of the stand-in for the mall's backend (see MallServer): the category tree, the goods list filtered by
 * category or name, and the one-touch (system material) pictures. State: "categories" (top categories with
 * their sub-categories qbbCategoryQrs), "goods" (each with the categoryIds it belongs to), "goodsColumns",
 * "oneTouchPictures" (each with its goodsid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class CategoryRoutes {

    static void register(MallServer s) {
        s.route("qcateCtr/selectTopCategory", CategoryRoutes::selectTopCategory);
        s.route("qcateCtr/selectAllCategory", CategoryRoutes::selectAllCategory);
        s.route("qgCtr/selectAllGoods", CategoryRoutes::selectAllGoods);
        s.route("qpCtr/oneTouchPicture", CategoryRoutes::oneTouchPicture);
        s.route("qbb_2D/selectPicture_2DToML", CategoryRoutes::selectPicture_2DToML);
    }

    /** The top categories: data [{categoryId, categoryName}]. */
    static JsonObject selectTopCategory(MallServer.Call c) {
        JsonArray data = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("categories")) {
            JsonObject top = new JsonObject();
            top.add("categoryId", e.getAsJsonObject().get("categoryId"));
            top.add("categoryName", e.getAsJsonObject().get("categoryName"));
            data.add(top);
        }
        return MallServer.ok("成功", data);
    }

    /** The category tree: data [{categoryId, categoryName, qbbCategoryQrs: [{categoryId, categoryName, level_id}]}]. */
    static JsonObject selectAllCategory(MallServer.Call c) {
        return MallServer.ok("成功", c.state().getAsJsonArray("categories").deepCopy());
    }

    /**
     * Goods of the category categoryId (none or "" = all), having for each group of categoryIdAnd
     * ([{categoryIdOr: [...]}, ...]) one of its categories, whose name holds goodsname; paged by {page, rows}:
     * data {columns, pageinfo {total, rows [{goodsId, goodsname, pictureurl}]}}.
     */
    static JsonObject selectAllGoods(MallServer.Call c) {
        String categoryId = Routes.string(c.json, "categoryId");
        String name = Routes.string(c.json, "goodsname");
        ShopRoutes.keepSearch(c, name);
        String and = Routes.string(c.json, "categoryIdAnd");
        JsonArray groups = and.isEmpty() ? new JsonArray() : JsonParser.parseString(and).getAsJsonArray();
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean match = g.get("goodsname").getAsString().contains(name)
                    && (categoryId.isEmpty() || in(categoryId, g));
            for (JsonElement group : groups) {
                boolean any = false;
                for (JsonElement id : group.getAsJsonObject().getAsJsonArray("categoryIdOr"))
                    any |= in(id.getAsString(), g);
                match &= any;
            }
            if (match) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"goodsId", "goodsname", "pictureurl"})
                    row.add(key, g.get(key));
                found.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("columns", c.state().get("goodsColumns"));
        data.add("pageinfo", Routes.page(c, found));
        return MallServer.ok("成功", data);
    }

    /** The one-touch pictures of the goods id (none or "" = all), paged: data {total, rows [{picturename, pictureurl}]}. */
    static JsonObject oneTouchPicture(MallServer.Call c) {
        String id = Routes.string(c.json, "id");
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("oneTouchPictures")) {
            JsonObject p = e.getAsJsonObject();
            if (id.isEmpty() || id.equals(p.get("goodsid").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("picturename", p.get("picturename"));
                row.add("pictureurl", p.get("pictureurl"));
                found.add(row);
            }
        }
        return MallServer.ok("成功", Routes.page(c, found));
    }

    /** {page, rows, id: the user}: the user's own materials, {total, rows: [{pictureid, picturename, pictureurl}]}. */
    static JsonObject selectPicture_2DToML(MallServer.Call c) {
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state().getAsJsonArray("materials")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(Routes.string(c.json, "id")))
                found.add(e);
        }
        return MallServer.ok("成功", Routes.page(c, found));
    }

    private static boolean in(String categoryId, JsonObject goods) {
        for (JsonElement id : goods.getAsJsonArray("categoryIds")) {
            if (id.getAsString().equals(categoryId))
                return true;
        }
        return false;
    }
}
