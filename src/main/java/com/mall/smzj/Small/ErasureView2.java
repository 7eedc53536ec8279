/*
 * Shows a scratch-off card. The ImageView draws its own image as the back layer, and onDraw paints
 * front_Bitmap unscaled at the top-left corner over it. Touch moves draw lines with a DST_OUT
 * paint through canvasTemp straight into front_Bitmap, clearing its pixels so the back shows
 * through. Erasing needs both a laid-out size and a front bitmap, so whichever of setImages or the
 * layout listener comes second calls init_canvas.
 */
package com.mall.smzj.Small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mall.smzj.R;

import java.util.HashMap;

/**
 * 刮奖view
 * 封装成ImageView，使用方法同ImageView
 * <p>
 * <p>
 * 通过第一张图片与背景图片融合成一张图片
 */
@SuppressLint("AppCompatCustomView")
public class ErasureView2 extends ImageView {
    private Paint paint;
    private int width;
    private int height;
    private Bitmap front_Bitmap = null;    //前景图-涂层
    private Canvas canvasTemp;
    /**
     * Last sample of each pointer, keyed by pointer id; it is replaced wholesale on each move, so
     * pointers that have left the screen drop out.
     */
    private HashMap<Integer, PointBean> points = new HashMap<>();
    private int mX, mY;
    private Path path;
    private Boolean is_prepare_size = false;
    private Boolean is_prepare_bitmap = false;
    /**
     * Starts true, so touches are consumed before setup; init_canvas sets it false when no front
     * bitmap is set, and onTouchEvent then returns at once.
     */
    private Boolean is_prepare = true;  //是否初始化完毕
    /**
     * When true, onDraw draws the circle marker at the last touch point.
     */
    private Boolean isHide = true;

    public void setIsHide(boolean b) {
        isHide = b;
    }

    public ErasureView2(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    /**
     * Returns the same front bitmap that strokes change in place, so it carries the erased areas.
     */
    public Bitmap getBitmap() {
        return front_Bitmap;
    }

    public ErasureView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init();
    }

    /**
     * 初始化笔触效果
     */
    void init_paint() {
        paint.setColor(Color.RED);//设置画笔颜色
        paint.setStrokeWidth(45);//设置笔触大小
        // An inner blur of radius 20 softens the edge of each 45 px stroke, so erased areas fade
        // out instead of ending sharply.
        BlurMaskFilter b = new BlurMaskFilter(20, BlurMaskFilter.Blur.INNER);
        paint.setMaskFilter(b);
        paint.setStyle(Paint.Style.FILL);  //画笔模式，FILL-填充模式，STROKE-笔迹模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//擦除画过的部分
        paint.setStrokeJoin(Paint.Join.BEVEL);//用于定义两条线的连接处
        paint.setStrokeCap(Paint.Cap.ROUND);//笔触形状：ROUND-圆形，BUTT-矩形，SQUARE-方形
        path = new Path();

    }

    void init_canvas() {
        int w = getWidth();
        int h = getHeight();
        // Canvas(Bitmap) throws for an immutable bitmap, so the front bitmap passed to setImages
        // must be mutable.
        is_prepare = front_Bitmap == null ? false : true;
        if (front_Bitmap != null) {    //前景图
            canvasTemp = new Canvas(front_Bitmap);   //以伪bitmap生成一个画笔 能往canvas上绘制的都可以往canvasTemp上绘制，由于是同一个对象，从而也可以往bitmap上绘制，再将bitmap显示到屏幕上
            canvasTemp.drawColor(Color.TRANSPARENT);
            canvasTemp.drawBitmap(front_Bitmap, 0, 0, null);//画前景图图片
        }
    }

    public void setImages(Bitmap front_Bitmap, Bitmap back_bitmap) {
        this.front_Bitmap = front_Bitmap;
        this.setScaleType(ScaleType.FIT_CENTER);//fit_center
        this.setImageBitmap(back_bitmap);
        is_prepare_bitmap = true;
        if (is_prepare_size) {
            init_canvas();
        }
    }

