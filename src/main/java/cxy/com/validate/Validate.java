/*
 * Reflection-driven form checks: reg turns each annotated field of a target into an AttrBean
 * holding the field's current view and its rule beans, sorts them, and stores the list in a static
 * map under the target; check reads that list and tests each view's text. Calling check on a
 * target that was never registered, or was unregistered, gets null from the map and throws
 * NullPointerException.
 */
package cxy.com.validate;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cxy.com.validate.annotation.Index;
import cxy.com.validate.annotation.Money;
import cxy.com.validate.annotation.NotNull;
import cxy.com.validate.annotation.Password1;
import cxy.com.validate.annotation.Password2;
import cxy.com.validate.annotation.Shield;
import cxy.com.validate.bean.AttrBean;
import cxy.com.validate.bean.Basebean;
import cxy.com.validate.bean.MoneyBean;
import cxy.com.validate.bean.NotNullBean;
import cxy.com.validate.bean.PasswordBean;
import cxy.com.validate.utils.MoneyInputFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 按注解校验页面中的输入控件：reg登记（在绑定控件之后），check校验，unreg注销。
 * 有@Index的控件按序号先校验，其余按声明顺序；每个控件依次校验NotNull、Money、Password1/2，
 * 第一个未通过的规则交给IValidateResult.onValidateError，全部通过时onValidateSuccess。
 */
public class Validate {
    /**
     * Keyed by the target object itself, so each entry keeps that object and its views reachable
     * until unreg removes it.
     */
    private static Map<Object, List<AttrBean>> targets = new HashMap<>();

    public static void reg(Object target) {
        List<AttrBean> attrs = new ArrayList<>();
        // getDeclaredFields sees only fields declared by the target's own class, not inherited
        // ones.
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Shield.class)) {
                continue;
            }
            LinkedList<Basebean> annos = new LinkedList<>();
            NotNull notNull = field.getAnnotation(NotNull.class);
            if (notNull != null) {
                NotNullBean bean = new NotNullBean();
                bean.type = "NotNull";
                bean.msg = notNull.msg();
                annos.add(bean);
            }
            Money money = field.getAnnotation(Money.class);
            if (money != null) {
                MoneyBean bean = new MoneyBean();
                bean.type = "Money";
                bean.msg = money.msg();
                bean.keep = money.keey();
                annos.add(bean);
            }
            if (field.isAnnotationPresent(Password1.class)) {
                PasswordBean bean = new PasswordBean();
                bean.type = "Password1";
                annos.add(bean);
            }
            Password2 password2 = field.getAnnotation(Password2.class);
            if (password2 != null) {
                PasswordBean bean = new PasswordBean();
                bean.type = "Password2";
                bean.msg = password2.msg();
                annos.add(bean);
            }
            // A field that carries only @Index, or no rule annotation at all, is not registered.
            if (annos.isEmpty()) {
                continue;
            }
            AttrBean attr = new AttrBean();
            attr.name = field.getName();
            Index index = field.getAnnotation(Index.class);
            attr.index = index == null ? null : index.value();
            attr.annos = annos;
            try {
                field.setAccessible(true);
                // The view reference is read once here, so the field must already be assigned; a
                // view assigned to the field later is not seen by check.
                attr.view = field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            attr.isEt = attr.view instanceof EditText;
            if (attr.isEt && money != null) {
                InputFilter[] filters = ((EditText) attr.view).getFilters();//保留已有的过滤器（如最大长度）
                // The array grows by one slot so existing filters stay in front of the new
                // MoneyInputFilter; registering the same target again appends another one.
                filters = Arrays.copyOf(filters, filters.length + 1);
                filters[filters.length - 1] = new MoneyInputFilter(money.keey());
                ((EditText) attr.view).setFilters(filters);
            }
            attrs.add(attr);
        }
        Collections.sort(attrs, new Comparator<AttrBean>() {
            @Override
            public int compare(AttrBean a, AttrBean b) {
                if (a.index == null || b.index == null) {
                    // Indexed fields come first in ascending order and unindexed ones after;
                    // Collections.sort is stable, so unindexed fields keep the order
                    // getDeclaredFields gave. Indexes 2, none, 1 sort to 1, 2, none.
                    return a.index == null ? (b.index == null ? 0 : 1) : -1;
                }
                return a.index.compareTo(b.index);
            }
        });
        targets.put(target, attrs);
    }

    public static void unreg(Object target) {
        targets.remove(target);
    }

    public static void check(Object target, IValidateResult result) {
        // Holds the text of the last Password1 field passed so far; a Password2 field sorted
        // before its Password1 compares against null and fails.
        String password = null;
        for (AttrBean attr : targets.get(target)) {
            // Every registered field must hold a TextView (an EditText included), or this cast
            // throws ClassCastException.
            TextView view = (TextView) attr.view;
            String text = view.getText().toString();
            for (Basebean bean : attr.annos) {
                String error = null;
                switch (bean.type) {
                    case "NotNull":
                        if (TextUtils.isEmpty(text)) {
                            error = bean.msg;
                        }
                        break;
                    case "Money":
                        // Empty text is left to NotNull. With keep 2, "12", "12." and "12.5" pass,
                        // while "12.345" and ".5" fail.
                        if (!TextUtils.isEmpty(text) && !text.matches("\\d+(\\.\\d{0," + ((MoneyBean) bean).keep + "})?")) {
                            error = bean.msg;
                        }
                        break;
                    case "Password1":
                        password = text;
                        break;
                    case "Password2":
                        if (!text.equals(password)) {
                            error = ((PasswordBean) bean).msg;
                        }
                        break;
                }
                if (error != null) {
                    result.onValidateError(error, view);
                    return;
                }
            }
        }
        result.onValidateSuccess();
    }
}
