/*
 * Draws a gauge with these parts: a value/max label at a center point, and a description line
 * below it on an optional background drawable. Above the label sits an optional icon. Behind them
 * are a 270-degree background ring with a gradient progress arc on top, and a dashed inner ring.
 * init applies XML attributes to the look and the starting numbers. setValue later rebuilds the
 * label and the progress sweep and calls invalidate, and onDraw works only from these cached
 * fields. The stroke paint keeps its shader and dash effect between steps, so each step sets what
 * it needs and the end of onDraw clears both.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.yd.mgstarpro.R;

import org.xutils.common.util.DensityUtil;

/**
 *      仪表盘View
 */
public class DashBoardView extends View {

    private Paint mPaint;
    private TextPaint mTextPaint;
    /**
     * Sweep in degrees of the full ring. The progress arc reaches it when value ≥ maxValue.
     */
    private final int MAX_ANGLE = 270; // 最大角度
    private int nowAngle = 0;
    /**
     * Sweep of the progress arc in onDraw, also used to place the gradient's end stop.
     */
    private int variableAngle = 0;
    private String valueText;
    private float valueTextHeight;
    private float valueTextWidth;

    //下面都是属性
    private int value = 0;//当前值
    private int maxValue = 0;//最大值
    /**
     * These defaults are read from resources and parsed colors at construction. init then
     * overrides them with any matching XML attribute.
     */
    private float valueTextSize = getResources().getDimension(R.dimen.text_size_dpi_xxx);
    private int valueTextColor = Color.parseColor("#ff6010");

    private String descriptionText;//描述
    private float descriptionTextSize = getResources().getDimension(R.dimen.text_size_dpi_mm);
    private int descriptionTextColor = Color.parseColor("#ff6010");
    private float lineSpacing = getResources().getDimension(R.dimen.spacing_1);//LS;Line Spacing;行间距

    private int dashboardStartColor = Color.parseColor("#59C2FF");
    private int dashboardEndColor = Color.parseColor("#1270E3");
    private float dashboardProgWidth = getResources().getDimension(R.dimen.text_size_dpi_l);
    private int dashboardProgBgColor = Color.parseColor("#EDF1FF");
    private float dashboardDottedLineWidth = DensityUtil.dip2px(2);

    private Drawable descriptionTextBg;//描述文字背景
    private Drawable dashboardTopDraw;//仪表盘正上方图标

    public DashBoardView(Context context) {
        super(context);
        init(null, 0);
    }

