/*
 * Text view measured with its width spec for both dimensions, so an exact width yields an equal
 * height.
 */
package com.mall.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SquareTextView extends AppCompatTextView {
  public SquareTextView(Context context) {
    super(context);
  }

  public SquareTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Passing widthMeasureSpec twice ignores the height constraint from the parent.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
