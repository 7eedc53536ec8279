/*
 * Hosts the designer center screen: a radio group switches between a designer list fragment and a
 * design case fragment in one container, and the toolbar's right text shows a balance fetched on
 * every resume. The extras color_name and color_img are read in onCreate before the first tab is
 * selected, because selecting it builds the list fragment with those values. Tapping the balance
 * opens WalletRecordActivity.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.DesignerWalletEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.yolanda.nohttp.NoHttp;

//设计师中心
public class DesignerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    @Bind(R.id.rg_designer_check)
    RadioGroup radioGroup;
    @Bind(R.id.rb_designer_check_1)
    RadioButton rbMainCheck1;

    Fragment_designer fr1;
    Fragment_designer_scene fr2;
    private Fragment fragement;
    private FragmentTransaction transaction;

    @Bind(R.id.text_toolbor_right)
    TextView tv_money;

    private String color_name="";
    private String color_img="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        ButterKnife.bind(this);
        ShowTit("设计师中心");
        // Without extras both color fields stay empty strings; with extras, a missing key makes
        // getString return null.
        Bundle b=this.getIntent().getExtras();
        if(b!=null){
            color_name=b.getString("color_name");
            color_img=b.getString("color_img");
        }
        System.out.println("设计师列表222="+color_name);
        System.out.println("设计师列表222=="+color_img);
        // Kept empty until load_data fills it with the balance label.
        tv_money.setText("");
        tv_money.setTextSize(12);
        tv_money.setVisibility(View.VISIBLE);
        tv_money.setTextColor(getResources().getColor(R.color.zhutise));
        radioGroup.setOnCheckedChangeListener(this);
        // Must follow setOnCheckedChangeListener, because checking the first button fires
        // onCheckedChanged, which creates and shows the designer list.
        rbMainCheck1.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the balance refreshes after visiting other pages.
        load_data();
    }

    //去创意金页面
    @OnClick(R.id.text_toolbor_right)
    public void Clicked_recod(View view){
        startActivity(WalletRecordActivity.class);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each fragment is added once and afterwards only hidden or shown, so switching tabs keeps
        // its loaded pages instead of rebuilding it.
        transaction=getSupportFragmentManager().beginTransaction();
        if (fragement!=null){
            transaction.hide(fragement);
        }
        switch (radioGroup.getCheckedRadioButtonId()){

            case R.id.rb_designer_check_1:
            //设计师列表Fragment
                if (fr1==null){
                    fr1=Fragment_designer.instantiation(color_name,color_img);
                    transaction.add(R.id.fl_designer_fragment,fr1);
                }
                fragement=fr1;
                transaction.show(fragement);
                break;

            case R.id.rb_designer_check_2:
                //出过的设计案例的Fragment
                if (fr2==null){
                    fr2=Fragment_designer_scene.instantiation();
                    transaction.add(R.id.fl_designer_fragment,fr2);
                }
                fragement=fr2;
                transaction.show(fragement);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void load_data(){
        mRequest= NoHttp.createStringRequest("https://mall.example/api/designer/wallet", HttpIp.POST);
        getRequest(new CustomHttpListener<DesignerWalletEntity>(this,true,DesignerWalletEntity.class) {
            @Override
            public void doWork(DesignerWalletEntity entity, String response) {
                setText(R.id.text_toolbor_right,"创意金余额："+entity.getData().getBalance());
            }
        },false);
    }

}
