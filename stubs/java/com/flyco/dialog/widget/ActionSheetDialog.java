/*
 * Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog), which no registry serves: a sheet
 * at the bottom of the screen with an optional title, a list of items (clicks go to OnOperItemClickL) and
 * a cancel button that dismisses it.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    private final String[] mItems;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private float mTitleTextSize_SP = 17.5f;
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private ListView mLv;
    private TextView mTvCancel;

    /** animateView: the view behind to animate along, unused here. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
        mTitle = "提示";
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float titleTextSize_SP) {
        mTitleTextSize_SP = titleTextSize_SP;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private GradientDrawable card() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(5));
        return bg;
    }

    @Override
    protected View onCreateView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp2px(10), 0, dp2px(10), dp2px(10));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(card());
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTvTitle.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        sheet.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLv = new ListView(context);
        mLv.setDivider(new android.graphics.drawable.ColorDrawable(Color.parseColor("#DDDDDD")));
        mLv.setDividerHeight(1);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvCancel = new TextView(context);
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setTextSize(17.5f);
        mTvCancel.setText("取消");
        mTvCancel.setBackground(card());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        lp.topMargin = dp2px(7);
        root.addView(mTvCancel, lp);
        return root;
    }

    @Override
    protected void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(mTitleTextSize_SP);
        mTvCancel.setTextColor(mCancelTextColor);
        mLv.setAdapter(new ArrayAdapter<String>(getContext(), 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(17.5f);
                    tv.setMinHeight(dp2px(48));
                }
                tv.setTextColor(mItemTextColor);
                tv.setText(getItem(position));
                return tv;
            }
        });
    }

    @Override
    protected float widthScale() {
        return 1f;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }
}
