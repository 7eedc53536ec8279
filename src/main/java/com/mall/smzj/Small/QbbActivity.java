/*
 * Shows a vertical scrolling list of 80 generated test strings. onCreate sets the layout, binds
 * views so that recyclerView is filled, builds the data, and then gives it to QbbAdapter with a
 * vertical LinearLayoutManager.
 */
package com.mall.smzj.Small;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.Adapter.QbbAdapter;
import com.mall.smzj.R;

import java.util.ArrayList;
import java.util.List;

public class QbbActivity extends AppCompatActivity {
    private QbbAdapter mAdapter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbb);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; recyclerView is null until then.
        ButterKnife.bind(this);
        List<String> mDatas = new ArrayList<>();
        // Produces items numbered 0 through 79.
        for (int i = 0; i < 80; i++) {
            mDatas.add("这是第" + i + "个测试");
        }

        mAdapter = new QbbAdapter(mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }
}
