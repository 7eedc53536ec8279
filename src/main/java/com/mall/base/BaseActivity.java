/*
 * Base screen for the app's activities. On creation it registers the screen with ActivityStack,
 * removes the title bar, keeps the soft keyboard hidden on entry, enables swipe-from-left-edge to
 * close, and sets up the status and navigation bars. Subclasses put a request in mRequest and call
 * getRequest to send it through CallServer. onDestroy cancels that request, unbinds ButterKnife
 * and leaves EventBus. In between, a family of helpers find views by id and set text, the icon
 * font, Glide images, visibility or size; most return this so calls can be chained. A touch
 * outside the focused EditText hides the keyboard, except in a class whose simple name is
 * ShowInfoActivity.
 */
package com.mall.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.utils.ActivityStack;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.StatusBarUtil;
import com.mall.utils.StatusNavUtils;
import com.yolanda.nohttp.rest.Request;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends SwipeBackActivity {
    /**
     * Set from getSwipeBackLayout in onCreate; it is null until then.
     */
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Points at this activity once onCreate has run. It is the context for toasts and requests, so
     * those helpers must not be called before onCreate.
     */
    public Activity baseContext;
    /**
     * A subclass assigns this before calling getRequest. Only the request held here when the
     * screen is destroyed gets cancelled.
     */
    public Request<String> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        ActivityStack.getScreenManager().pushActivity(this);
        // A window feature has to be requested before content is set, so subclasses must call
        // setContentView only after super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard closed when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mSwipeBackLayout = getSwipeBackLayout();
//        指定手势右滑关闭的页面方向
        mSwipeBackLayout.setEdgeTrackingEnabled(mSwipeBackLayout.EDGE_LEFT);
        // Runs last in onCreate, before the subclass sets its content view.
        initSystemBar();
    }

    /**
     * Toggles the keyboard. It opens the keyboard if closed and closes it if open, so calling it
     * twice restores the starting state.
     */
    public static void showOrHide(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //软键盘弹出或隐藏
    public void ShowMethodManager(final Activity ctx, final EditText et, final boolean open) {
        // The manager is captured now but used later inside the delayed Runnable.
        final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A Handler created this way uses the calling thread's Looper, so this must be called from
        // a thread that has one, normally the main thread.
        Handler handler = new Handler();
        // The keyboard change runs 80 ms after this call, not at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    // With open true this is a toggle, so a keyboard that is already showing would
                    // be closed instead.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Hiding uses the EditText's window token, so et must be non-null when open is
                    // false.
                    imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 80);
    }

    /**
     * Returns this package's versionName from PackageManager. If the lookup throws, it prints the
     * stack trace and returns an empty string.
     */
    public static String getVersion(Context context) {//获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends whatever mRequest currently holds, with baseContext as the context. mRequest must be
     * set first.
     */
    public <T> void getRequest(CustomHttpListener<T> listener, boolean isShowDialog) {
        CallServer.getRequestInstance().add(baseContext, mRequest, listener, isShowDialog);
    }

    /**
     * 用于返回
     *
     * @param view
     */
    public void back(View view) {
        // The public void method with a single View parameter matches what a layout's onClick
        // attribute expects.
        finish();
    }

    public void showToast(String text) {
        Toast.makeText(baseContext, text, Toast.LENGTH_SHORT).show();
    }

    public TextView getTextView(@IdRes int viewId) {
        // Returns null if the id is not found, and throws ClassCastException if the view is not a
        // TextView.
        return (TextView) findViewById(viewId);
    }

    public BaseActivity setText(@IdRes int viewId, CharSequence value) {
        // Looks only in this activity's content, so an id missing from the layout causes a
        // NullPointerException on the next line.
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(value);
        return this;
    }

    public BaseActivity setText(View v, @IdRes int viewId, CharSequence value) {
        // Searches only inside v, such as a list row or a dialog view, instead of the activity
        // content.
        TextView textView = (TextView) v.findViewById(viewId);
        textView.setText(value);
        return this;
    }

    public BaseActivity setText(TextView textView, CharSequence value) {
        textView.setText(value);
        return this;
    }

    public BaseActivity setIconText(View v, int viewId) {
        TextView textView = (TextView) v.findViewById(viewId);
        // The font is loaded from assets again on every call. createFromAsset throws a
        // RuntimeException if the file is not at this path.
        Typeface typeFace = Typeface.createFromAsset(textView.getContext().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
        return this;
    }

    public BaseActivity setIconText(int viewId) {
        TextView textView = (TextView) findViewById(viewId);
        Typeface typeFace = Typeface.createFromAsset(textView.getContext().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
        return this;
    }

    public BaseActivity setIconText(TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(textView.getContext().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
        return this;
    }

    public BaseActivity setIconText(TextView textView, float textSize) {
        // setTextSize with a plain float is in scaled pixels (sp), so 20f means 20 sp.
        textView.setTextSize(textSize);
        Typeface typeFace = Typeface.createFromAsset(textView.getContext().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
        return this;
    }

    protected BaseActivity setImageResource(int id, int resId) {
        // The view with this id must be an ImageView present in the content.
        ImageView iv = (ImageView) this.findViewById(id);
        iv.setImageResource(resId);
        return this;
    }

    protected BaseActivity setImageURI(int id, String url, int radius) {
        ImageView iv = (ImageView) this.findViewById(id);
        // Shows the same loading drawable while loading and on error. radius is handed to
        // GlideRoundTransform, and dontAnimate shows the result without a fade.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .centerCrop()
                .transform(new GlideRoundTransform(radius))
                .dontAnimate();
        // Glide.with(this) ties the load to this activity's lifecycle, so it pauses and clears
        // along with the screen.
        Glide.with(this).load(url).apply(options).into(iv);
        return this;
    }

    protected BaseActivity setImageURI(int id, String url) {
        ImageView iv = (ImageView) this.findViewById(id);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .centerCrop()
                .dontAnimate();
        Glide.with(this).load(url).apply(options).into(iv);
        return this;
    }

    /**
     * override makes Glide decode the image at width x height pixels instead of the view's
     * measured size.
     */
    protected BaseActivity setImageURI(int id, String url,int width, int height) {
        ImageView iv = (ImageView) this.findViewById(id);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .centerCrop()
                .override(width, height)
                .dontAnimate();
        Glide.with(this).load(url).apply(options).into(iv);
        return this;
    }

    /**
     * Same options as the id-based version, for an ImageView the caller already holds.
     */
    protected BaseActivity setImageURI(ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .centerCrop()
                .dontAnimate();
        Glide.with(this).load(url).apply(options).into(iv);
        return this;
    }

    protected BaseActivity setVisibility(View v, boolean visibility) {
        // false gives GONE, so the view also gives up its layout space.
        v.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    protected BaseActivity setVisibility2(View v, boolean visibility) {
        // false gives INVISIBLE, so the view is hidden but keeps its space; that is the difference
        // from setVisibility.
        v.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    protected BaseActivity setVisibility2(int id, boolean visibility) {
        this.findViewById(id).setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    protected BaseActivity setVisibility(int id, boolean visibility) {
        this.findViewById(id).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sizes are in pixels, or the LayoutParams MATCH_PARENT and WRAP_CONTENT constants. The view
     * must already have layout params, or the next lines throw.
     */
    public BaseActivity setWidth_height(int id, int width, int height) {
        View v = this.findViewById(id);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // setLayoutParams is needed so the changed size triggers a new layout pass.
        v.setLayoutParams(layoutParams);
        return this;
    }

    protected void ShowTit(String tit_name) {
        // Requires a layout with both toolbar_item and text_toolbor_tit. Otherwise one of the
        // lookups returns null and a later line throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_item);
        TextView text_toolbor_tit = (TextView) findViewById(R.id.text_toolbor_tit);
        text_toolbor_tit.setText(tit_name);
        // The Toolbar's own title is set empty and the text goes to the separate TextView.
        // setSupportActionBar then makes the Toolbar the action bar, so its home button reaches
        // onOptionsItemSelected.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent();
        // Builds an explicit intent naming the target class directly.
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     * @param bundle
     */
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // A null bundle is allowed and just starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setHeight(View v, int height) {
        // The cast only works when v's parent is a LinearLayout; any other parent gives
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    protected void setWidthAndHeight(View v, int width, int height) {
        // The same LinearLayout parent rule as setHeight applies here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's home or up button; pressing it behaves like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ShowInfoActivity is excluded by exact simple class name, so the keyboard auto-hide is
        // off only there.
        if (!"ShowInfoActivity".equals(this.getClass().getSimpleName())) {
            // Checked only on ACTION_DOWN, so the test runs once per gesture, not on each move
            // event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, event)) {
                    // v is non-null here, because isShouldHideInput returns false for a null view.
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the touched view still gets it whether or not the
        // keyboard was hidden.
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (!"ShowInfoActivity".equals(this.getClass().getSimpleName())) {
            // Only a focused EditText counts. If focus is elsewhere or absent, the method falls
            // through to false and the keyboard stays.
            if ((v != null) && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                // Builds the box in window coordinates, the same space as the activity-level
                // event's x and y. For example, left 40, top 300, width 600 and height 100 give
                // the box 40..640 by 300..400.
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // The comparisons are strict, so a touch exactly on an edge counts as outside.
                // With the box above, (50, 350) keeps the keyboard and (50, 450) hides it.
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (!"ShowInfoActivity".equals(this.getClass().getSimpleName())) {
            // A view that is not attached has no token, so nothing is hidden in that case.
            if (token != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 点击空白，隐藏输入法键盘
     *
     * @return
     */
    public boolean hideInputWindow() {
        InputMethodManager imm = null;
        Window w = this.getWindow();
        // peekDecorView does not create the decor view, so before content exists v is null and
        // nothing is hidden.
        View v = w.peekDecorView();
        if (v != null && v.getWindowToken() != null) {
            imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The result is the input manager's isActive() after the hide request, not whether a
        // keyboard was actually closed. It is false when there was no window token.
        return imm != null && imm.isActive();
    }

    public void initSystemBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat); older devices skip it and keep an
        // opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }  //设置导航栏颜色
        // The black navigation bar color is set on every API level.
        StatusNavUtils.setNavigationBarColor(this, Color.BLACK);
        // Exact class equality is used, so only MainActivity itself is skipped, not any subclass
        // of it.
        if (!this.getClass().equals(MainActivity.class)) {
            StatusBarUtil.setStatusBarMode(this, true, android.R.color.white);
        }
    }

    /**
     * 设置状态栏透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The mask sets or clears only the translucent-status bit and leaves the other window
        // flags unchanged.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the copy from getAttributes take effect only once written back with
        // setAttributes.
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; it resets the views ButterKnife bound on this activity.
        ButterKnife.unbind(this);
        if (mRequest != null) {
            // Cancels the request held in mRequest, if any, when the screen goes away.
            mRequest.cancel();
        }
        // Subclasses that never registered with EventBus skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
