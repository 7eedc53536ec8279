/*
 * Offers the same category and scene-picture picker as a top-anchored dialog fragment, reporting
 * only a picture's url and id. onCreateDialog builds the view, wires both adapters and sends the
 * first scene query from the checked categories. It also schedules a one-second delayed check that
 * reports the first picture if results have arrived by then. Category taps re-query through
 * init_Scene, and picture taps report the tapped entry from two index-aligned lists that doWork
 * refills together.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.Adapter.YJMLAdapter;
import com.mall.base.BaseDialogFragment;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.MyListview;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Image2Ddialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {
    /**
     * Public and static, so the last request built by any instance is the one getRequest submits.
     */
    public static Request<String> mRequest;
    private Image2DPopHeadAdapter adapter_text;
    private YJMLAdapter adapter_image;
    private OnMaterialClickListener listener;
    private ArrayList<String> arrayList_url = new ArrayList<>();
    private ArrayList<Integer> arrayList_id = new ArrayList<>();
    private List<Image2DPopEntity.DataBean> beanList;
    /**
     * Comes only from the two-argument constructor; the no-argument one leaves it and beanList
     * null, and both are needed by onCreateDialog and the request code.
     */
    private Context context;

    public Image2Ddialog() {
    }

    @SuppressLint("ValidFragment")
    public Image2Ddialog(Context context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a toast naming this callback each time the view is created.
        ToastUtil.showToast("onViewCreated");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog itself and its inflater use getActivity(), while the adapters and requests
        // use the context passed to the constructor.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog2);
        ToastUtil.showToast("onCreateDialog");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_image2d, null);
        MyListview listView = (MyListview) view.findViewById(R.id.listview_image_2d);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_image_pop);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listView.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter_image = new YJMLAdapter(arrayList_url);
        recyclerView.setAdapter(adapter_image);
        adapter_image.setOnItemClickListener(this);
        // Marks position 0 as selected before any data has loaded, so the first picture appears
        // highlighted once the list fills.
        adapter_image.setClickPostion(0);
        final Handler handler = new Handler();
        // The delay runs from dialog creation, not from the response. If results arrive within
        // 1000 ms the first picture is reported once; a slower response fills the strip but
        // triggers no automatic report.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the scene list may not have arrived yet
                if (arrayList_id.isEmpty()) {
                    return;
                }
                int id = arrayList_id.get(0);
                String url = arrayList_url.get(0);
                // The listener must already be set at this point, since the call is made directly
                // without a check.
                listener.OnMaterialClickListener(url, id);
            }
        }, 1000);
        // The first query starts before setContentView, but its results are applied through the
        // adapters, so the order does not matter for display.
        init_Scene(getHeadCheckEntity());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击外部可消失
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // TOP gravity and match-parent width make the dialog span the top edge, matching the popup
        // variant.
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        adapter_image.setClickPostion(position);
        // The id and url lists are filled in one loop in doWork, so the same position picks a
        // matching pair.
        int id = arrayList_id.get(position);
        String url = arrayList_url.get(position);
        listener.OnMaterialClickListener(url, id);
    }


    @Override
    public void Image2DHeadClickListener(View headView) {
        // Re-queries on every category tap but never auto-reports; only a picture tap or the
        // delayed first-load check calls the listener.
        init_Scene(getHeadCheckEntity());
    }

    /**
     * Keeps only the checked category of groups 0 and 1, with the last checked item in a group
     * winning. The result is serialised with page 1 and 100 rows; a group with no checked or
     * non-blank id contributes an empty filter list.
     */
    private String getHeadCheckEntity() {
        Gson gson = new Gson();
        String top = "";
        String bottom = "";
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", "" + beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId());
                        top = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            } else if (i == 1) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", "" + beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId());
                        bottom = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            }
        }
        Image2DSceneRequestEntity entity = new Image2DSceneRequestEntity();
        entity.setPage(1);
        entity.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> andBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(top.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean bean = new Image2DSceneRequestEntity.CategoryIdAndBean();
            List<String> list_top = new ArrayList<>();
            list_top.add(top);
            bean.setCategoryIdOr(list_top);
            andBeanList.add(bean);
        }
        entity.setCategoryIdAnd(andBeanList);
        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> andBeantwoList = new ArrayList<>();
        if (!TextUtils.isEmpty(bottom.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean andtwoBean = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            List<String> list_bottom = new ArrayList<>();
            list_bottom.add(bottom);
            andtwoBean.setCategoryIdOr(list_bottom);
            andBeantwoList.add(andtwoBean);
        }
        entity.setCategoryIdAndtwo(andBeantwoList);
        return gson.toJson(entity);
    }


    //获取2D场景数据
    private void init_Scene(String requestBody) {
        mRequest = NoHttp.createStringRequest("https://mall-server.example/shop/qbb_2D/selectScene2DByCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(requestBody);
        getRequest(new CustomHttpListener<Image2DSceneEntity>(context, true, Image2DSceneEntity.class) {
            @Override
            public void doWork(Image2DSceneEntity entity, String code) {
                arrayList_url.clear();
                arrayList_id.clear();
                // An empty rows list leaves both lists empty, which also makes the delayed
                // first-load check return without reporting.
                for (Image2DSceneEntity.DataBean.PageinfoBean.RowsBean bean : entity.getData().getPageinfo().getRows()) {
                    arrayList_url.add(bean.getPictureUrl());
                    arrayList_id.add(bean.getPictureid());
                }
                adapter_image.setNewData(arrayList_url);
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }


    public interface OnMaterialClickListener {
        /**
         * Gets the picture's url and id; unlike the popup variant, no name is passed.
         */
        void OnMaterialClickListener(String url, int id);
    }

    public <T> void getRequest(CustomHttpListener<T> httpListener, boolean isShowDialog) {
        // Sends whatever mRequest currently holds, so init_Scene must build it first, as it does
        // right before each call.
        CallServer.getRequestInstance().add(context, mRequest, httpListener, isShowDialog);
    }


}
