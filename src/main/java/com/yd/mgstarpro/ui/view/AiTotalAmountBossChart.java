/*
 * Draws a vertically scrollable horizontal bar chart of CompanyInfoBoss rows, one row per company:
 * when chartType is 2, bars grow left or right from a centre line by profit rate; otherwise they
 * grow from the left edge by amount divided by 10000. setData hands the list to a worker thread
 * that holds the view's monitor, recycles the previous bitmaps, and prerenders pages of up to ten
 * rows (a name column and a bar area per page) plus one bottom scale bitmap, then messages
 * MyHandler, which invalidates. onDraw is synchronized on the same monitor; it stacks the page
 * bitmaps at the scroll offset offsetY and places the scale under them or pins it to the bottom.
 * Vertical drags clamp offsetY to the content height, and taps are matched against the row
 * rectangles in itemLocs to notify the OnLeftItemClickListener.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CompanyInfoBoss;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AiTotalAmountBossChart extends View {
    private Paint mPaint;

    /**
     * Receives the redraw request sent from the worker thread; its handleMessage only calls
     * invalidate.
     */
    private MyHandler myHandler;

    //单项目高度
    private int leftTitleItemHeight;
    //左侧分页bmp
    private ArrayList<Bitmap> leftBmps;
    //右侧分页内容bmp
    private ArrayList<Bitmap> contentBmps;
    //点击事件集合
    private ArrayList<ItemLoc> itemLocs;
    //底部标尺刻度bmp
    private Bitmap bottomTitleBmp;

    /**
     * Fed every touch event by onTouchEvent; its listener turns drags into offsetY changes and
     * single taps into item clicks.
     */
    private GestureDetector gestureDetector;

    private final int LINE_SPACE = 1;

    /**
     * One Canvas is reused for every offscreen bitmap, and each drawing step retargets it with
     * setBitmap, so the steps must run one after another; the monitor held by DrawBmpThread
     * ensures this.
     */
    private Canvas imgCanvas;

    //////view属性
    //展示类型 2:按利润率展示，其他：按金额展示
    private int chartType = 0;
    //字号
    private float labelTextSize = 0;
    //文字颜色
    private int textColor;
    /**
     * Colour of the fixed "查看" line under each company name.
     */
    private int textColor1;
    //图表内容线性背景色
    private int contentChartBgColor;
    /**
     * lineColor1 draws the left edge line of each content page; lineColor2 draws the scale lines.
     */
    private int lineColor1;
    private int lineColor2;
    //柱体颜色
    private int barChartColor;
    /**
     * Fill for bars of negative profit rate in the profit chart.
     */
    private int barChartColor1;
    //图表左侧标题背景色
    private int leftTitleBgColor;
    //左侧标题单边呼吸空间
    private int leftTitlePadding;
    //左侧标题宽度
    private int leftTitleWidth;
    //右侧标题宽度
    private int rightValueWidth;
    //横线间距
    private int lineSpaceH;
    //底部刻度尺高度
    private int bottomScaleHeight;
    //标尺刻度起始y坐标
    private float textLocY;


    ////偏移
    private int offsetX = 0;
    /**
     * Vertical scroll offset applied to every page bitmap; onScroll keeps it between 0 and minus
     * the part of the name column that does not fit, so it is 0 or negative.
     */
    private int offsetY = 0;
    /**
     * Sum of the name-column page heights, equal to row count times leftTitleItemHeight; it bounds
     * scrolling.
     */
    private int leftHeight = 0;

    /**
     * Receives the index and row of a tapped name cell; while null, taps are ignored.
     */
    private OnLeftItemClickListener onLeftItemClickListener;

    public AiTotalAmountBossChart(Context context) {
        super(context);
        init(null, 0);
    }

    public AiTotalAmountBossChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiTotalAmountBossChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads two styled attributes, derives all colours and sizes, and builds the gesture detector;
     * the sizes below are in pixels and several depend on labelTextSize and leftTitlePadding, so
     * these must be set first.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiTotalAmountBossChart, defStyle, 0);

        // Index 1 of the styleable array is the text size, 12 px when absent; index 0 selects the
        // chart type, defaulting to 1, which gives the amount chart.
        labelTextSize = a.getDimension(1, 12);

        chartType = a.getInt(0, 1);

        a.recycle();

        leftBmps = new ArrayList<>();
        contentBmps = new ArrayList<>();
        itemLocs = new ArrayList<>();

        // textLocY is added to a line's top to get its text baseline, since drawText places text
        // by baseline.
        textLocY = labelTextSize;
        textColor = ContextCompat.getColor(getContext(), R.color.text_gray_1);
        textColor1 = ContextCompat.getColor(getContext(), R.color.text_blue_8);
        contentChartBgColor = ContextCompat.getColor(getContext(), R.color.bg_blue_10);
        lineColor1 = Color.parseColor("#BFBFBF");
        lineColor2 = Color.parseColor("#E3EEFF");
        barChartColor = Color.parseColor("#26D25A");
        barChartColor1 = ContextCompat.getColor(getContext(), R.color.bg_red_2);
        leftTitleBgColor = ContextCompat.getColor(getContext(),R.color.bg_white);
        leftTitlePadding = getResources().getDimensionPixelSize(R.dimen.spacing_m);
        lineSpaceH = getResources().getDimensionPixelSize(R.dimen.spacing_1);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(labelTextSize);
        // Wide enough for four characters, matching the name split below, where names longer than
        // four characters wrap.
        leftTitleWidth = Math.round(mPaint.measureText("标题宽度") + leftTitlePadding * 2 + 0.5f);
        // Room for three text lines, the two 1 px gaps between them and padding top and bottom;
        // with text size 12 and padding 8 this is Math.round(36 + 2 + 16 + 0.5) = 55.
        leftTitleItemHeight = Math.round(labelTextSize * 3 + 2 + leftTitlePadding * 2 + 0.5f);
        // Space kept right of the 100 percent scale mark for the value text that follows a bar.
        rightValueWidth = Math.round(mPaint.measureText("9999") + leftTitlePadding * 2 + 0.5f);
        // One text line with lineSpaceH above and below.
        bottomScaleHeight = Math.round(labelTextSize + (lineSpaceH * 2) + 0.5f);

        imgCanvas = new Canvas();
        myHandler = new MyHandler();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Reused probe rectangle for tap hit-testing, so no object is allocated per tap.
            private ItemLoc itemLoc = new ItemLoc(0,0,0,0,null);
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                synchronized (AiTotalAmountBossChart.this) {
                    // Scroll only when the name column is taller than the view minus the scale
                    // bitmap; otherwise both offsets snap back to 0.
                    if (bottomTitleBmp != null && getHeight() - bottomTitleBmp.getHeight() < leftHeight) {
                        if (leftHeight > 0 && leftHeight > getHeight() - bottomTitleBmp.getHeight()) {
                            offsetY -= distanceY;
                            // The lowest offset aligns the last row with the top of the scale
                            // bitmap; for a view 800 high, a 40 px scale and leftHeight 1100,
                            // minOffsetY is 800 - 1100 - 40 = -340.
                            int minOffsetY = getHeight() - leftHeight - bottomTitleBmp.getHeight();
                            if (offsetY < minOffsetY) {
                                offsetY = minOffsetY;
                            } else if (offsetY > 0) {
                                offsetY = 0;
                            }
                        } else if (offsetY > 0) {
                            offsetY = 0;
                        }
                    } else {
                        offsetX = 0;
                        offsetY = 0;
                    }
                }
                // Redraws on every drag event, even when the offset did not change.
                invalidate();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //计算点击的是哪一个
                synchronized (AiTotalAmountBossChart.this) {
                    // The probe is a zero-size rectangle at the tap point; ArrayList.indexOf calls
                    // the probe's equals with each stored ItemLoc, which tests containment after
                    // shifting by offsetY, so the first row containing the tap wins.
                    itemLoc.setLoc(e.getX(),e.getY(),e.getX(),e.getY());
                    int idx = itemLocs.indexOf(itemLoc);
                    // idx is the row's position across all pages, which is also its position in
                    // the list passed to setData.
                    if(idx>=0 && onLeftItemClickListener!=null) {
                        onLeftItemClickListener.onItemClick(idx,itemLocs.get(idx).cib);
                    }
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * Always consumes the event so the view keeps receiving the move and up events the detector
     * needs to recognise drags and taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Synchronized so drawing never reads the bitmap lists while the worker thread recycles or
     * rebuilds them; nothing is drawn before a build has produced bottomTitleBmp or after reset
     * has cleared it.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bottomTitleBmp!=null) {
            //绘制左侧
            int h = 0;
            // Pages are stacked top to bottom from offsetY; content pages are shifted right by
            // leftTitleWidth so they sit beside the name column.
            for (int i = 0; i < leftBmps.size(); i++) {
                canvas.drawBitmap(leftBmps.get(i), 0, offsetY + h, null);
                h += leftBmps.get(i).getHeight();
            }
            //绘制内容
            h = 0;
            for (int i = 0; i < contentBmps.size(); i++) {
                canvas.drawBitmap(contentBmps.get(i), leftTitleWidth, offsetY + h, null);
                h += contentBmps.get(i).getHeight();
            }
            //绘制底部刻度
            if (h < getHeight() - bottomScaleHeight) {
                // h is the unscrolled content height; short content gets the scale right below its
                // last row, while taller content gets the scale pinned to the view bottom,
                // covering rows scrolled under it.
                canvas.drawBitmap(bottomTitleBmp, 0, h, null);
            } else {
                canvas.drawBitmap(bottomTitleBmp, 0, getHeight() - bottomTitleBmp.getHeight(), null);
            }
        }
    }

    /**
     * Each call starts a new thread; overlapping calls wait on the view's monitor, and the one
     * that runs last leaves its bitmaps. The view must already be laid out, since
     * Bitmap.createBitmap throws for a zero width.
     */
    public void setData(List<CompanyInfoBoss> companyInfoBossList){
        Thread thread = new Thread(new DrawBmpThread(companyInfoBossList));
        thread.start();
    }

    /**
     * Builds the profit-rate chart: a symmetric scale from -maxScale to +maxScale percent around a
     * centre line. Called only from DrawBmpThread with the monitor held.
     */
    private void drawBitmap1(List<CompanyInfoBoss> companyInfoBossList){
        reset();

        if(companyInfoBossList!=null && companyInfoBossList.size()>0){
            // Ceiling of size/10; 23 rows give 3 pages.
            int pages = companyInfoBossList.size()%10==0?companyInfoBossList.size()/10:companyInfoBossList.size()/10+1;

            //最大值
            double maxVal = 0;
            double minVal = 0;
            // Both extremes start at 0, so maxVal is never negative and minVal never positive.
            for(CompanyInfoBoss cib:companyInfoBossList){
                if(maxVal<cib.getProfitRate()){
                    maxVal = cib.getProfitRate();
                }
                if(minVal>cib.getProfitRate()){
                    minVal = cib.getProfitRate();
                }
            }

            // The scale is symmetric, so only the largest magnitude matters.
            double maxValue1 = Math.abs(maxVal)>Math.abs(minVal)?Math.abs(maxVal):Math.abs(minVal);
            ////取值处理
            //五分的刻度
            //刻度最大值
            double maxScale = 25;
            //每分值
            int oneVal = 5;
            if(maxValue1>maxScale){
                //最高位
                int baseNum = Integer.valueOf(String.valueOf(maxValue1).substring(0,1));
                // Subtracting the value parsed from every character after the first leaves the
                // leading digit times its place value (for 37.5, 37.5 - 7.5 = 30), and step is one
                // unit of that place (30 / 3 = 10).
                int newBaseInt = (int)(maxValue1-Double.valueOf(String.valueOf(maxValue1).substring(1)));
                int step = newBaseInt/baseNum;
                // Rounds up by half a step, or by a whole step if that is not above the value:
                // 37.5 gives 35, then 40 with oneVal 8; 32 gives 35 with oneVal 7.
                maxScale = newBaseInt+step/2.0;
                if(!(maxScale>maxValue1)){
                    maxScale = newBaseInt+step;
                }
                oneVal = (int)(maxScale/5);
            }

            // Taller than bottomScaleHeight by one text line to fit the percent signs under the
            // numbers.
            bottomTitleBmp = Bitmap.createBitmap(getWidth(), (int) (bottomScaleHeight+labelTextSize),
                    Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(bottomTitleBmp);
            //绘制底部刻度尺
                imgCanvas.drawColor(leftTitleBgColor);
                mPaint.setColor(textColor);

                // The zero line is centred in the area between the name column and the reserved
                // right margin; with width 1080, leftTitleWidth 200 and rightValueWidth 120,
                // startLocX is 380 + 200 = 580.
                float startLocX = (float) ((getWidth() - leftTitleWidth - rightValueWidth)/2+leftTitleWidth);
                // Pixels per percent of maxScale on each side: (1080 - 580 - 120) / 100 = 3.8 in
                // the example, so the fifth mark lands at 580 + 3.8 * 100 = 960, the start of the
                // right margin.
                float allDis = (getWidth() - startLocX - rightValueWidth)/100f;


                //0
                String labelT = "0";
                imgCanvas.drawText(labelT,startLocX-mPaint.measureText(labelT)/2,lineSpaceH+textLocY,mPaint);
                //数值+百分比符号
                for(int i=1;i<6;i++){
                    // Label i marks i * 20 percent of maxScale, drawn at +i * 20 * allDis, with
                    // its negative twin mirrored to the left.
                    labelT = String.valueOf(i*oneVal);
                    //右边
                    imgCanvas.drawText(labelT,startLocX-mPaint.measureText(labelT)/2+allDis*i*20,lineSpaceH+textLocY,mPaint);
                    imgCanvas.drawText("%",startLocX-mPaint.measureText("%")/2+allDis*i*20,lineSpaceH+textLocY*2,mPaint);
                    //左边
                    labelT = "-"+labelT;
                    imgCanvas.drawText(labelT,startLocX-mPaint.measureText(labelT)/2-allDis*i*20,lineSpaceH+textLocY,mPaint);
                    imgCanvas.drawText("%",startLocX-mPaint.measureText("%")/2-allDis*i*20,lineSpaceH+textLocY*2,mPaint);
                }

                //绘制内部内容
                int minOneChartContentW = getWidth() - leftTitleWidth;
                int minOneChartContentH;
                Bitmap minBmp1;
                for(int i=1;i<=pages;i++){
                    // Rows on page i are the remainder for a partial last page, otherwise ten; 23
                    // rows give pages of 10, 10 and 3, and 20 rows give 10 and 10.
                    int minItemNum = companyInfoBossList.size()<i*10?companyInfoBossList.size()%10:10;
                    minOneChartContentH = leftTitleItemHeight*minItemNum;
                    minBmp1 = Bitmap.createBitmap(minOneChartContentW,minOneChartContentH, Bitmap.Config.ARGB_8888);
                    imgCanvas.setBitmap(minBmp1);
                    imgCanvas.drawColor(contentChartBgColor);

                    //绘制线性背景--竖线
                    mPaint.setColor(lineColor1);
                    mPaint.setStrokeWidth(1);
                    imgCanvas.drawLine(0, 0, 0, minBmp1.getHeight(), mPaint);
                    //中间划深一些
                    mPaint.setColor(lineColor2);
                    mPaint.setStrokeWidth(3);
                    // Content bitmaps start at leftTitleWidth on screen, so every x here subtracts
                    // it; the zero line is drawn 3 px wide.
                    imgCanvas.drawLine(startLocX-leftTitleWidth, 0, startLocX-leftTitleWidth, minBmp1.getHeight(), mPaint);

                    //绘制线性背景--竖线
                    mPaint.setStrokeWidth(1);
                    for(int j = 1;j<6;j++){
                        imgCanvas.drawLine(startLocX-leftTitleWidth+allDis*20*j, 0, startLocX-leftTitleWidth+allDis*20*j, minBmp1.getHeight(), mPaint);
                        imgCanvas.drawLine(startLocX-leftTitleWidth-allDis*20*j, 0, startLocX-leftTitleWidth-allDis*20*j, minBmp1.getHeight(), mPaint);
                    }

                    // Bars cover the middle three fifths of a row, from one fifth to four fifths
                    // of leftTitleItemHeight.
                    int textTopStart = leftTitleItemHeight/5;
                    mPaint.setColor(barChartColor);
                    double barPer;
                    for(int j=0;j<minItemNum;j++){
                        CompanyInfoBoss cib = companyInfoBossList.get((i-1)*10+j);
                        // Length as a percent of maxScale, then pixels via allDis; a rate of -20
                        // on a 40 scale gives 50 percent, 190 px left of the zero line in the
                        // example.
                        barPer = Math.abs(cib.getProfitRate())/maxScale*100;
                        int startY = leftTitleItemHeight*j+textTopStart;
                        float endX = (float) (allDis*barPer);
                        float endY = startY+textTopStart*3;
                        // Negative rates extend left in barChartColor1, others right in
                        // barChartColor; the colour is set per bar because it can change between
                        // rows.
                        if(cib.getProfitRate()<0){
                            mPaint.setColor(barChartColor1);
                            imgCanvas.drawRect(startLocX-leftTitleWidth, startY, startLocX-leftTitleWidth-endX, endY, mPaint);
                        }else{
                            mPaint.setColor(barChartColor);
                            imgCanvas.drawRect(startLocX-leftTitleWidth, startY, startLocX-leftTitleWidth+endX, endY, mPaint);
                        }

                    }
                    contentBmps.add(minBmp1);
                }
            //绘制左侧标题
            int maxItemNum = leftTitleItemHeight;
            int maxRowNum;
            Bitmap minBmp;
            for(int i=1;i<=pages;i++){
                // Uses the same page split as the content, so name pages and content pages have
                // equal heights and stay aligned when stacked.
                maxRowNum = companyInfoBossList.size()<i*10?companyInfoBossList.size()%10:10;
                minBmp = Bitmap.createBitmap(leftTitleWidth, maxItemNum*maxRowNum, Bitmap.Config.ARGB_8888);
                imgCanvas.setBitmap(minBmp);

                imgCanvas.drawColor(leftTitleBgColor);
                //绘制左侧
                mPaint.setColor(textColor);
                for(int j=0;j<maxRowNum;j++){
                    CompanyInfoBoss cib = companyInfoBossList.get((i-1)*10+j);
                    mPaint.setColor(textColor);
                    //一行显示不下，需要换行
                    if(cib.getCompanyName().length()>4){
                        //第一行
                        int startY = leftTitleItemHeight*j+leftTitlePadding;
                        // Long names: the first four characters are left-aligned at the padding,
                        // the rest is centred on the second line, and the link label goes on the
                        // third.
                        int startX = leftTitlePadding;
                        String companyLabel = cib.getCompanyName().substring(0,4);
                        imgCanvas.drawText(companyLabel, startX, textLocY+startY,mPaint);
                        //第二行
                        startY += (int)(labelTextSize + 1);
                        // Names of up to eight characters show in full; longer names keep
                        // characters 4 and 5 plus an ellipsis, so a ten-character name shows its
                        // first six.
                        String companyLabel1 = cib.getCompanyName().length() > 8 ? cib.getCompanyName().substring(4, 6) + "…" : cib.getCompanyName().substring(4);
                        startX = (int) ((leftTitleWidth - mPaint.measureText(companyLabel1)) / 2f);//居中绘制
                        imgCanvas.drawText(companyLabel1,startX,textLocY+startY,mPaint);

                        mPaint.setColor(textColor1);
                        startY += (int)(labelTextSize + 1);
                        //第三行
                        startX = (int) ((leftTitleWidth - mPaint.measureText("查看")) / 2f);//居中绘制
                        imgCanvas.drawText("查看",startX,startY+textLocY,mPaint);
                    }else{
                        // Short names use two lines, name and link label, centred vertically by
                        // taking half of the row height left over after two text lines and the 1
                        // px gap.
                        int startY = (int) ((leftTitleItemHeight * j)+((leftTitleItemHeight-(labelTextSize*2+1))/2f));
                        int startX = (int) ((leftTitleWidth - mPaint.measureText(cib.getCompanyName())) / 2f);//居中绘制
                        imgCanvas.drawText(cib.getCompanyName(),startX,textLocY+startY,mPaint);

                        mPaint.setColor(textColor1);
                        startY += (int)(labelTextSize + 1);
                        //第二行
                        startX = (int) ((leftTitleWidth - mPaint.measureText("查看")) / 2f);//居中绘制
                        imgCanvas.drawText("查看",startX,startY+textLocY,mPaint);
                    }

                    // Row rectangle in unscrolled view coordinates that spans the name column
                    // only; its y range uses the row's overall index, and taps on the bar area
                    // never match it.
                    itemLocs.add(new ItemLoc(0,leftTitleItemHeight*((i-1)*10+j),leftTitleWidth,leftTitleItemHeight*((i-1)*10+j)+leftTitleItemHeight,cib));

                }

                // leftHeight ends as row count times leftTitleItemHeight, the scroll bound used by
                // onScroll.
                leftHeight += minBmp.getHeight();
                leftBmps.add(minBmp);
            }


            // invalidate is left to MyHandler instead of being called on this worker thread; for a
            // null or empty list only reset runs and no message is sent.
            myHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the amount chart: bars start at the left edge of the content area, are scaled to
     * amount / 10000, and are labelled with that value to their right. Runs only from
     * DrawBmpThread under the monitor.
     */
    private void drawBitmap(List<CompanyInfoBoss> companyInfoBossList){
        reset();

        if(companyInfoBossList!=null && companyInfoBossList.size()>0){
            int pages = companyInfoBossList.size()%10==0?companyInfoBossList.size()/10:companyInfoBossList.size()/10+1;

            //最大值
            double maxVal = 0;
            for(CompanyInfoBoss cib:companyInfoBossList){
                if(maxVal<cib.getAmount()){
                    maxVal = cib.getAmount();
                }
            }

            // minVal holds the largest amount in units of 10000; since maxVal starts at 0 it is
            // never negative.
            double minVal = maxVal/10000.0;
            ////取值处理
            //五分的刻度
            //每分值
            double oneVal = 5;
            //刻度最大值
            double maxScale = 25;
            if(minVal>oneVal*5){
                //最高位
                int baseNum = Integer.valueOf(String.valueOf(minVal).substring(0,1));
                int newBaseInt = (int)(minVal-Double.valueOf(String.valueOf(minVal).substring(1)));
                int step = newBaseInt/baseNum;
                // Rounds up differently from the profit chart: for 37.5 the base is 30 and step
                // 10, 35 is not above 37.5, so maxScale is 30 + 15 = 45 and oneVal 9; for 32 it is
                // 40 with oneVal 8.
                if(newBaseInt+step/2.0>minVal){
                    maxScale = newBaseInt+step;
                }else{
                    maxScale = newBaseInt+step/2.0*3.0;
                }
                oneVal = maxScale/5;
            }

            // There is only one label line here, so the bitmap is bottomScaleHeight tall.
            bottomTitleBmp = Bitmap.createBitmap(getWidth(), bottomScaleHeight,
                    Bitmap.Config.ARGB_8888);
            imgCanvas.setBitmap(bottomTitleBmp);
            //绘制底部刻度尺
            imgCanvas.drawColor(leftTitleBgColor);
            //刻度文字
            double dis = (getWidth() - leftTitleWidth - rightValueWidth)/100.0;
            mPaint.setColor(textColor);
            String labelT;
            // dis is the pixels per percent. Six labels at steps of 20*dis mark 0 to 100 percent of
            // maxScale.
            for(int i=0;i<6;i++){
                // Zero prints as "0", and other marks go through AppUtil.getMoneyFormated; each
                // label is centred on its mark and vertically centred in the strip.
                labelT = oneVal*i==0?"0":AppUtil.getMoneyFormated(null, oneVal * i);
                imgCanvas.drawText(labelT,(int)(leftTitleWidth+i*20*dis-mPaint.measureText(labelT)/2),(bottomScaleHeight-labelTextSize)/2f+textLocY,mPaint);
            }

            int minOneChartContentW = getWidth() - leftTitleWidth;
            int minOneChartContentH;
            Bitmap minBmp1;
            for(int i=1;i<=pages;i++){
                int minItemNum = companyInfoBossList.size()<i*10?companyInfoBossList.size()%10:10;
                minOneChartContentH = leftTitleItemHeight*minItemNum;
                minBmp1 = Bitmap.createBitmap(minOneChartContentW,minOneChartContentH, Bitmap.Config.ARGB_8888);
                imgCanvas.setBitmap(minBmp1);
                imgCanvas.drawColor(contentChartBgColor);

                //绘制线性背景--竖线
                mPaint.setColor(lineColor1);
                mPaint.setStrokeWidth(1);
                imgCanvas.drawLine(0, 0, 0, minBmp1.getHeight(), mPaint);
                //绘制刻度竖线
                mPaint.setColor(lineColor2);
                for(int j = 0;j<6;j++){
                    // Marks at 0 to 100 percent, in content-bitmap coordinates where x 0 is the
                    // left edge of the bar area.
                    imgCanvas.drawLine((int)(j*20*dis), 0, (int)(j*20*dis), minBmp1.getHeight(), mPaint);
                }

                int textTopStart = leftTitleItemHeight/5;
                mPaint.setColor(barChartColor);
                double barPer;
                for(int j=0;j<minItemNum;j++){
                    CompanyInfoBoss cib = companyInfoBossList.get((i-1)*10+j);
                    mPaint.setColor(barChartColor);
                    // Amount in units of 10000 as a percent of maxScale, then pixels via dis; with
                    // maxScale 40, an amount of 300000 gives 30 / 40 = 75 percent.
                    barPer = cib.getAmount()/10000.0/maxScale*100;
                    int startY = leftTitleItemHeight*j+textTopStart;
                    float endX = (float) (dis*barPer);
                    float endY = startY+textTopStart*3;
                    imgCanvas.drawRect(0, startY, endX, endY, mPaint);
                    //右侧文本
                    mPaint.setColor(textColor);
                    // The value text follows the bar end by leftTitlePadding, with its baseline
                    // half a text size below the bar's middle; rightValueWidth keeps room for it
                    // at 100 percent.
                    imgCanvas.drawText(AppUtil.getMoneyFormated(null,cib.getAmount()/10000.0),endX+leftTitlePadding,startY+(endY-startY)/2+labelTextSize/2,mPaint);
                }

                contentBmps.add(minBmp1);
            }



            //绘制左侧标题
            int maxItemNum = leftTitleItemHeight;
            int maxRowNum;
            Bitmap minBmp;
            for(int i=1;i<=pages;i++){
                maxRowNum = companyInfoBossList.size()<i*10?companyInfoBossList.size()%10:10;
                // Name-column pages are built as in drawBitmap1, with the same row split, the same
                // wrapping and the same item rectangles.
                minBmp = Bitmap.createBitmap(leftTitleWidth, maxItemNum*maxRowNum, Bitmap.Config.ARGB_8888);
                imgCanvas.setBitmap(minBmp);

                imgCanvas.drawColor(leftTitleBgColor);
                //绘制左侧
                mPaint.setColor(textColor);
                for(int j=0;j<maxRowNum;j++){
                    CompanyInfoBoss cib = companyInfoBossList.get((i-1)*10+j);
                    mPaint.setColor(textColor);
                    //一行显示不下，需要换行
                    if(cib.getCompanyName().length()>4){
                        //第一行
                        int startY = leftTitleItemHeight*j+leftTitlePadding;
                        int startX = leftTitlePadding;
                        String companyLabel = cib.getCompanyName().substring(0,4);
                        imgCanvas.drawText(companyLabel, startX, textLocY+startY,mPaint);
                        //第二行
                        startY += (int)(labelTextSize + 1);
                        String companyLabel1 = cib.getCompanyName().length() > 8 ? cib.getCompanyName().substring(4, 6) + "…" : cib.getCompanyName().substring(4);
                        startX = (int) ((leftTitleWidth - mPaint.measureText(companyLabel1)) / 2f);//居中绘制
                        imgCanvas.drawText(companyLabel1,startX,textLocY+startY,mPaint);

                        mPaint.setColor(textColor1);
                        startY += (int)(labelTextSize + 1);
                        //第三行
                        startX = (int) ((leftTitleWidth - mPaint.measureText("查看")) / 2f);//居中绘制
                        imgCanvas.drawText("查看",startX,startY+textLocY,mPaint);
                    }else{
                        int startY = (int) ((leftTitleItemHeight * j)+((leftTitleItemHeight-(labelTextSize*2+1))/2f));
                        int startX = (int) ((leftTitleWidth - mPaint.measureText(cib.getCompanyName())) / 2f);//居中绘制
                        imgCanvas.drawText(cib.getCompanyName(),startX,textLocY+startY,mPaint);

                        mPaint.setColor(textColor1);
                        startY += (int)(labelTextSize + 1);
                        //第二行
                        startX = (int) ((leftTitleWidth - mPaint.measureText("查看")) / 2f);//居中绘制
                        imgCanvas.drawText("查看",startX,startY+textLocY,mPaint);
                    }

                    itemLocs.add(new ItemLoc(0,leftTitleItemHeight*((i-1)*10+j),leftTitleWidth,leftTitleItemHeight*((i-1)*10+j)+leftTitleItemHeight,cib));

                }

                leftHeight += minBmp.getHeight();
                leftBmps.add(minBmp);
            }


            myHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Restores the empty state: offsets and leftHeight go to 0, the click rectangles are dropped,
     * and every bitmap is recycled before its list is cleared. Callers hold the monitor, so onDraw
     * never sees a recycled bitmap.
     */
    private void reset(){
        offsetX = 0;
        offsetY = 0;
        leftHeight = 0;

        itemLocs.clear();

        //销毁左侧bmp集合
        for(int i = 0;i<leftBmps.size();i++){
            leftBmps.get(i).recycle();
        }
        leftBmps.clear();
        //销毁右侧内容bmp集合
        for(int i = 0;i<contentBmps.size();i++){
            contentBmps.get(i).recycle();
        }
        contentBmps.clear();
        //销毁底部bmp
        if(bottomTitleBmp!=null){
            bottomTitleBmp.recycle();
        }
        bottomTitleBmp = null;
    }

    /**
     * Empties the chart and requests a redraw, under the same monitor as the build and onDraw.
     */
    public synchronized void clear(){
        reset();
        invalidate();
    }

    /**
     * A row rectangle plus its data; it also serves as a tap probe, where equality means
     * containment.
     */
    private class ItemLoc{
        public float l;
        public float t;
        public float r;
        public float b;
        public CompanyInfoBoss cib;
        public ItemLoc(float l, float t, float r, float b, CompanyInfoBoss cib) {
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
            this.cib = cib;
        }

        public void setLoc(float l, float t, float r, float b){
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
        }

        //点击位置落在（按偏移平移后的）条目区域内即视为相等
        @Override
        public boolean equals(Object obj) {
            if(this == obj)
                return true;
            if(obj == null || getClass()!=obj.getClass())
                return false;

            ItemLoc item1 = (ItemLoc)obj;

            // The probe (this) must lie strictly inside the stored item shifted by offsetY: with t
            // 55, b 110 and offsetY -40, a tap matches only for y strictly between 15 and 70.
            return this.l > item1.l && this.t > item1.t+offsetY &&
                    this.r < item1.r && this.b < item1.b+offsetY;
        }

        @Override
        public int hashCode() {
            // Hashes the four coordinates with the usual 31 multiplier; indexOf relies on equals
            // only, so hashing plays no part in hit-testing.
            int result = l != +0.0f ? Float.floatToIntBits(l) : 0;
            result = 31 * result + (t != +0.0f ? Float.floatToIntBits(t) : 0);
            result = 31 * result + (r != +0.0f ? Float.floatToIntBits(r) : 0);
            result = 31 * result + (b != +0.0f ? Float.floatToIntBits(b) : 0);

            return result;
        }
    }

    /**
     * Background build job that picks the chart by chartType and holds the view's monitor for the
     * whole build, which keeps onDraw, clear and taps from seeing half-built state.
     */
    private class DrawBmpThread implements Runnable{
        private List<CompanyInfoBoss> cibs;

        public DrawBmpThread(List<CompanyInfoBoss> cibs) {
            this.cibs = cibs;
        }

        @Override
        public void run() {
            synchronized (AiTotalAmountBossChart.this) {
                if(chartType == 2){
                    drawBitmap1(cibs);
                }else{
                    drawBitmap(cibs);
                }
            }
        }
    }

    /**
     * Created in init with the no-argument Handler constructor, so messages run on the looper of
     * the thread that built the view; any message triggers a redraw.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    }


    /**
     * idx is the row's position in the list last passed to setData.
     */
    public interface OnLeftItemClickListener{
        void onItemClick(int idx,CompanyInfoBoss cib);
    }

    /**
     * Replaces any previous listener; passing null stops tap callbacks.
     */
    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }
}