    public DashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DashBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DashBoardView, defStyle, 0);

        // 以下是为了配合xml自定义属性有使用
        value = a.getInt(12,
                value);
        // Attributes are read by raw styleable index. Each one falls back to the field's current
        // default when absent.
        maxValue = a.getInt(11,
                maxValue);
        valueTextSize = a.getDimension(14,
                valueTextSize);
        valueTextColor = a.getColor(13,
                valueTextColor);
        // A missing description becomes an empty string, so measureText and drawText in onDraw
        // never receive null.
        descriptionText = a.getString(6);
        if (descriptionText == null) {
            descriptionText = "";
        }
        descriptionTextSize = a.getDimension(9,
                descriptionTextSize);
        descriptionTextColor = a.getColor(8,
                descriptionTextColor);
        dashboardStartColor = a.getColor(4,
                dashboardStartColor);
        dashboardEndColor = a.getColor(1,
                dashboardEndColor);
        dashboardProgWidth = a.getDimension(3,
                dashboardProgWidth);
        dashboardDottedLineWidth = a.getDimension(0,
                dashboardDottedLineWidth);
        dashboardProgBgColor = a.getColor(2,
                dashboardProgBgColor);

        if (a.hasValue(7)) {
            descriptionTextBg = a.getDrawable(
                    7);
            // Setting the callback lets the drawable request redraws of this view.
            descriptionTextBg.setCallback(this);
        }

        if (a.hasValue(5)) {
            dashboardTopDraw = a.getDrawable(
                    5);
            dashboardTopDraw.setCallback(this);
        }

        a.recycle();
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);


        //绘制文字的笔
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes the x of every drawText below the text's horizontal middle. The
        // initValue call that follows builds valueText, so it is set before the first draw.
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化数值文字
        initValue(value, maxValue);
    }

    /**
     * 生成数值文字，并计算其宽度和高度
     */
    private void initValue(int value, int maxValue) {
        // The label is "value/max", e.g. 3 and 10 give "3/10". Its height is cached so onDraw can
        // place the description, its background and the icon relative to it.
        valueText = String.format("%d/%d", value, maxValue);

        mTextPaint.setTextSize(valueTextSize);
        mTextPaint.setColor(valueTextColor);
        valueTextWidth = mTextPaint.measureText(valueText);
        valueTextHeight = getTextHeight(mTextPaint);
    }

    private float getTextHeight(TextPaint mTextPaint) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // FontMetrics.top is negative (above the baseline), so its absolute value is the tallest
        // extent above the baseline. Descent below the baseline is not counted.
        return Math.abs(metrics.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 仪表盘圆心
        float cX = getWidth() / 2;
        // Integer division runs before the multiply, so a height of 305 gives 30 * 5.5 = 165, a
        // little below the middle. cX likewise truncates before becoming a float.
        float cY = (getHeight() / 10) * 5.5f;

        // 绘value文字
        mTextPaint.setTextSize(valueTextSize);
        mTextPaint.setColor(valueTextColor);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The label's middle is at cX and its baseline at cY.
        canvas.drawText(valueText, cX, cY, mTextPaint);

        mTextPaint.setTextSize(descriptionTextSize);
        mTextPaint.setColor(descriptionTextColor);
        mTextPaint.setTypeface(Typeface.DEFAULT);

        if (descriptionTextBg != null) {
            float txtW = mTextPaint.measureText(descriptionText);

            // The box pads the description width by 0.1 of the label height on each side.
            // Vertically it runs from just under the label baseline to past the description
            // baseline, which sits lineSpacing + 0.2 label height + its own height below cY. E.g.
            // a label height of 40 and a spacing of 10 put the top at cY + 17.
            descriptionTextBg.setBounds((int)(cX - txtW/2 -  0.1f * valueTextHeight),
                    (int)(cY + 0.3f * valueTextHeight + lineSpacing/2),
                    (int)(cX + txtW/2 + 0.1f * valueTextHeight),
                    (int)(cY + 0.2f * valueTextHeight + lineSpacing * 2 + getTextHeight(mTextPaint)));

            descriptionTextBg.draw(canvas);
        }

        // 绘描述文字
        canvas.drawText(descriptionText, cX, cY + lineSpacing + 0.2f * valueTextHeight + getTextHeight(mTextPaint), mTextPaint);

        if (dashboardTopDraw != null) {
            // Draws the icon at its minimum size, centered on cX. Its bottom edge sits one label
            // height plus one line spacing above cY, so it clears the label.
            dashboardTopDraw.setBounds((int) (cX - (dashboardTopDraw.getMinimumWidth()/2)),
                    (int) (cY - valueTextHeight - lineSpacing - dashboardTopDraw.getMinimumHeight()),
                    (int) (cX + (dashboardTopDraw.getMinimumWidth()/2)),
                    (int) (cY - valueTextHeight - lineSpacing));
            dashboardTopDraw.draw(canvas);
        }

        // Round caps apply to both ring arcs; the dashed ring switches to butt caps.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 绘外层圆弧背景
        mPaint.setColor(dashboardProgBgColor);
        mPaint.setStrokeWidth(dashboardProgWidth);
        // The circle's top lands at y = dashboardProgWidth, leaving half a stroke of margin above
        // the stroke's outer edge.
        float r = cY - dashboardProgWidth;
        RectF rectF = new RectF(cX - r, cY - r, cX + r, cY + r);
        // Android angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves
        // the 90-degree gap centered at the bottom. The arc uses a plain color because the
        // previous frame cleared the shader.
        canvas.drawArc(rectF, 135, 270, false, mPaint);
        // 之后是逐渐加长,设置渐变色
        int[] backGroundColors = {dashboardStartColor, dashboardEndColor}; //控制渐变颜色
        // 指定梯度色，设定渐变梯度可以将不同颜色的比例放大缩小等
        float[] positions = {0.0F, variableAngle * 1.0f / 270};
        // The end-color stop is placed at variableAngle / 270, e.g. a 135-degree sweep gives 0.5.
        SweepGradient sweepGradient = new SweepGradient(cX, cY, backGroundColors, positions);

        Matrix matrix = new Matrix();
        // Rotating the gradient's origin to 130 degrees starts the start color just ahead of the
        // arc's 135-degree start, where the round cap reaches.
        matrix.setRotate(130, cX, cY);
        sweepGradient.setLocalMatrix(matrix);

        mPaint.setShader(sweepGradient);
        // The progress arc shares the rectangle and start angle of the background arc, so it fills
        // the background from the same end.
        canvas.drawArc(rectF, 135, variableAngle, false, mPaint);

        //画内层虚线圈
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(dashboardDottedLineWidth);
        SweepGradient sweepGradient1 = new SweepGradient(cX, cY, backGroundColors,
                new float[]{0.0F, 1.0f});
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(120F, cX, cY);
        sweepGradient1.setLocalMatrix(matrix1);
        mPaint.setShader(sweepGradient1);
        //虚线效果，绘制后需要把它置为null，以免影响其他绘制
        DashPathEffect pathEffect = new DashPathEffect(new float[]{7.0F, 16.0F}, 0);
        mPaint.setPathEffect(pathEffect);
        // The inner ring's radius is 1.7 stroke widths smaller than the outer ring's, which puts
        // it inside the thick arc.
        float R = cY - dashboardProgWidth * 2.7f;
        RectF drawRectF = new RectF(cX - R, cY - R, cX + R, cY + R);
        // Dashes are 7 px on and 16 px off. The sweep from 130 through 285 degrees reaches 5
        // degrees past each end of the outer arc.
        canvas.drawArc(drawRectF, 130, 285, false, mPaint);

        // The background arc at the start of the next onDraw sets only a color, so a leftover
        // shader or dash effect would carry into it.
        mPaint.setPathEffect(null);
        mPaint.setShader(null);
    }

    /**
     * Stores the numbers and rebuilds the label. It then converts value into a sweep clamped to
     * 0..MAX_ANGLE and requests a redraw.
     */
    public void setValue(int value, int maxValue) {
        this.value = value;
        this.maxValue = maxValue;

        variableAngle = 0;
        initValue(value, maxValue);

        // value ≤ 0 is checked first, so 0 of 0 gives 0. A positive value with maxValue 0 takes
        // the next branch and gets 270, so the division below only runs with maxValue above value.
        if (value <= 0) {
            nowAngle = 0;
        } else if (value >= maxValue) {
            nowAngle = MAX_ANGLE;
        } else {
            // E.g. 3 of 10 gives 0.3 * 270 = 81 degrees; the cast drops any fraction.
            nowAngle = (int) (1.0f * value / maxValue * MAX_ANGLE);
        }

        variableAngle = nowAngle;

        //刷新，触发重绘
        invalidate();
    }
}
