package com.mall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mall.smzj.R;

/**
 * Countdown for a code-request TextView. It stays unclickable while ticking and becomes clickable
 * again on finish.
 */
public class TimeCountUtil extends CountDownTimer {
  private Context mActivity;
  private TextView tv;

  /**
   * @param millisInFuture    The number of millis in the future from the call to
   *                          {@link #start()} until the countdown is done and {@link #onFinish()}
   *                          is called.
   * @param countDownInterval The interval along the way to receive
   *                          {@link #onTick(long)} callbacks.
   */
  public TimeCountUtil(Context activity, long millisInFuture, long countDownInterval, TextView textView) {

    super(millisInFuture, countDownInterval);
    mActivity = activity;
    tv = textView;
  }

  @SuppressLint({"NewApi", "ResourceAsColor"})
  @SuppressWarnings("deprecation")
  @Override
  public void onTick(long millisUntilFinished) {

    tv.setClickable(false);
    tv.setTextSize(14);
    // Integer division truncates, so 59,500 ms left shows "59s".
    tv.setText(millisUntilFinished / 1000 + "s");
    tv.setTextColor(mActivity.getResources().getColor(R.color.text));
  }

  @SuppressWarnings("deprecation")
  @SuppressLint({"NewApi", "ResourceAsColor"})
  @Override
  public void onFinish() {
    // Restores the colour and label, then re-enables clicks so a new request can start.
    tv.setTextColor(mActivity.getResources().getColor(R.color.zhutise));
    tv.setTextSize(14);
    tv.setText("获取验证码");
    tv.setClickable(true);
  }
}
