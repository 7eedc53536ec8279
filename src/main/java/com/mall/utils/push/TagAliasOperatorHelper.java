/*
 * Forwards a JPush alias or tag setting described by a TagAliasBean to JPushInterface, through a
 * lazily created shared helper. Callers fill the bean with setters and choose alias or tags with
 * setAliasAction. They then pass it with a sequence number to handleAction. Only beans whose
 * action is ACTION_SET are acted on.
 */
package com.mall.utils.push;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送设置别名和标签
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper mInstance;

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * @param sequence 序列号
     * @param bean     动作, 标签集合/别名
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Any other action, including the default 0 of a new bean, is ignored.
        if (bean.action != ACTION_SET) {
            return;
        }
        if (bean.isAliasAction) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else {
            JPushInterface.setTags(context, sequence, bean.tags);
        }
    }

    public static class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        public void setAction(int action) {
            this.action = action;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
