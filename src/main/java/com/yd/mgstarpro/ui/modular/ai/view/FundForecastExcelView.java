/*
 * Draws a scrollable fund-forecast table on a Canvas, with a fixed header row and a fixed first
 * column. setGroupItems picks the header titles for the ShowType, stores the rows and recomputes
 * the scroll limits; onSizeChanged recomputes them too once the real size is known. Touches go to
 * a GestureDetector: a drag changes offsetX/offsetY directly, and a fling runs the Scroller, whose
 * position computeScroll copies back each frame. onDraw paints the header, the first column and
 * the body in separate clip regions, shifted by those offsets and stopping at the first off-screen
 * row or column. A tap on the wide last column is reported to OnItemClickListener.
 */
package com.yd.mgstarpro.ui.modular.ai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import com.yd.mgstarpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 资金预测表格
 */
public class FundForecastExcelView extends View {


    //设置单个宽度(非第一栏)
    private float itemMinWidth;

    /**
     * Width of the last, wider column: seven glyphs plus padding plus the memo icon, so a
     * truncated note and its icon fit side by side.
     */
    private float itemMinWidth1;
    //设置单个高度
    private float itemMinHeigth;
    //content向左边偏移的坐标
    private float offsetX;
    //content向上边偏移的坐标
    private float offsetY;
    //this.contentStartX隐藏后 向左边偏移的极限坐标
    private float maxOffsetX;
    //向上边偏移的极限坐标
    private float maxOffsetY;
    //内容0, 横坐标
    private float contentStartX;
    //Canvas画笔
    private Paint paint;
    //滑动器和方向监听器
    private GestureDetectorCompat gestureDetector;

    /**
     * Drives fling motion only; a drag writes the offsets directly without it.
     */
    private Scroller scroller;
    //组数据
    private List<GroupItem> groupItems;
    // View内容的宽高
    private int viewWidth, viewHeight;
    //文字的行宽高
    private int textHeight;
    //内容区域宽度
    private int contentWidth;
    //文字大小
    private int textSize;
    //分区和公司 文字显示
    private List<String> rightTits, companyTits, bankTits;

    /**
     * Icon drawn at the right edge of a last-column cell whose text was cut short.
     */
    private Bitmap showMemoBmp;
    private int itemPadding;
    private float lineSpace;
    private int lineWidth;
    private int orientation;// 0 横向
    /**
     * Picks the header titles and the top-left caption; COMPANY by default.
     */
    private ShowType showType;

    /**
     * Colours are parsed once in init so onDraw reuses the ints.
     */
    public int colorWhite, colorBlack, colorGreen, colorGray, colorLineGray, colorRed;

    public FundForecastExcelView(Context context) {
        super(context);
        init(context);
    }


