/*
 * Binds the activity's recyclerView field to the view with id recycle_img when bind runs, and sets
 * the field back to null in unbind so the activity stops holding that view.
 */
package com.mall.smzj.Color;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class ColorResultShowImgActivity$$ViewBinder<T extends ColorResultShowImgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle_img, "field 'recyclerView'"), R.id.recycle_img, "field 'recyclerView'");

    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
