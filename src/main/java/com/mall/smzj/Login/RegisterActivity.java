/*
 * Registration screen: it collects name, phone, SMS code, the password twice, a city and an
 * invitation code, then posts them to the register endpoint. onCreate binds the views and loads a
 * province/city/area list from an assets JSON into three parallel lists, which the city picker
 * later reads by the same indices. Requesting a code validates the phone and starts a countdown on
 * the button after the server answers. After a successful registration, the returned alias and
 * tags go to TagAliasOperatorHelper and the screen closes half a second later. Both requests use
 * the inherited mRequest field, so each handler builds it immediately before calling getRequest.
 */
package com.mall.smzj.Login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.model.CityInfo;
import com.mall.model.RegisterEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Web.WebViewActivity;
import com.mall.utils.GetJsonDataUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.TimeCountUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.push.TagAliasOperatorHelper;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.toolbar_item)
    Toolbar toolbarItem;

    @Bind(R.id.username)
    EditText name;

    @Bind(R.id.phone)
    EditText phone;

    @Bind(R.id.code)
    EditText code;

    @Bind(R.id.tv_click_getyzm)
    TextView tv_getyzm;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.again_password)
    EditText again_password;

    @Bind(R.id.invitationcode)
    EditText invitationcode;

    @Bind(R.id.check_register)
    CheckBox check_register;

    /**
     * Filled with the picker's selection; its text is sent to the server as the address.
     */
    @Bind(R.id.click_choose_city)
    EditText et_city;

    /**
     * Opens the three-level picker over the lists that initJsonData built in onCreate.
     */
    @OnClick(R.id.click_choose_city)
    public void Clicked_choose_city(View v){
        showPickerView();
    }

    /**
     * Passes the page address and title to WebViewActivity in a Bundle under the keys load_url and
     * load_url_title.
     */
    @OnClick(R.id.text_user_xieyi)
    public void Clicked_user_xieyi(View v){
        Bundle bundle = new Bundle();
        bundle.putString("load_url","https://mall.example/app/aboutus/UserAgreement.html");
        bundle.putString("load_url_title","用户协议");
        startActivity(WebViewActivity.class,bundle);
    }

    /**
     * Same pattern as Clicked_user_xieyi, with a different page and title.
     */
    @OnClick(R.id.text_user_yinsi)
    public void Clicked_user_yinsi(View v){
        Bundle bundle = new Bundle();
        bundle.putString("load_url","https://mall.example/app/aboutus/UserPrivacyPolicy.html");
        bundle.putString("load_url_title","隐私协议");
        startActivity(WebViewActivity.class,bundle);
    }

    /**
     * Validates the phone before asking the server to send an SMS. An empty field, or a number
     * that qbbUtils.checkPhone rejects, shows a toast and returns without making any request.
     */
    @OnClick(R.id.tv_click_getyzm)
    public void Clicked_getYZM(View v){
        if (TextUtils.isEmpty(phone.getText())){
            showToast("请输入手机号码");
            return;
        }else {
            if (!qbbUtils.checkPhone(phone.getText().toString())){
                showToast("手机号码格式不正确，请重新输入！");
                return;
            }
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qsCtr/sendSms", HttpIp.POST);
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("phone",phone.getText().toString());
        mParam.put("status","1");
        // The parameter map goes through RequestUtils.RequestParam and becomes the request's JSON
        // body.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mParam));
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String status) {
                showToast(requestEntity.getMsg());
                // The countdown starts only inside doWork, after a response has been handled. It
                // runs for 60000 ms with a 1000 ms interval and drives tv_getyzm.
                new TimeCountUtil(RegisterActivity.this,60000,1000,tv_getyzm).start();
            }
        },true);;
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing that field's hint
     * or a fixed message as a toast. The request is sent only after every check passes, including
     * the agreement checkbox.
     */
    @OnClick(R.id.button_register)
    public void Clicked_register(View v){
        if (TextUtils.isEmpty(name.getText())){
            // The hint doubles as the error text, so each field checked this way needs a hint in
            // the layout, or toString is called on null.
            showToast(name.getHint().toString());
            return;
        }else {
            if (!qbbUtils.checkNameChese(name.getText().toString())){
                showToast("姓名格式不正确，请重新输入！");
                return;
            }
        }
        if (TextUtils.isEmpty(phone.getText())){
            showToast(phone.getHint().toString());
            return;
        }else {
            if (!qbbUtils.checkPhone(phone.getText().toString())){
                showToast("手机号码格式不正确，请重新输入！");
                return;
            }
        }
        if (TextUtils.isEmpty(code.getText())){
            showToast(code.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(password.getText())){
            showToast(password.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(again_password.getText())){
            showToast(again_password.getHint().toString());
            return;
        }
        // Compares the raw texts before any trimming, so "1234" and "1234 " count as different
        // here.
        if (!TextUtils.equals(password.getText(),again_password.getText())){
            showToast("输入密码不一致，请重新输入！");
            return;
        }
        if (TextUtils.isEmpty(et_city.getText())){
            showToast(et_city.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(invitationcode.getText())){
            showToast(invitationcode.getHint().toString());
            return;
        }
        if (!check_register.isChecked()){
            showToast("请先阅读并同意协议");
            return;
        }

        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/register", HttpIp.POST);
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("name",name.getText().toString().trim());
        mParam.put("password",password.getText().toString().trim());
        mParam.put("phone",phone.getText().toString().trim());
        mParam.put("code",code.getText().toString().trim());
        mParam.put("address",et_city.getText().toString().trim());
        // addressdetail is always sent empty; the picked city text travels in address.
        mParam.put("addressdetail","");
        mParam.put("invitationcode",invitationcode.getText().toString().trim());
        mParam.put("logindevice","android");
        // Read from preferences under the key registrationId; this screen never writes that key.
        mParam.put("registrationid", PreferencesUtils.getString(this,"registrationId"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mParam));
        // doWork runs on a successful response. It shows the server message, registers the push
        // alias and tags, and then leaves the screen.
        getRequest(new CustomHttpListener<RegisterEntity>(this,true,RegisterEntity.class) {
            @Override
            public void doWork(RegisterEntity loginEntity, String status) {
                ToastUtil.showToast(loginEntity.getMsg());
                String alias = loginEntity.getData().getAlias();
                // The HashSet drops duplicate tag names, so two entries with the same name become
                // one tag.
                Set<String> add_tag = new HashSet<>();
                List<RegisterEntity.DataBean.QbbTagsBean> list = loginEntity.getData().getQbbTags();
                for (RegisterEntity.DataBean.QbbTagsBean bean:list) {
                    add_tag.add(bean.getTagname());
                }

                // The alias call uses sequence number 1 and the tag call uses 2. Each call is
                // skipped when its data is empty: an empty alias or no tag names.
                if (!TextUtils.isEmpty(alias)){
                    //设置别名
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);//设置-动作
                    tagAliasBean.setAliasAction(true);//表示是别名操作，false操作标签
                    tagAliasBean.setAlias(alias);//设置-名称
                    //动作, 序列号, 标签集合/别名．
                    TagAliasOperatorHelper.getInstance().handleAction(RegisterActivity.this, 1,tagAliasBean);
                }

                if (add_tag.size() > 0){
                    //设置标签
                    TagAliasOperatorHelper.TagAliasBean allBean = new TagAliasOperatorHelper.TagAliasBean();
                    allBean.setAction(TagAliasOperatorHelper.ACTION_SET);//设置-动作
                    allBean.setAliasAction(false);//表示是别名操作，false操作标签
                    allBean.setTags(add_tag);//设置-名称
                    //动作, 序列号, 标签集合/别名．
                    TagAliasOperatorHelper.getInstance().handleAction(RegisterActivity.this, 2,allBean);
                }



                // onBackPressed is posted to run 500 ms later instead of immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                },500);
            }
        },true);;
    }

    /**
     * ButterKnife.bind must follow setContentView so the required views exist. initJsonData runs
     * here so the picker lists are filled before any click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        ShowTit("注册");
        initJsonData();
    }

    /**
     * Parallel picker data: options2Items.get(p) holds province p's city names, and
     * options3Items.get(p).get(c) holds the areas of city c. Any index triple the picker returns
     * therefore addresses all three lists.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds a new picker on each call. onOptionsSelect joins the three selected texts with
     * hyphens: indices (0,1,2) give province 0's text, then city 1's name, then area 2's name. A
     * city with no areas holds a single empty string, so its result ends in a trailing hyphen.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);
                et_city.setText(tx);
            }
        })
        .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        //三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs once from onCreate. It replaces options1Items with the parsed list but appends to
     * options2Items and options3Items, one entry per province in the same order.
     */
    private void initJsonData() {//解析数据
        //获取assets目录下的json文件数据
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");

        //用Gson转成实体
        ArrayList<CityInfo> jsonBean = parseData(JsonData);

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String >> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c< jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Parses the JSON array element by element with Gson. Any exception stops the loop and is only
     * printed, so the method returns the entries parsed so far, possibly an empty list, and never
     * null.
     */
    public ArrayList<CityInfo> parseData(String result) {//Gson 解析
        ArrayList<CityInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject yields null for an element that is not an object; calling toString
                // on it throws, and the catch below handles it.
                CityInfo entity = gson.fromJson(data.optJSONObject(i).toString(), CityInfo.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