    public FundForecastExcelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public FundForecastExcelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    private void init(Context context) {
        // Screen width, used both as the wrap_content size in measurement and as the content
        // width.
        contentWidth = DensityUtil.getScreenWidth();

        // 颜色
        colorWhite = Color.parseColor("#FFFFFF");
        colorBlack = Color.parseColor("#000000");
        colorGray = Color.parseColor("#9B9B9B");
        colorLineGray = Color.parseColor("#DEDEDE");
        colorRed = Color.parseColor("#F43C3C");
        colorGreen = Color.parseColor("#27AE60");
        orientation = 0;
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        lineSpace = getResources().getDimensionPixelOffset(R.dimen.spacing_l);
        lineWidth = 1;
        textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_m);
        showMemoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.xianshi_icon);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(colorBlack);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);

        //descent 这条基准线到字体最底下的距离  ascent基准线到文字顶部的距离
        //一般用descent - ascent 就是文字的高度+字体基准线到下面的距离
        textHeight = (int) (-paint.ascent() + paint.descent());

        //paint.measureText获取字体的宽度
        float itemComValueWidth = paint.measureText("国");
        // Cell sizes are fixed once from the width of one CJK glyph, so every column except the
        // last has the same width and every row the same height; they do not adapt to the data.
        itemMinWidth = (int)(itemComValueWidth * 6 + itemPadding * 2);
        itemMinWidth1 = (int) (itemComValueWidth * 7 + itemPadding * 2 + showMemoBmp.getWidth());
        // Room for two text lines with lineSpace between them, since header titles longer than
        // four characters are split into two lines.
        itemMinHeigth = textHeight * 2 + lineSpace + itemPadding * 2;
        // Must run after itemMinWidth is set, because the content start is derived from it.
        initContentX();

        scroller = new Scroller(context);
        groupItems = new ArrayList<>();

        showType = ShowType.COMPANY;
        companyTits = Arrays.asList("10号前", "15号前", "18号前", "20号前", "月底", "剩余支出合计", "当月收款", "当月结余", "累计收款", "累计结余", "预测说明");
        bankTits = Arrays.asList("余额合计", "理财部分", "10号前", "15号前", "18号前", "20号前", "月底", "剩余支出合计", "预测说明");
        rightTits = companyTits;// 第一种公司

        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

            // 按下了
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling on touch-down lets a new touch freeze the table instead
                // of letting the fling fight the drag.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Hit-testing is skipped entirely while no listener is registered.
                if (onItemClickListener == null) {
                    return super.onSingleTapUp(e);
                }

                // 滑动到最后一列（预测说明）时
                if (offsetX > maxOffsetX - itemMinWidth1 && groupItems.size() > 0) {
                    // Screen x of the last column's left edge. Data index 0 is the first-column
                    // label, so the last data column (size - 1) sits under header column size - 2.
                    // All rows are assumed to have the same length as row 0.
                    float left = contentStartX + (groupItems.get(0).datas.size() - 2) * itemMinWidth - offsetX;
                    // 比起始位置还小 没点方格式
                    if (e.getX() < left) {
                        return super.onSingleTapUp(e);
                    }

                    // First row that may be visible, estimated from the scroll offset so the loop
                    // can skip rows above the view.
                    int t = 0;
                    if (offsetY > 0) {
                        t = (int) (offsetY / itemMinHeigth);
                    }

                    float right = left + itemMinWidth1;

                    for (int i = t; i < groupItems.size(); i++) {
                        // Row i's top in content coordinates: one header height, then each earlier
                        // row plus its separator line.
                        float y = itemMinHeigth + i * (itemMinHeigth + lineWidth);
                        if (y - offsetY < getHeight()) {
                            float top = y - offsetY;
                            float bottom = y + itemMinHeigth - offsetY;
                            if (isTapRect(e.getX(), e.getY(), left, top, right, bottom)) {
                                // Reports the row index and the last data index; only the last
                                // column is clickable.
                                onItemClickListener.onItemClick(i, groupItems.get(i).datas.size() - 1, groupItems.get(i));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

                return super.onSingleTapUp(e);
            }

            // distanceX/Y are how far the finger moved backwards, so adding them scrolls content
            // with the finger; both offsets are then clamped to 0..max.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offsetX += distanceX;
                offsetY += distanceY;
                //左右限制
                if (offsetX < 0) {
                    offsetX = 0;
                }
                if (offsetX > maxOffsetX) {
                    offsetX = maxOffsetX;
                }
                //上下限制
                if (offsetY < 0) {
                    offsetY = 0;
                }
                if (offsetY > maxOffsetY) {
                    offsetY = maxOffsetY;
                }
                invalidate();
                return true;
            }

            // Velocities are negated because the offset grows opposite to finger motion. The
            // Scroller keeps its result within 0..maxOffset, and invalidate starts the
            // computeScroll loop.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling((int) offsetX, (int) offsetY,
                        (int) -velocityX, (int) -velocityY,
                        0, (int) maxOffsetX,
                        0, (int) maxOffsetY
                );
                invalidate();
                return true;
            }
        });
    }


    /**
     * Starts from the suggested minimum size and lets measureWidth/measureHeight replace it
     * according to each spec mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth, specHeight;
        specWidth = getSuggestedMinimumWidth();
        specHeight = getSuggestedMinimumHeight();
        specWidth = measureWidth(specWidth, widthMeasureSpec);
        specHeight = measureHeight(specHeight, heightMeasureSpec);
        setMeasuredDimension(specWidth, specHeight);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scroll limits depend on the view size, so they are recomputed here; this also resets the
        // scroll position to the top-left.
        viewWidth = getWidth();
        viewHeight = getHeight();
        initMaxOffset();
    }

    private int measureWidth(int specWidth, int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                // For wrap_content the view takes the full screen width rather than the content
                // size.
                specWidth = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                specWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                specWidth = Math.max(specWidth, widthSize);
                break;
            default:
                break;
        }
        return specWidth;
    }

    private int measureHeight(int specHeight, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                // The height under AT_MOST also uses the screen width, so wrap_content gives a
                // square view.
                specHeight = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                specHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                specHeight = Math.max(specHeight, heightSize);
                break;
            default:
                break;
        }
        return specHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the whole gesture stream coming here, so scroll and fling
        // detection see every event after ACTION_DOWN.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Called during each draw pass; while the fling is still running it copies its position
        // into the offsets and asks for another frame, so the animation continues until the
        // Scroller finishes.
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentStartX1;
        int startColumn;
        canvas.drawColor(colorWhite);
        // Baseline that centres one text line vertically in a cell: half the cell height plus half
        // the text height, minus the descent below the baseline.
        float baseLineY = (itemMinHeigth / 2) + (textHeight / 2) - paint.descent();
        float firstLeftX = itemMinWidth / 2;

        // 1.左上角分区 横线
        paint.setColor(colorLineGray);
        canvas.drawLine(0, itemMinHeigth + lineWidth, getWidth(), itemMinHeigth + lineWidth, paint);

        paint.setColor(colorGray);
        if (showType == ShowType.COMPANY) {
            // 左上角分区文字
            canvas.drawText("分公司", firstLeftX, baseLineY, paint);
        } else {
            canvas.drawText("区域", firstLeftX, baseLineY, paint);
        }

        // 2 分区后边的 竖线
        paint.setColor(colorBlack);
        // Resolves to x = itemMinWidth, the divider between the fixed first column and the
        // scrolling columns.
        canvas.drawLine(firstLeftX + itemMinWidth - firstLeftX, 0, firstLeftX + itemMinWidth - firstLeftX, getHeight(), paint);

        // 3.标题这一行
        canvas.save();
        // Header titles are clipped to the right of the first column, so scrolled-off titles don't
        // draw over the top-left caption.
        canvas.clipRect(contentStartX, lineWidth, getWidth(), itemMinHeigth);
        // 顶部第一个坐标
        contentStartX1 = contentStartX + itemMinWidth / 2;

        paint.setColor(colorGray);
        startColumn = 0;
        if (offsetX > 0) {
            // Index of the leftmost visible column; earlier columns are skipped.
            startColumn = (int) (offsetX / itemMinWidth);
        }

        for (int i = startColumn; i < rightTits.size(); i++) {
            // 分类标题
            if (contentStartX + itemMinWidth * i - offsetX < getWidth()) {
                String title = rightTits.get(i);

                // The last title gets the wider column, so it is centred with itemMinWidth1 and
                // ends the loop.
                if (i == rightTits.size() - 1) {
                    canvas.drawText(title, contentStartX + itemMinWidth1 / 2 + itemMinWidth * i - offsetX, baseLineY, paint);
                    break;
                }

                // Long titles are split in half onto two lines around the cell's centre line; e.g.
                // the six-character "剩余支出合计" becomes three characters above and three below.
                if (title.length() > 4) {
                    // 截取成两行
                    String str1 = title.substring(0, title.length() / 2);
                    String str2 = title.substring(title.length() / 2);
                    canvas.drawText(str1, contentStartX1 + itemMinWidth * i - offsetX, baseLineY - lineSpace / 2 - textHeight / 2, paint);
                    canvas.drawText(str2, contentStartX1 + itemMinWidth * i - offsetX, baseLineY + lineSpace / 2 + textHeight / 2, paint);
                } else {
                    canvas.drawText(title, contentStartX1 + itemMinWidth * i - offsetX, baseLineY, paint);
                }
            } else {
                break;
            }
        }
        canvas.restore();

        // 4.第一列
        canvas.save();
        // Clip top works out to itemMinHeigth, so first-column labels never draw over the fixed
        // header row.
        canvas.clipRect(0, baseLineY + itemMinHeigth - baseLineY, contentStartX, getHeight());
        int startRow = 0;
        if (offsetY > 0) {
            startRow = (int) (offsetY / itemMinHeigth);
        }

        for (int i = startRow; i < groupItems.size(); i++) {
            // Baseline of row i: the header height, plus i rows each with a separator line, plus
            // the centring baseline.
            float baseLineY1 = baseLineY + itemMinHeigth + (itemMinHeigth + lineWidth) * i;
            // Removing baseLineY gives the row's top; once that is below the view bottom, every
            // later row is too, so the loop stops.
            if (baseLineY1 - baseLineY - offsetY < getHeight()) {
                // 第一列数据
                ChildItem childItem = groupItems.get(i).datas.get(0);
                paint.setColor(childItem.textColor);
                canvas.drawText(childItem.content, firstLeftX, baseLineY1 - offsetY, paint);
                // 横线
                paint.setColor(colorLineGray);
                // The separator is drawn three columns wide, but the clip cuts it at the first
                // column's edge.
                canvas.drawLine(0, baseLineY1 + itemMinHeigth - baseLineY - offsetY, itemMinWidth * 3, baseLineY1 + itemMinHeigth - baseLineY - offsetY, paint);
            } else {
                break;
            }
        }
        canvas.restore();

        // 5.表格数据
        canvas.save();
        canvas.clipRect(contentStartX, baseLineY + itemMinHeigth - baseLineY, getWidth(), getHeight());
        // 数据第0项是第一列，所以列下标加1
        startColumn = startColumn + 1;

        float itemX = contentStartX + itemMinWidth / 2;
        // 遍历每一行
        for (int row = startRow; row < groupItems.size(); row++) {

            float baseLineY1 = baseLineY + itemMinHeigth + (itemMinHeigth + lineWidth) * row;
            if (baseLineY1 - baseLineY - offsetY < getHeight()) {
                // 遍历单行的每一个item
                List<ChildItem> itemList = groupItems.get(row).datas;
                for (int col = startColumn; col < itemList.size(); col++) {
                    // Data column col sits under header column col - 1, which sets its x position.
                    if (contentStartX + itemMinWidth * (col - 1) - offsetX < getWidth()) {
                        ChildItem itemData = itemList.get(col);
                        paint.setColor(itemData.textColor);
                        // 预测说明固定位置
                        if (col == itemList.size() - 1) {
                            // A note longer than six characters is cut to six plus an ellipsis and
                            // centred in the space left of the icon, which is pinned to the cell's
                            // right edge minus padding.
                            if (itemData.content.length() > 6) {
                                // 固定在预测说明的最后边
                                canvas.drawBitmap(showMemoBmp, contentStartX + itemMinWidth * (col - 1) + itemMinWidth1 - showMemoBmp.getWidth() - itemPadding - offsetX,
                                        baseLineY1 - baseLineY + itemMinHeigth / 2 - offsetY - showMemoBmp.getHeight() / 2,
                                        paint);
                                String shortContent = itemData.content.substring(0, 6) + "…";
                                canvas.drawText(shortContent, contentStartX + itemPadding + (itemMinWidth1 - itemPadding * 2 - showMemoBmp.getWidth()) / 2 + itemMinWidth * (col - 1) - offsetX, baseLineY1 - offsetY, paint);
                            } else {
                                canvas.drawText(itemData.content, contentStartX + itemMinWidth1 / 2 + itemMinWidth * (col - 1) - offsetX, baseLineY1 - offsetY, paint);
                            }
                            break;
                        }
                        canvas.drawText(itemData.content, itemX + itemMinWidth * (col - 1) - offsetX, baseLineY1 - offsetY, paint);

                    } else {
                        break;
                    }
                }
                // 横线
                paint.setColor(colorLineGray);
                // Body separator spans from the first column's edge to the view's right edge,
                // below this row.
                canvas.drawLine(contentStartX, baseLineY1 + itemMinHeigth - baseLineY - offsetY, getWidth(), baseLineY1 + itemMinHeigth - baseLineY - offsetY, paint);
            } else {
                break;
            }

        }
        canvas.restore();
    }


    /**
     * 初始化内容区域的起始X坐标
     */
    private void initContentX() {
        // Content starts after the first column and its one-pixel divider.
        contentStartX = itemMinWidth + lineWidth;
    }


    /**
     * Resets the scroll position and recomputes the content start; the scroll limits are not
     * recomputed here.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        offsetX = 0;
        offsetY = 0;
        initContentX();
        invalidate();
    }


    /**
     * @param showType  分公司or区域
     * @param groupItems
     */
    public void setGroupItems(ShowType showType, List<GroupItem> groupItems) {
        // Sets the header titles for the type before initMaxOffset, because maxOffsetX depends on
        // how many titles there are.
        this.showType = showType;
        if (showType == ShowType.COMPANY) {
            this.rightTits = this.companyTits;
        } else {
            this.rightTits = this.bankTits;
        }

        this.groupItems = groupItems;
        initMaxOffset();
        invalidate();
    }


    private void initMaxOffset() {
        // Total content width (all normal columns plus the wider last one) minus the visible width
        // right of the first column. E.g. 11 company titles: 10 × itemMinWidth + itemMinWidth1 −
        // (viewWidth − contentStartX).
        maxOffsetX = itemMinWidth * (rightTits.size() - 1) + itemMinWidth1 - (viewWidth - contentStartX);
        // Total row height including separators, minus the height left below the header row and
        // its lines.
        maxOffsetY = (itemMinHeigth + lineWidth) * groupItems.size() - (viewHeight - itemMinHeigth - lineWidth * 2);

        // Any change of data or size sends the table back to the top-left.
        offsetX = 0;
        offsetY = 0;

        // When the content fits, the limit is clamped to 0 so no scroll is possible in that
        // direction.
        if (maxOffsetX < 0) {
            maxOffsetX = 0;
        }

        if (maxOffsetY < 0) {
            maxOffsetY = 0;
        }

    }

    /**
     * When this is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * row is the index into the group list; col is the index into that row's datas.
     */
    public interface OnItemClickListener {
        void onItemClick(int row, int col, GroupItem groupItem);
    }

    private boolean isTapRect(float tapX, float tapY, float left, float top, float right, float bottom) {
        // Strict comparisons, so a tap exactly on a cell edge does not count as a hit.
        return tapX > left && tapX < right && tapY > top && tapY < bottom;
    }

    /**
     * COMPANY selects the company titles and the "分公司" caption; AREA selects the bank titles and
     * the "区域" caption.
     */
    public enum ShowType {
        COMPANY,
        AREA
    }

    /**
     * One table row. datas[0] is the first-column label, and each later entry lines up with header
     * title index - 1, so its size should be the title count plus one.
     */
    public static class GroupItem {
        public List<ChildItem> datas;

        public GroupItem(List<ChildItem> datas) {
            this.datas = datas;
        }
    }

    /**
     * One cell. textColor is applied to the paint just before the content is drawn.
     */
    public static class ChildItem {
        public int textColor;
        public String content;

        public ChildItem(int textColor, String content) {
            this.textColor = textColor;
            this.content = content;
        }
    }
}
