/*
 * Reads a UTF-8 text file from the app's assets into one string.
 */
package com.mall.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets中的json文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // A read error is printed, and the text read so far, possibly none, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