    /**
     * Replaces only the front layer and keeps whatever image the view already shows.
     */
    public void setImages(Bitmap front_Bitmap) {
        this.front_Bitmap = front_Bitmap;
        this.setScaleType(ScaleType.FIT_CENTER);
        is_prepare_bitmap = true;
        if (is_prepare_size) {
            init_canvas();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even when idle keeps the view receiving the rest of the gesture.
        if (!is_prepare)
            return true;
        // 获取多点触摸点的个数，即多少个手指按在屏幕上
        int pointCount = event.getPointerCount();
        // 用于临时存储当前屏幕上的触摸点
        HashMap<Integer, PointBean> newPoints = new HashMap<>();
        long mCurTime = System.currentTimeMillis();
        int e_x = 0, e_y = 0;
        if (null != canvasTemp) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("-----触发--------", "ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:   //多手指
                    Log.e("-----触发--------", "ACTION_POINTER_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    /**
                     * 手指移动时，把每个触摸点转化成PointBean对象缓存到newPoints中，
                     * 并与该触摸点上一次的位置连线，画出痕迹
                     */
                    for (int i = 0; i < pointCount; i++) {
                        //获取触摸点的唯一标识，不会变动
                        int id = event.getPointerId(i);
                        //获取触摸点当前的x,y轴坐标
                        e_x = (int) event.getX(i);
                        // The erase point sits 100 px above the finger, so the stroke and marker
                        // show above the fingertip.
                        e_y = (int) event.getY(i) - 100;
                        //记录最后一个触摸点的位置，用于绘制圆圈
                        mX = e_x;
                        // Overwritten for each pointer, so the marker follows the pointer with the
                        // highest index.
                        mY = e_y;
                        //缓存所有触摸点对象实体，最终替换points属性
                        newPoints.put(id, new PointBean(e_x, e_y, mCurTime));
                        //判断points中，是否缓存了当前id对应的上一个触摸点
                        if (points.containsKey(id)) {
                            PointBean lastBillPoint = points.get(id);
                            //触摸点的ID相同，并且两个时刻的时间差小于150毫秒，就会立刻绘制两个点之间笔触效果
                            if ((mCurTime - lastBillPoint.mCurTime) < 150) {
                                // For example, pointer 0 at (50,100) at t=1000 and then at
                                // (50,120) at t=1080 gives an 80 ms gap, so that segment is
                                // erased. Since points is not cleared on lift, this limit also
                                // stops a new stroke from joining the last one.
                                canvasTemp.drawLine(lastBillPoint.x, lastBillPoint.y, e_x, e_y, paint);
                            }
                        }
                    }
                    //保存当前屏幕上的触摸点
                    points = newPoints;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        //刷新，接下来就走onDraw
        postInvalidate();
        return true;
    }

    private void init() {
        init_paint();
        // The listener runs on every layout pass. Width and height start at 0, so the first
        // non-zero size marks the view as sized, and a later size change rebuilds canvasTemp over
        // the same bitmap, keeping what was erased.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = getWidth();
                int h = getHeight();
                if (h != height || w != width) {
                    //只在宽高改变时重新初始化画布
                    width = w;
                    height = h;
                    is_prepare_size = true;
                    if (is_prepare_bitmap) {
                        init_canvas();
                    }
                }
                postInvalidate();
            }
        });
    }

    /**
     * 每次刷新时绘制前景图和触摸位置的圆圈
     *
     * @param canvas 画布，是只属于该View的
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (is_prepare && null != front_Bitmap) {
            // Drawn after super.onDraw so the front layer covers the back image.
            canvas.drawBitmap(front_Bitmap, 0, 0, null);
            // The marker is offset 40 px up and left of the last touch point and is decoded from
            // resources on each draw.
            if (isHide)
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yuanquan), mX - 40, mY - 40, new Paint(Paint.DITHER_FLAG));
        }
    }

    /**
     * One pointer sample: its position, already shifted up 100 px, and the time of its move event.
     */
    public class PointBean {
        //触摸点坐标
        public int x, y;
        //缓存时间
        public long mCurTime = 0;

        public PointBean(int x, int y, long mCurTime) {
            this.x = x;
            this.y = y;
            this.mCurTime = mCurTime;
        }
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is target over source; for example, 200x100 to 400x50 gives 2.0 and
        // 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBitmap;
    }
}
