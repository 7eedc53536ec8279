/*
 * Connects UploadActivity to its layout. bind looks up the grid list and the single-image view and
 * stores them in the activity's fields. It routes clicks on the single image and on the commit
 * button to the activity's OnClick. unbind clears both fields.
 */
package com.mall.smzj.Setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so all three ids must exist there.
        target.rv_yjfk = finder.castView(finder.findRequiredView(source, R.id.recycle_yjfk, "field 'rv_yjfk'"), R.id.recycle_yjfk, "field 'rv_yjfk'");
        View view;
        view = finder.findRequiredView(source, R.id.image_one, "field 'iv_one' and method 'OnClick'");
        target.iv_one = finder.castView(view, R.id.image_one, "field 'iv_one'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv_yjfk = null;
        target.iv_one = null;
    }
}
