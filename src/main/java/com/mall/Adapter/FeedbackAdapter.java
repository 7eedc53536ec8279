/*
 * Shows a list of image URIs as square thumbnails, each with a visible clear button. Tapping that
 * button reports the tapped view and the row's position to the listener registered through
 * setOnItemClearnClickListener, and that listener has to be set before any tap.
 */
package com.mall.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.smzj.R;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {
    private ImageClearnClickListener listener;
    private int width;

    /**
     * width is the side length in pixels used for both the width and the height of every
     * thumbnail.
     */
    public FeedbackAdapter(int width, List data) {
        super(R.layout.item_image_yjfk, data);
        this.width = width;

    }

    @Override
    protected void convert(final BaseMyViewHolder viewHolder, String item) {
        viewHolder.setWidth_height(R.id.image_item, width, width).setImageURI(R.id.image_item, item, 6)
                .setVisibility(R.id.image_clearn, true);
        viewHolder.setOnClickListener(R.id.image_clearn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens rather than captured at bind
                // time, so the reported index reflects rows removed or inserted since the row was
                // bound.
                listener.ImageClearnClickListener(v, viewHolder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClearnClickListener(ImageClearnClickListener radioListener) {
        this.listener = radioListener;
    }


    public interface ImageClearnClickListener {
        void ImageClearnClickListener(View child, int pos);
    }
}
