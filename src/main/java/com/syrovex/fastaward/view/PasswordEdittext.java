/*
 * EditText that hides its own cursor and draws a row of rounded boxes, one per expected character,
 * then paints each typed character centered in its box, either as a filled dot or as the character
 * itself. initAttrs reads the styled attributes once, converting dp defaults to pixels. onDraw
 * recomputes the box width from the current view width on every pass and stores it in
 * mRectangleWidth. drawText, drawDot and drawCursor then share that width and mBorderMargin, so
 * each character lines up with its box.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.LogUtils;

/**
 * Description : 输入密码框
 */
public class PasswordEdittext extends AppCompatEditText implements Runnable {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int width;
    /**
     * Width of one box, recomputed in onDraw before any character is drawn.
     */
    private float mRectangleWidth;//矩形框的宽度
    //View属性start
    private int mBorderNum;//边框数字个数
    private int mBorderColor;//边框颜色
    private float mBorderWidth;//边框宽度
    private float mBorderRadius;//边框圆角
    private float mBorderMargin;//边框间距
    private int mDotColor;//圆点颜色
    private float mDotWidth;//圆点宽度
    private boolean mProclaim;//是否显示密码（圆点）还是文字
    private boolean mCursorShow;//是否显示光标
    private int mCursorColor;//光标颜色
    private float mCursorWidth;//光标宽度

    /**
     * Sum of the gaps between boxes, set in onDraw.
     */
    private float mTotalSpaceWidth;//总共的空隙宽度
    /**
     * Flipped by drawCursor on each call and by run on each tick, so consecutive calls alternate
     * between the two states.
     */
    private boolean isCursorShow=true;

    //是否具有闪烁的光标效果
   private boolean isRun=true;

    //校正参数(为了文字居中)
    private float mCorrect;
    //光标位置调整
    private float mCursorLeft;
    /**
     * Top and bottom insets of the drawn cursor bar, in pixels.
     */
    private float mCursorTop;
    private float mCursorBottom;

    //绘制习惯修改
    private boolean isDrawTwo=false;


    public PasswordEdittext(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public PasswordEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public PasswordEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private TextWatcher mInputCountWatcher;

    /**
     * Each call adds another listener through addTextChangedListener, so calling it twice leaves
     * both watchers registered.
     */
    public void setInputCountWatcher(TextWatcher watcher){
        this.mInputCountWatcher=watcher;
        addTextChangedListener(mInputCountWatcher);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by position in the styleable array, so each index below must match
        // the order of the PasswordEdittext attributes. Defaults: 6 boxes, 5dp border width and
        // margin, 0dp radius, 3dp dot radius, 2dp cursor width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEdittext, defStyle, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mBorderColor = ta.getColor(0, Color.BLACK);
        mDotColor = ta.getColor(8, Color.BLACK);
        mBorderWidth = ta.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        mBorderRadius = ta.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        mBorderMargin = ta.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        mDotWidth = ta.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        mBorderNum = ta.getInt(2, 6);
        mProclaim = ta.getBoolean(10, false);
        mCursorShow = ta.getBoolean(6, false);
        mCursorColor = ta.getColor(5, Color.BLACK);
        mCursorWidth = ta.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));

        isDrawTwo= ta.getBoolean(11, false);

