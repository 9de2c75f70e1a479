/*
 * TextView subclass that draws a four-digit verification code over a solid background scattered
 * with randomly colored noise points. generateCode picks four distinct digits with SecureRandom
 * and stores them as displayText, which getText returns. It also broadcasts them inside the app's
 * own package under action com.code.update with extra code. Tapping the view makes a new code and
 * redraws it. Attributes from the TxtView styleable set the colors, text size and noise count.
 */
package com.telsavia.easybuycn.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.R;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * 验证码布局
 */
@SuppressLint("AppCompatCustomView")
public class CodeView extends TextView {
    private String code = "3 2 3 4";//随机数
    private int textSize;
    private int textColor;
    private int noiseCount;
    private int backgroundColor;
    private String displayText="";

    private Paint textPaint;
    private Rect textBounds;
    private Random random=new Random();

    private Paint linePaint;

    /**
     * LinkedHashSet keeps the insertion order and drops repeated digits, so the code is made of
     * four distinct digits.
     */
    private Set<Integer> digitSet;
    private StringBuilder codeBuilder;

    public CodeView(Context context) {
        this(context,null);
    }

    public CodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TxtView, defStyleAttr, 0);
        readAttributes(typedArray);
        typedArray.recycle();//回收
        // This runs after readAttributes, so any text_content from XML is replaced by a fresh
        // random code. Building the view therefore already sends one broadcast.
        code = generateCode();
        initPaints();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;

        // When the width is not EXACTLY, it comes from the text bounds plus horizontal padding,
        // not from the spec size. The height is worked out the same way below.
        if (widthMode != MeasureSpec.EXACTLY) {
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(code, 0, code.length(), textBounds);
            width=getPaddingLeft() + textBounds.width() + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(code, 0, code.length(), textBounds);
            height=getPaddingTop()+textBounds.height()+getPaddingBottom();
        }
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // textPaint first fills the background and is then given a new color for the text.
        textPaint.setColor(backgroundColor);
        textPaint.setAntiAlias(true);
        //背景图案
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), textPaint);
        int r,g,b;
        // Each noise point gets random RGB channels in the range 20 to 219, because nextInt(200)
        // gives 0 to 199 and 20 is added. noiseCount is 0 when the attribute is absent, and then
        // no points are drawn.
        for (int i=0;i<noiseCount;i++){
            //随机颜色
            r=random.nextInt(200)+20;//反之太暗
            g=random.nextInt(200)+20;
            b=random.nextInt(200)+20;
            linePaint.setARGB(255,r,g,b);
            drawNoisePoint(canvas, linePaint);
        }
        textPaint.setColor(textColor);
        // setARGB replaces the color set on the line above, so the text is drawn black at alpha 80
        // of 255.
        textPaint.setARGB(80,0,0,0);
        // The text is centered using textBounds, with integer division. For example, a width of
        // 300 and a bounds width of 120 give x = 90.
        canvas.drawText(code, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);
        // initPaints runs after every draw. It rebuilds both paints and the text bounds and sets
        // the click listener again.
        initPaints();
    }

    private void drawNoisePoint(Canvas canvas, Paint linePaint) {
        // random.nextInt needs a positive bound, so the view must have a nonzero width and height
        // when it is drawn.
        PointF pointF = new PointF(random.nextInt(getWidth()), random.nextInt(getHeight()));
        canvas.drawPoint(pointF.x, pointF.y, linePaint);
    }

    @Override
    public CharSequence getText() {
        // Returns the generated code rather than the TextView's own text, so callers reading
        // getText get the current digits.
        return displayText;
    }

    //初始化画笔
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        // For an empty code, textBounds stays an empty Rect.
        if (!TextUtils.isEmpty(code))
            textPaint.getTextBounds(code, 0, code.length(), textBounds);

        linePaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.gray7f7));
        linePaint.setStrokeWidth(4f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new code also sends a new broadcast. postInvalidate schedules a redraw, which
                // also draws new noise.
                code = generateCode();
                postInvalidate();
            }
        });
    }
//验证码刷新
    private String generateCode() {
        // 输出验证码
        Random random = new SecureRandom();
        digitSet = new LinkedHashSet<Integer>();// 存放4位数字的集合
        digitSet.clear();
       // Repeated results of nextInt(10) are dropped by the set, so the loop may draw more than
       // four times before it has four distinct digits.
       while (digitSet.size() < 4) {// 集合中不存在4个元素就添加（确保4位数字不重复）
            int num = random.nextInt(10);
            digitSet.add(num);
        }
        // 把验证码用字符串显示出来
        codeBuilder = new StringBuilder();

        // Digits come out in the order they were drawn.
        for (Integer integer : digitSet){
            codeBuilder.append(""+ integer);
        }
        displayText = codeBuilder.toString();
        Intent intent = new Intent();
        intent.setAction("com.code.update");
        // setPackage limits the broadcast to receivers in this app's package.
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("code",displayText);
        getContext().sendBroadcast(intent);
        Logger.d(displayText);
        return displayText;
    }


    /**
     * 关联样式
     */
    private void readAttributes(TypedArray typedArray) {
        // Only attributes present in XML are visited, so unset ones keep their Java defaults:
        // textSize 0, colors 0 (transparent) and noiseCount 0.
        for (int i=0;i<typedArray.getIndexCount();i++){
            int attribute = typedArray.getIndex(i);
            switch (attribute) {
                case R.styleable.TxtView_text_content:
                    code = typedArray.getString(attribute);
                    // An empty text_content is replaced by a generated code.
                    if(TextUtils.isEmpty(code)){
                        code=generateCode();
                    }
                    break;
                case R.styleable.TxtView_text_color:
                    textColor = typedArray.getColor(attribute, getResources().getColor(R.color.black));
                    break;
                case R.styleable.TxtView_text_size:
                    textSize = typedArray.getDimensionPixelSize(attribute, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.TxtView_text_bg:
                    backgroundColor = typedArray.getColor(attribute, getResources().getColor(R.color.gray_ccc));
                    break;
                case R.styleable.TxtView_noise_count:
                    noiseCount=typedArray.getInteger(attribute,100);
                    break;
            }
        }
    }
}
