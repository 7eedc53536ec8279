/*
 * Keeps a static list of activities so code anywhere can finish groups of screens by class.
 * Activities join only through pushActivity on the lazily made singleton. The static pop methods
 * finish and remove matching entries, and isContainsActivity checks for one that is not finishing.
 */
package com.mall.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 打开的Activity栈，用于统一关闭页面
 */
public class ActivityStack {
    /**
     * Static, so every caller shares one list. Entries leave only through the pop methods.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭除指定类以外的全部Activity
     */
    public static void popAllActivityExcept(Class<?>... cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!isOneOf(activity, cls)) {
                activity.finish();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the stack.
                iterator.remove();
            }
        }
    }

    /**
     * 关闭指定类的Activity
     */
    public static void popOneActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact class only, so a subclass of cls is not finished. Every matching
            // entry is removed, not just the top one.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * 栈中是否有指定类的Activity（未关闭的）
     */
    public static boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOneOf(Activity activity, Class<?>[] cls) {
        for (Class<?> c : cls) {
            if (activity.getClass().equals(c)) {
                return true;
            }
        }
        return false;
    }
}