        // 4dp lift applied to the text baseline in drawText so the glyphs look vertically
        // centered.
        mCorrect = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);


        mCursorLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
        mCursorTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, dm);
        mCursorBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7, dm);




        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        ta.recycle();
        mPaint = new Paint();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mHeight = getHeight();

        //隐藏光标
        setCursorVisible(false);
        //设置边框颜色
        mPaint.setColor(mBorderColor);
        // The same Paint is reused for borders, text, dots and cursor, so each draw method sets
        // its own color and style before painting.
        mPaint.setAntiAlias(true);
        //空心矩形
        mPaint.setStyle(Paint.Style.STROKE);
        //设置边框宽
        mPaint.setStrokeWidth(mBorderWidth);

        // For example, 6 boxes with a 5px margin leave 5 gaps, giving 25px.
        mTotalSpaceWidth = mBorderMargin * (mBorderNum - 1);

        // With a 325px width: (325 - 25) / 6 = 50px per box.
        mRectangleWidth = (mWidth - mTotalSpaceWidth) / mBorderNum;


        // A stroke is centered on its rectangle edge, so insetting by half the stroke width keeps
        // the whole border inside the view. Box i starts at i * (box + margin), so box 1 starts at
        // 55px with the numbers above.
        float halfBorderWidth=mBorderWidth/2f;
        for(int i=0;i<mBorderNum;i++){
            float left=(mRectangleWidth+mBorderMargin)*i;
            float right=left+(mRectangleWidth-halfBorderWidth);
            float top=halfBorderWidth;
            float bottom=mHeight-halfBorderWidth;
            RectF rect=new RectF(left+halfBorderWidth,top,right,bottom);
            canvas.drawRoundRect(rect,mBorderRadius,mBorderRadius,mPaint);
        }
        // mProclaim true paints dots instead of the typed characters.
        if(mProclaim){
            //显示密码类型
            drawDot(canvas);
        }else{
            drawText(canvas);
        }


        if(mCursorShow){
        }
    }

    /**
     * 类似短信验证码光标样式显示
     * @param canvas
     */
    private void drawCursor(Canvas canvas){
        // The cursor sits just after the last typed character: with 2 characters, 50px boxes and a
        // 5px margin, left = 2 * 55 = 110px plus the 6dp mCursorLeft offset.
        int length=getText().length();
        float left=length*(mRectangleWidth+mBorderMargin)+mCursorLeft;
        mPaint.setColor(mCursorColor);

        //交替绘制光标宽度与零宽度，实现闪烁
        float cursorWidth;
        // Alternating between the full width and zero width on each call makes the bar appear on
        // one draw and vanish on the next.
        if (isCursorShow) {
            isCursorShow=false;
            cursorWidth=mCursorWidth;
        } else {
            isCursorShow = true;
            cursorWidth=0;
        }
        Rect rect=new Rect((int) left, (int) mCursorTop, (int) (cursorWidth+left), (int) (getHeight()-mCursorBottom));
        canvas.drawRect(rect, mPaint);
        // The invalidate after 1000ms triggers another onDraw, which keeps the blink cycle going.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        },1000);
    }


    /**
     *  每隔2秒切换一次可见性，实现闪动效果。
     */
    @Override
    public void run() {
        // Toggles the visibility of the whole view, then reposts itself every 2000ms, so once
        // posted it keeps running until its callbacks are removed.
        if (isCursorShow) {
            //设置是View可性
            setVisibility(View.VISIBLE);
            isCursorShow = false;
        } else {
            //将此View占位但不可见
            setVisibility(View.INVISIBLE);
            isCursorShow = true;
        }
        //加入Handler队列
        postDelayed(this, 2000);
    }



    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        //取得字体大小
        float textSize = getTextSize();
        // FILL style with CENTER alignment makes the x passed to drawText the horizontal center of
        // each glyph.
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        //字体居中显示
        mPaint.setTextAlign(Paint.Align.CENTER);
        //字体颜色
        mPaint.setColor(getCurrentTextColor());
        // drawText takes a baseline y. mHeight/2 (integer division) plus half the text size minus
        // mCorrect approximates vertical centering: for a height of 100 and text size 40, the
        // result is 50 + 20 - mCorrect.
        float halfTextSize=textSize/2f;//字体的一半
        LogUtils.log(" mHeight  "+mHeight);
        LogUtils.log(" mHalfTextSize  "+halfTextSize);

        Editable editable = getText();
        int length = editable.length();

        for (int i = 0; i < length; i++) {
            float left = (mRectangleWidth + mBorderMargin) * i;
            // Draws only the character in range i..i+1, centered at half a box width past that
            // box's left edge.
            canvas.drawText(editable, i, i + 1, mRectangleWidth / 2f + left, mHeight/2+halfTextSize-mCorrect, mPaint);
        }
    }





    /**
     * 绘制点
     *
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
        //绘点颜色
        mPaint.setColor(mDotColor);
        mPaint.setStyle(Paint.Style.FILL);
        // One dot per typed character; drawCircle takes mDotWidth as the radius, centered in each
        // box.
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            float left = (mRectangleWidth + mBorderMargin) * i;
            canvas.drawCircle(mRectangleWidth / 2f + left, mHeight / 2, mDotWidth, mPaint);
        }
    }


    /**
     * Invalidating redraws the dots at once in the new color.
     */
    public void setmDotColor(int color){
        mDotColor=color;
        invalidate();
    }

}
