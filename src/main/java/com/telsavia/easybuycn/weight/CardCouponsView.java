/*
 * Draws white filled circles along the top and bottom edges of a LinearLayout to give a coupon its
 * perforated border. Dot radius and gap come from XML attributes, or from 10dp and 8dp defaults.
 * onSizeChanged turns the width into a dot count and a centering offset, and onDraw uses both.
 */
package com.telsavia.easybuycn.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.telsavia.easybuycn.R;

/**
 * 卡券边框圆点提示
 */

public class CardCouponsView extends LinearLayout {
    private Paint paint;
    private float dotSpacing;
    private float dotRadius;
    private int dotCount;
    private float dotOffset;

    /**
     * 自定义属性的默认配置
     */
    private int defaultSpacing = 8;
    private int defaultRadius = 10;

    public CardCouponsView(Context context) {
        this(context, null);
    }

    public CardCouponsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用资源
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardCouponsView, defStyleAttr, 0);
        // readAttributes must run before recycle, because a recycled TypedArray can no longer be
        // read.
        readAttributes(typedArray);
        //回收
        typedArray.recycle();
        initPaint();
    }

    /**
     * getIndex visits only attributes set in XML, so the defaults are set first and an attribute
     * set in XML replaces its default.
     */
    private void readAttributes(TypedArray typedArray) {
        // The defaults are converted to pixels and cut to whole pixels. At density 3, 8dp gives a
        // 24 px gap and 10dp gives a 30 px radius.
        dotSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSpacing, getResources().getDisplayMetrics());
        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRadius, getResources().getDisplayMetrics());
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attribute = typedArray.getIndex(i);
            switch (attribute) {
                case R.styleable.CardCouponsView_dot_gap:
                    dotSpacing = typedArray.getDimension(R.styleable.CardCouponsView_dot_gap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSpacing, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CardCouponsView_dot_radius:
                    dotRadius = typedArray.getDimension(R.styleable.CardCouponsView_dot_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRadius, getResources().getDisplayMetrics()));
                    break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The offset is computed only while it is still zero, so a later width change keeps the
        // first offset, while dotCount is recomputed on every size change.
        if (dotOffset == 0) {
            // The pitch is 2 * radius + gap. With w = 1000, gap 24 and radius 30, the pitch is 84
            // and the remainder is 976 % 84 = 52 px. onDraw splits that leftover evenly on both
            // sides.
            dotOffset = (int) (w - dotSpacing) % (2 * dotRadius + dotSpacing);
        }
        // With the same numbers, 976 / 84 gives 11 whole dots.
        dotCount = (int) ((w - dotSpacing) / (2 * dotRadius + dotSpacing));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot i is centered at gap + radius + offset / 2 + i * pitch, so dot 0 lands at 24 + 30 +
        // 26 = 80 px. Circles are centered on y = 0 and on getHeight(), so only half of each
        // circle shows inside the view.
        for (int i = 0; i < dotCount; i++) {
            //上
            canvas.drawCircle(dotSpacing + dotRadius + dotOffset / 2 + (i * (dotSpacing + (2 * dotRadius))), 0, dotRadius, paint);

            //下
            canvas.drawCircle(dotSpacing + dotRadius + dotOffset / 2 + (i * (dotSpacing + (2 * dotRadius))), getHeight(), dotRadius, paint);
        }
    }


    /**
     * One anti-aliased white fill paint is shared by every dot.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }
}
