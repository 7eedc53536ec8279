/*
 * Keeps search history via PreferencesUtils as one comma-joined string, newest first, each entry
 * followed by a comma. The key is prefixed with the value stored under "qbb_phone", so different
 * stored phone values keep separate histories.
 */
package com.mall.smzj.Search;

import android.content.Context;
import android.text.TextUtils;

import com.mall.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地管理数据
 */


public class SearchHistory {

    private final static String SEARCH_HISTORY_NAME = "qbb_history";
    private static final String QBB_PHONE = "qbb_phone";

    /**
     * 保存搜索历史
     */
    public static void saveSearchHistory(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String longHistory = PreferencesUtils.getString(context, getSEARCH_HISTORY_KEY(context), "");
        // String.split drops trailing empty strings, so "a,b," yields [a, b], while an empty
        // stored value yields one empty element.
        String[] tmpHistory = longHistory.split(",");
        List<String> historyList = new ArrayList<>(Arrays.asList(tmpHistory));

        //判断list里面是否包含要存入的值
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // A duplicate is moved to the front instead of stored twice. Example: "a,b," with
                // keyword "b" becomes [a], then [b, a], then "b,a,".
                if (keyword.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, keyword);
            //判断集合数量，超过20个删除最后一个
            if (historyList.size() > 20) {
                historyList.remove(historyList.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i) + ",");
            }

            PreferencesUtils.putString(context, getSEARCH_HISTORY_KEY(context), sb.toString());
        } else {
            PreferencesUtils.putString(context, getSEARCH_HISTORY_KEY(context), keyword + ",");
        }
    }


    /**
     * 获取搜索历史
     */
    public static List<String> getSearchHistory(Context context) {
        String longhistory = PreferencesUtils.getString(context, getSEARCH_HISTORY_KEY(context), "");
        String[] tmpHistory = longhistory.split(",");
        List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));
        // An empty stored value splits into [""], which is cleared so callers get an empty list.
        if (historyList.size() == 1 && historyList.get(0).equals("")) {
            historyList.clear();
        }

        return historyList;
    }

    /**
     * 清空历史
     */
    public static void ClearnAllSearchHistory(Context context) {
        PreferencesUtils.putString(context, getSEARCH_HISTORY_KEY(context), "");
    }

    public static String getSEARCH_HISTORY_KEY(Context context) {
        return PreferencesUtils.getString(context, QBB_PHONE, "") + SEARCH_HISTORY_NAME;
    }
}
