/*
 * Computes cloth amounts from a typed width and an optional height, in one of two modes picked by
 * two checkboxes that act as a radio pair. Each mode has its own fragment in a single container.
 * switchFragment hides the current fragment and adds or shows the chosen one, while mFragment
 * tracks which one is visible. Every text change in either input goes through update_sum, which
 * parses both values and hands them to the fragment of the checked mode. Validation rules are
 * registered on creation and unregistered on destroy.
 */
package com.mall.smzj.Count;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import cxy.com.validate.Validate;
import cxy.com.validate.annotation.Index;
import cxy.com.validate.annotation.Money;

public class ClothCountActivity extends BaseActivity implements TextWatcher{

    @Bind(R.id.check_01)
    CheckBox check01;
    @Bind(R.id.check_02)
    CheckBox check02;
    @Index(1)
    @Money(keey = 2, msg = "最多为2位小数")
    @Bind(R.id.head_edit_width)
    EditText ev_width;
    @Money(keey = 2, msg = "最多为2位小数")
    @Bind(R.id.head_edit_height)
    EditText ev_height;

    /**
     * Placeholder that is never added; it only gives switchFragment a current fragment to compare
     * against and hide before the first real one is shown.
     */
    private Fragment mFragment = new Fragment();

    private HeightFragment fragment_height;
    private WidthFragment fragment_width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloth_count);
        ButterKnife.bind(this);
        ShowTit("布料计算");
        Validate.reg(this);
        // Opens in the width-only mode, so the height input row is hidden.
        check01.setChecked(true);
        check02.setChecked(false);
        setVisibility(R.id.linear_head_height,false);
        if (fragment_height==null)
            fragment_height=new HeightFragment();
        switchFragment(fragment_height);
        ev_width.addTextChangedListener(this);
        ev_height.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        update_sum();
    }

    private void update_sum(){
        // Empty inputs stay 0, which both fragments treat as no value and answer with placeholder
        // text.
        double width=0,height=0;
        try {
            if (!TextUtils.isEmpty(ev_width.getText().toString()))
                width=Double.valueOf(ev_width.getText().toString());
            if (!TextUtils.isEmpty(ev_height.getText().toString()))
                height=Double.valueOf(ev_height.getText().toString());
        } catch (NumberFormatException e) {
            //还不是数字（如只剩小数点），按0计算
        }
        // fragment_height is created in onCreate, and fragment_width is created in the same click
        // that checks check02, so whichever branch runs has its fragment set; with neither box
        // checked nothing updates.
        if (check01.isChecked())
            fragment_height.UpDateWidth(width);
        else if (check02.isChecked())
            fragment_width.UpDateWidthAndHeight(width,height);
    }

    @OnClick({R.id.check_01,R.id.check_02})
    public void OnClick(View v){
        // Sets both boxes by hand so exactly one stays checked, even when the tap just unchecked
        // the box that was already on.
        switch (v.getId()){
            case R.id.check_01:
                check01.setChecked(true);
                check02.setChecked(false);
                setVisibility(R.id.linear_head_height,false);
                if (fragment_height==null)
                    fragment_height=new HeightFragment();
                switchFragment(fragment_height);
                break;
            case R.id.check_02:
                check01.setChecked(false);
                check02.setChecked(true);
                // The second mode uses the height, so its input row is shown.
                setVisibility(R.id.linear_head_height,true);
                if (fragment_width==null)
                    fragment_width=new WidthFragment();
                switchFragment(fragment_width);
                break;
        }
    }

    private void switchFragment(Fragment fragment){
        // Choosing the mode that is already on screen does nothing.
        if (fragment != mFragment){
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction
                        .hide(mFragment)
                        .add(R.id.cloth_fragment, fragment)
                        .commit();
                // The add is committed asynchronously, so the new fragment's views are not ready
                // yet; the recalculation waits 500 ms instead of running now.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {//已离开本页
                            return;
                        }
                        // Recalculates only if a width was typed before the switch; otherwise the
                        // new fragment keeps its layout's initial text.
                        if (!TextUtils.isEmpty(ev_width.getText()))
                            update_sum();
                    }
                },500);
            } else {
                transaction
                        .hide(mFragment)
                        .show(fragment)
                        .commit();
                // An already-added fragment has its views, so its results are refreshed at once.
                update_sum();
            }
            // Recorded after the commit so the next switch hides this fragment.
            mFragment = fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Validate.unreg(this);
    }
}
