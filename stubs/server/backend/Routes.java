/*
 * Part of the stand-in for the mall's backend (see MallServer): the routing table, controller/method ->
 * handler, and the handlers. Each handler computes its answer from the call and the state.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class Routes {

    static void register(MallServer s) {
        s.route("qpCtr/helloPagePassToken", Routes::helloPagePassToken);
        s.route("qdCtr/selectCurrentVersion", Routes::selectCurrentVersion);
        s.route("qpCtr/postfile", Routes::postfile);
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
