/*
 * Prepares a local VR page: once the H5 asset folder is present in the VR directory, it rewrites
 * pano.xml from the asset template with the six face values filled in and returns the index.html
 * path.
 */
package com.mall.utils;

import android.content.Context;

import java.io.IOException;

public class VRFiles {

    public static String filePath = "data/data/com.mall.qbb/VR/index.html";
    public static String fileTextPath = "data/data/com.mall.qbb/VR/pano.xml";
    public static String AssetsTextPath = "H5/pano.xml";
    private String pathStr = "data/data/com.mall.qbb/VR";

    public VRFiles(){}

    /**
     * 检查文件是否存在，如果存在，删除文本文件，根据本地的文本模板新建新的文本
     * 如果不存在，则先从 assets 复制文件再重试。
     * @return 返回VR的本地文件路径
     */
    public String openVRFiles(Context context, String vr_front, String vr_right, String vr_back,
                              String vr_left, String vr_top, String vr_bottom) throws IOException {
        // When index.html is missing, the whole H5 folder is copied from assets and the method
        // calls itself again, so the rewrite happens on that second pass.
        if (FileUtil.fileIsExists(filePath)) {
            FileUtil.deleteSingleFile(fileTextPath);
            // replaceFirst treats each placeholder as a regex and each value as a replacement
            // string, so a dollar sign or backslash in a value is interpreted rather than copied.
            String content = FileUtil.getAssetsContent(AssetsTextPath,context)
                    .replaceFirst("qbb_front", vr_front)
                    .replaceFirst("qbb_right", vr_right)
                    .replaceFirst("qbb_back", vr_back)
                    .replaceFirst("qbb_left", vr_left)
                    .replaceFirst("qbb_top", vr_top)
                    .replaceFirst("qbb_bottom", vr_bottom);
            FileUtil.autoReplace(content,fileTextPath);
            return filePath;
        } else {
            FileUtil.copyAssetsFiles(context, "H5", pathStr);
            openVRFiles(context,vr_front,vr_right,vr_back,vr_left,vr_top,vr_bottom);
        }
        return filePath;
    }
}
