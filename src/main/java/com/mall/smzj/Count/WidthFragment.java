/*
 * Shows the second mode's cloth results from width and height: five values derived from width /
 * 0.8 and from an even count computed from the width, or placeholder text when both inputs are
 * zero.
 */
package com.mall.smzj.Count;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mall.base.BaseFragment;
import com.mall.smzj.R;
import com.mall.utils.DoubleUtil;

public class WidthFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_cloth_width,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    public void UpDateWidthAndHeight(double width,double height){
        // Base count for the first three results; e.g. width 2.4 gives 3.0, so 3.0 × 1.8 = 5.4 and
        // 3.0 × 1.7 + 3.6 = 8.7.
        double num_sp=width/0.8;
        // Placeholders need both values to be zero; a zero width with a height typed still goes
        // through the calculation.
        if (width==0&&height==0){
            setText(R.id.text_width_sp_geshu,"计算值");
            setText(R.id.text_width_sp_yongliao,"计算值");
            setText(R.id.text_width_hb_yongliao,"计算值");
            setText(R.id.text_width_fs,"计算值(取整)");
            setText(R.id.text_width_yongliao,"计算值(取整)");
        }else {
            try {
                setText(R.id.text_width_sp_geshu,""+ DoubleUtil.Double2Decimal(num_sp));
                setText(R.id.text_width_sp_yongliao,DoubleUtil.Double2Decimal(num_sp*1.8));
                setText(R.id.text_width_hb_yongliao,DoubleUtil.Double2Decimal(num_sp*1.7+3.6));
                // width × 2 / 2.8 is handed to DoubleToEvenNum for an int count, e.g. width 2.8
                // gives 2.0 before conversion; the last amount multiplies that count by the height
                // plus 0.3.
                int fs= DoubleUtil.DoubleToEvenNum(width*2/2.8);
                setText(R.id.text_width_fs,""+fs);
                setText(R.id.text_width_yongliao,DoubleUtil.Double2Decimal(fs*(height+0.3)));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
