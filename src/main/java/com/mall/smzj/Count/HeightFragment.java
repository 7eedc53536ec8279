/*
 * Shows the width-only mode's cloth results. UpDateWidth derives five amounts from one width and
 * writes them into text views of the fragment's layout, or writes placeholder text in all five
 * when the width is zero.
 */
package com.mall.smzj.Count;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseFragment;
import com.mall.smzj.R;
import com.mall.utils.DoubleCalculationUtil;
import com.mall.utils.DoubleUtil;

public class HeightFragment extends BaseFragment {

    @Bind(R.id.text_sp_geshu)
    TextView tv_sp_num;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_cloth_height,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Divides the width by 0.7 for the base count and derives the rest from it; e.g. width 1.4
     * gives 2.0, then 2.0 / 1.3 to two places is 1.54, 2.0 × 1.5 + 1.5 = 4.5, 1.4 × 2 = 2.8 and
     * 1.4 × 2.5 = 3.5, before formatting.
     */
    public void UpDateWidth(double width){
        double height_sp=width/0.7;
        // Zero, which update_sum sends for empty or unparseable input, resets every result to
        // placeholder text.
        if (width!=0){
            try {
                setText(R.id.text_sp_yongliao, DoubleUtil.Double2Decimal(DoubleCalculationUtil.div(height_sp,1.3,2)));
                setText(R.id.text_sp_geshu,DoubleUtil.Double2Decimal(height_sp));
                setText(R.id.text_hb_yongliao,DoubleUtil.Double2Decimal(height_sp*1.5+1.5));
                setText(R.id.text_2b_yongliao,DoubleUtil.Double2Decimal(width*2));
                setText(R.id.text_2_5b_yongliao,DoubleUtil.Double2Decimal(width*2.5));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else {
            setText(R.id.text_sp_yongliao, "计算值");
            setText(R.id.text_sp_geshu,"计算值");
            setText(R.id.text_hb_yongliao,"计算值");
            setText(R.id.text_2b_yongliao,"计算值");
            setText(R.id.text_2_5b_yongliao,"计算值");
        }
    }
}
