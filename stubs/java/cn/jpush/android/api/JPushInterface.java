/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface), which no registry serves: there is no push
 * service here; the alias and tags the app sets are kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static String sAlias;
    private static Set<String> sTags = new HashSet<>();

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        sTags = new HashSet<>(tags);
    }
}
