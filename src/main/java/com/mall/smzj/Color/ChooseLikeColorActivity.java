/*
 * Runs the first step of the color analysis: the user picks ten favourite colors from an
 * eight-column grid read from the list_color.json asset, and the chosen names go to
 * ChooseNoLikeColorActivity. list_like always holds ten slot entries, and a slot counts as empty
 * when its name is empty, in which case it carries the placeholder value 989898. Tapping an
 * unchecked color fills the first empty slot and checks that color, and tapping a slot empties it
 * and unchecks colors with the same name. Click_next moves on only when all ten slots are filled.
 */
package com.mall.smzj.Color;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.ColorAdapter;
import com.mall.Adapter.ColorLikeListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ColorEntity;
import com.mall.model.ColorItemEntity;
import com.mall.smzj.R;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGridView;
import com.mall.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChooseLikeColorActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_color)
    RecyclerView recyclerView;
    private ColorAdapter adapter = new ColorAdapter(null);
    private List<ColorItemEntity> list_all = new ArrayList<>();

    @Bind(R.id.gridview_choose)
    MyGridView gridView;
    /**
     * The ten slots are created in onCreate, and afterwards their fields are only edited in place
     * and entries are never added or removed, so the size check in onItemClick holds.
     */
    private List<ColorItemEntity> list_like = new ArrayList<>();
    private ColorLikeListAdapter adapter_like = new ColorLikeListAdapter(ChooseLikeColorActivity.this, R.layout.item_color, list_like);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_like_color);
        ButterKnife.bind(this);
        ShowTit("色彩分析");

        //默认填充空位
        for (int i = 0; i < 10; i++) {
            // An empty name is what marks a slot as free for both onItemClick and Click_next.
            ColorItemEntity entity = new ColorItemEntity();
            entity.setName("");
            entity.setValue("989898");
            entity.setCheck(false);
            list_like.add(entity);
        }
        gridView.setAdapter(adapter_like);
        gridView.setOnItemClickListener(this);


        String color_json = FileUtil.getAssetsContent("list_color.json", ChooseLikeColorActivity.this);
        ColorEntity entityAll = new Gson().fromJson(color_json, ColorEntity.class);
        list_all = entityAll.getEntityList();
        Random random = new Random();
        for (ColorItemEntity entity : list_all) {
            // nextInt(5) gives a scroll of 0 to 4. For rotation, Math.random()*30 lies in [0, 30),
            // the cast truncates it to 0..29, and subtracting 20 gives -20..9, e.g. 0.5 → 15 → -5.
            int scroll = random.nextInt(5);
            int rotation = (int) (Math.random() * 30) - 20;
            entity.setScroll(scroll);
            entity.setRotation(rotation);
        }
        //原因 默认内容改变的item菊花闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Eight colors per row.
        recyclerView.setLayoutManager(new GridLayoutManager(ChooseLikeColorActivity.this, 8));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list_all);
        // BaseQuickAdapter shows this view in place of the items when the color list is empty, for
        // example when the asset holds no entries.
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) emptyView.findViewById(R.id.empty_title)).setText("没有找到色彩信息");
        ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_foot_nodata);
        adapter.setEmptyView(emptyView);
        // Registers the BaseQuickAdapter overload, so color taps and slot taps reach different
        // onItemClick methods.
        adapter.setOnItemClickListener(this);


    }

    /**
     * Handles a tap on a color by copying its name and value into the first slot whose name is
     * empty, e.g. with slots 0–2 filled, an unchecked color fills slot 3 and is checked. If all
     * ten slots are full the loop finds nothing, so the color stays unchecked and no slot changes.
     * A tap on an already checked color only redraws it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final String name = this.adapter.getData().get(position).getName();
        final String color = this.adapter.getData().get(position).getValue();
        // list_like never changes size, so in practice only the checked flag decides.
        if (list_like.size() == 10 && !this.adapter.getData().get(position).isCheck()) {    //之前没有选中才走下面的逻辑
            for (ColorItemEntity likeItemEntity : list_like) {
                if (TextUtils.isEmpty(likeItemEntity.getName())) {
                    likeItemEntity.setName(name);
                    likeItemEntity.setValue(color);
                    this.adapter.getData().get(position).setCheck(true);
                    break;
                }
            }
            adapter_like.setDataList(list_like);
            //这 notifyDataSetChanged 刷新全部
            adapter_like.notifyDataSetChanged();
        }
        //刷新点击的条目
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Handles a tap on a slot: colors whose name equals the slot's are unchecked, then the slot
     * returns to the placeholder. Tapping an empty slot matches only colors with an empty name, so
     * it normally just resets the slot again. Freed slots keep their place, so the next pick fills
     * the lowest gap first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //也要把初始化所有的之间的选中状态改变成初始状态
        for (ColorItemEntity allColorItemEntity : adapter.getData()) {//查找到全部的
            if (list_like.get(position).getName().equals(allColorItemEntity.getName())) {
                allColorItemEntity.setCheck(false);
            }
        }
        // A full refresh, because any number of color cells may have changed.
        adapter.notifyDataSetChanged();
        list_like.get(position).setName("");
        list_like.get(position).setValue("989898");
        list_like.get(position).setCheck(false);
        adapter_like.notifyDataSetChanged();

    }

    /**
     * Collects names in slot order; the first empty slot stops with a toast and nothing is
     * started.
     */
    @OnClick(R.id.button_next)
    public void Click_next(View view) {

        ArrayList<String> name_list = new ArrayList<>();
        for (ColorItemEntity entity : list_like) {
            if (TextUtils.isEmpty(entity.getName())) {
                ToastUtil.showToast("请选择喜欢的10中颜色");
                return;
            }
            name_list.add(entity.getName());
        }
        Bundle bundle = new Bundle();
        // Stored under "like", the key ChooseNoLikeColorActivity reads with
        // getStringArrayListExtra.
        bundle.putStringArrayList("like", name_list);
        startActivity(ChooseNoLikeColorActivity.class, bundle);

    }

}
