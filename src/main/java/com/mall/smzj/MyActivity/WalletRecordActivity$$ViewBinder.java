/*
 * Binds WalletRecordActivity's record list view to its recyclerView field by id, and sets the
 * field back to null on unbind.
 */
package com.mall.smzj.MyActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class WalletRecordActivity$$ViewBinder<T extends WalletRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_record, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_record, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
