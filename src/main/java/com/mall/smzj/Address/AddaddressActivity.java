/*
 * Lets the user create a new delivery address, or edit or delete an existing one, choosing the
 * region from a three-level province, city and area picker. onCreate picks the mode from whether
 * the launching intent carries extras and fills the form in edit mode. It then loads the region
 * tables from a bundled JSON asset through initJsonData and parseData. OnClick either validates
 * the form before commitAddress posts it, opens the picker, or confirms and then runs delAddress.
 * Both network paths share mRequest and getRequest from BaseActivity, and on success they show the
 * server message and go back after 500 ms.
 */
package com.mall.smzj.Address;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.model.AddressListEntity;
import com.mall.model.CityInfo;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.GetJsonDataUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AddaddressActivity extends BaseActivity {

    @Bind(R.id.edit_name)
    EditText ev_name;
    @Bind(R.id.edit_phone)
    EditText ev_phone;
    @Bind(R.id.edit_address)
    TextView ev_address;
    @Bind(R.id.edit_addressdetail)
    EditText ev_addressdetail;
    @Bind(R.id.switch_address)
    Switch aSwitch;
    @Bind(R.id.text_toolbor_right)
    TextView tv_delete;    //删除图标

    /**
     * Id of the address being edited, sent as addid on update and delete; it stays empty in add
     * mode.
     */
    private String addid = "";
    /**
     * True when the screen creates a new address; it decides which endpoint commitAddress posts to
     * and whether addid is sent.
     */
    private boolean isAdd = true;
    /**
     * Picker data in parallel layers: options1Items[i] is a province, options2Items[i][j] a city
     * name under it, and options3Items[i][j][k] an area name under that city. Indexes must line up
     * across all three for the picker callback to work.
     */
    private ArrayList<CityInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Any extras at all switch the screen to edit mode, and the code then expects an
        // addressInfo entry among them.
        isAdd = bundle == null;
        if (!isAdd) {
            ShowTit("修改地址");
            tv_delete.setText(getResources().getString(R.string.icon_del));
            tv_delete.setTextSize(20);
            setIconText(tv_delete);
            tv_delete.setVisibility(View.VISIBLE);

            AddressListEntity.DataBean entity = (AddressListEntity.DataBean) bundle.get("addressInfo");
            // Concatenating with an empty string stores the id as text, e.g. 15 becomes "15".
            addid = entity.getAddid() + "";

            ev_name.setText(entity.getName());
            ev_phone.setText(entity.getPhone());
            ev_address.setText(entity.getAddress());
            ev_addressdetail.setText(entity.getAddressdetail());
            // The default switch is on only when mark equals 1; commitAddress writes it back as 1
            // or 0.
            aSwitch.setChecked(entity.getMark() == 1);

        } else {
            ShowTit("添加地址");
            tv_delete.setVisibility(View.GONE);
        }
        // Region data is loaded in both modes, since the picker can be opened from either.
        initJsonData();
    }

    @OnClick({R.id.button_save_address, R.id.edit_address, R.id.text_toolbor_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_save_address:
                // Checks run in form order and stop at the first failure, using that field's hint
                // as the message. The phone number must also pass qbbUtils.checkPhone.
                if (TextUtils.isEmpty(ev_name.getText())) {
                    showToast(ev_name.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(ev_phone.getText())) {
                    showToast(ev_phone.getHint().toString());
                    return;
                }
                if (!qbbUtils.checkPhone(ev_phone.getText().toString())) {
                    showToast("手机号码格式不正确，请重新输入！");
                    return;
                }
                if (TextUtils.isEmpty(ev_address.getText())) {
                    showToast(ev_address.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(ev_addressdetail.getText())) {
                    showToast(ev_addressdetail.getHint().toString());
                    return;
                }
                commitAddress();
                break;
            case R.id.edit_address:
                showPickerView();
                break;
            case R.id.text_toolbor_right:
                final MaterialDialog dialog_delete = new MaterialDialog(AddaddressActivity.this);
                dialog_delete.content("确定要删除改地址吗？").btnText("取消", "确定").show();
                // The first listener belongs to the cancel button and only closes the dialog; the
                // second deletes, then closes.
                dialog_delete.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog_delete.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                delAddress();
                                dialog_delete.dismiss();
                            }
                        }
                );
                break;
        }
    }

    /**
     * 提交地址
     */
    private void commitAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", ev_name.getText().toString().trim());
        map.put("phone", ev_phone.getText().toString().trim());
        map.put("mark", aSwitch.isChecked() ? 1 : 0);
        map.put("address", ev_address.getText().toString().trim());
        map.put("addressdetail", ev_addressdetail.getText().toString().trim());

        // Add mode posts to the commit endpoint without addid. Edit mode adds addid and posts to
        // the update endpoint so the server knows which record to change.
        if (isAdd) {
            mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbbReceiptaddressCtr/commitQbbReceiptaddress", HttpIp.POST);
        } else {
            map.put("addid", addid);
            mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbbReceiptaddressCtr/updateQbbReceiptaddress", HttpIp.POST);
        }

        // RequestUtils.RequestParam turns the map into the JSON body; the values were trimmed
        // above, so surrounding spaces never reach the server.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                showToast(requestEntity.getMsg() + "");
                // Going back after 500 ms leaves the toast visible briefly. If this screen was
                // opened from AddressListActivity, that screen's onRestart then reloads its list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
        }, true);
    }

    /**
     * 删除地址
     */
    private void delAddress() {
        // Deletion sends only addid. It is reached only from the dialog's confirm button, whose
        // trigger view is shown only in edit mode, so addid has been set.
        Map<String, Object> map = new HashMap<>();
        map.put("addid", addid);

        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbbReceiptaddressCtr/deleteQbbReceiptaddress", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                showToast(requestEntity.getMsg() + "");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
        }, true);
    }

    /**
     * 地址选择器
     */
    private void showPickerView() {

        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three picker indexes select through the parallel lists. For example, 0, 1
                // and 2 give province 0's name, city 1 of that province and area 2 of that city,
                // joined with hyphens. A city without areas contributes an empty string, leaving a
                // trailing hyphen.
                ev_address.setText(options1Items.get(options1).getPickerViewText() + "-" +
                        options2Items.get(options1).get(option2) + "-" +
                        options3Items.get(options1).get(option2).get(options3));
            }
        })
                .setTitleText("选择收货省市区")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // setPicker needs the three lists in the aligned shape built by initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Flattens the parsed CityInfo objects into the picker's three layers. Each province adds one
     * list of city names to options2Items and one list of area lists to options3Items, keeping
     * indexes aligned with options1Items.
     */
    private void initJsonData() {
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String jsonData = jsonDataUtil.getJson(this, "province.json");//获取收货地址json串
        ArrayList<CityInfo> cityInfoBeen = parseData(jsonData);        //解析并加载进省市三维list
        options1Items = cityInfoBeen;
        for (int i = 0; i < cityInfoBeen.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> area_list = new ArrayList<>();
            for (int j = 0; j < cityInfoBeen.get(i).getCityList().size(); j++) {
                cityList.add(cityInfoBeen.get(i).getCityList().get(j).getName());
                ArrayList<String> areaList = new ArrayList<>();
                // A city with a null or empty area list gets a single empty entry. This keeps the
                // third column selectable and gives get(options3) in the picker callback an index
                // 0.
                if (cityInfoBeen.get(i).getCityList().get(j).getArea() == null || cityInfoBeen.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaList.add("");
                } else {
                    areaList.addAll(cityInfoBeen.get(i).getCityList().get(j).getArea());
                }
                area_list.add(areaList);
            }
            options2Items.add(cityList);
            options3Items.add(area_list);
        }
    }

    /**
     * Parses the JSON array element by element into CityInfo with Gson. Any exception is printed
     * and whatever was parsed before it is returned, so bad or missing data gives a partial or
     * empty list and picker rather than a crash.
     */
    public ArrayList<CityInfo> parseData(String jsonData) {
        ArrayList<CityInfo> cityInfoBeen = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                CityInfo cityInfo = gson.fromJson(jsonArray.optJSONObject(i).toString(), CityInfo.class);
                cityInfoBeen.add(cityInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityInfoBeen;
    }

}
