/*
 * Lets the user tap up to four corners on a background image. Once the fourth tap is released, the
 * quadrilateral they form is cut out as transparent pixels. onCreate finds the views first,
 * because the button and touch listeners installed next use them. loadingImage copies the
 * background into a mutable bitmap whose canvas receives every dot, edge and cut, and the
 * ImageView is given that bitmap again after each change so it shows the latest state. The button
 * clears the stored points and repaints the untouched background, so the shape can be started
 * over.
 */
package com.mall.smzj.Camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.utils.point;

import java.io.File;
import java.util.ArrayList;

public class QiangbuDesignerActivity extends BaseActivity {
    /**
     * Tap positions in the order they were made, in ImageView touch coordinates; the edge and cut
     * logic below indexes into the list from its end.
     */
    ArrayList<point> points = new ArrayList<point>();
    private Bitmap mBitmap = null;
    private Button btn;
    private ImageView iv;
    private Bitmap bm, copy;
    private Paint paint, paint2;
    private Canvas canvas;
    private File file;
    public int doWhat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangbu_designer);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_moren);

        initData();     //初始化控件；
        setLister();    //点击事件监听
        loadingImage();
    }


    /*
        加载图片  并 添加监听
     */
    private void loadingImage() {
        bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.img_bac);
        copy = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        canvas = new Canvas(copy);
        paint = new Paint();
        // A width of 20 makes each tap dot visible; paint2, with width 5, draws the connecting
        // edges.
        paint.setStrokeWidth(20);

        paint2 = new Paint();
        paint2.setStrokeWidth(5);

        canvas.drawBitmap(bm, 0, 0, null);

        iv.setImageBitmap(copy);
        iv.setOnTouchListener(new View.OnTouchListener() {
            int startx, starty;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Taps are ignored once more than four points are stored, so the list
                        // holds five points at most, and the fifth gets no edge or cut below.
                        if (points.size() > 4) return true;
                        startx = (int) event.getX();
                        starty = (int) event.getY();
                        points.add(new point(startx, starty));

                        canvas.drawPoints(new float[]{
                                startx, starty
                        }, paint);

                        iv.setImageBitmap(copy);

                        break;
                    case MotionEvent.ACTION_UP:
                        int endx = (int) event.getX();
                        int endy = (int) event.getY();

                        // By release time the tap's point is already in the list, so an edge needs
                        // at least two points. It runs from the previous point to where the finger
                        // lifted: with three points, it joins point 1 to the release spot.
                        if (points.size() > 1) {

                            if (points.size() <= 4) {
                                canvas.drawLine(points.get(points.size() - 2).getSx(),
                                        points.get(points.size() - 2).getSy(),
                                        endx, endy, paint2);

                                // The fourth point closes the shape with an edge back to point 0,
                                // then cuts the area out.
                                if (points.size() == 4) {
                                    canvas.drawLine(points.get(points.size() - 1).getSx(),
                                            points.get(points.size() - 1).getSy(),
                                            points.get(0).getSx(), points.get(0).getSy(), paint2);

                                    // paint keeps this yellow fill afterwards, so later tap dots,
                                    // including those after a reset, are drawn with it.
                                    paint.setColor(Color.YELLOW);
                                    paint.setStyle(Paint.Style.FILL);

                                    Path path = new Path();
                                    path.moveTo(points.get(points.size() - 4).getSx(), points.get(points.size() - 4).getSy());
                                    path.lineTo(points.get(points.size() - 3).getSx(), points.get(points.size() - 3).getSy());
                                    path.lineTo(points.get(points.size() - 2).getSx(), points.get(points.size() - 2).getSy());
                                    path.lineTo(points.get(points.size() - 1).getSx(), points.get(points.size() - 1).getSy());

                                    canvas.save();
                                    // The path is left open, but clipping fills it as if closed,
                                    // so CLEAR erases only the inside of the four corners. The
                                    // save/restore pair keeps the clip from limiting later
                                    // drawing.
                                    canvas.clipPath(path);
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.restore();

                                }
                            }
                            iv.setImageBitmap(copy);
                        }
                        break;
                }
                return true;
            }
        });

    }

    /*
        设置点击事件
    */
    private void setLister() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    points.clear();

                    // Clearing first removes dots, edges and any cut hole before the original
                    // image is drawn back over the whole bitmap.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(bm, 0, 0, null);

                    iv.setImageBitmap(copy);
                } catch (Exception e) {
                }

            }
        });
    }

    private void initData() {
        btn = (Button) findViewById(R.id.btn);
        iv = (ImageView) findViewById(R.id.iv);
    }

}
