/*
 * Static helpers for an Android app: read the package's version code and name, check phone and
 * name text by regex, pick the most frequent string, copy text to the clipboard, count or truncate
 * decimals, and start dialer or chat-app intents.
 */
package com.mall.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class qbbUtils {

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup yields 0 rather than an exception.
            return 0;
        }
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 手机号码：1开头的11位数字，第二位3-9
     */
    public static boolean checkPhone(String phone) {
        // matches tests the whole string, so "13812345678" passes while "12812345678" or a
        // 12-digit number fails; a null phone throws NullPointerException.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 姓名：只能是汉字
     */
    public static boolean checkNameChese(String name) {
        return name.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /**
     * 出现次数最多的值（次数相同时取先出现的）
     */
    public static String getShowNumberMax(String[] values) {
        // The first loop counts each value; the second walks the array in order and replaces max
        // only on a strictly larger count, so {"a","b","b","a"} gives "a", and an empty array
        // gives the initial value.
        Map<String, Integer> count = new HashMap<>();
        String max = "";
        int maxNum = 0;
        for (String value : values) {
            int num = count.containsKey(value) ? count.get(value) + 1 : 1;
            count.put(value, num);
        }
        for (String value : values) {
            if (count.get(value) > maxNum) {
                maxNum = count.get(value);
                max = value;
            }
        }
        return max;
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 小数点后的位数
     */
    public static int len_dian(CharSequence s) {
        String str = s.toString();
        int index = str.indexOf('.');
        // "12.345" has the dot at index 2 and length 6, so 6-2-1 = 3; "12." and "12" both give 0.
        return index < 0 ? 0 : str.length() - index - 1;
    }

    /**
     * 转为double，只保留一位小数（多出的舍去），不是数字时为0
     */
    public static double str2double(CharSequence s) {
        try {
            // ROUND_DOWN cuts toward zero, so "3.79" becomes 3.7 and "-3.79" becomes -3.7; text
            // that BigDecimal cannot parse lands in the catch and gives 0.
            return new BigDecimal(s.toString()).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 拨打客服电话（打开拨号界面）
     */
    public static void Phonekefu(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The new-task flag lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开微信
     */
    public static void GoTOWX(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when the package is not installed, so the toast
        // replaces the launch.
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开QQ与客服聊天
     */
    public static void GoTOQQ(Context context, String qq) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
