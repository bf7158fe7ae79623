// Stand-in for the Tinkoff ScrollingPagerIndicator in this project, written from the app's
// calls (MyAccountFragment). It draws one dot per page of the attached ViewPager's adapter,
// the current page's dot bigger and darker, and redraws on page changes and adapter changes.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots following a {@link ViewPager}.
 */
public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float selectedDotSize;
    private final float spacing;
    private ViewPager pager;
    private int currentItem;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub ignores attrs and fixes dot sizes, spacing and (in onDraw) colors in code,
        // unlike the library, which reads them from its XML attributes.
        float density = getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        selectedDotSize = 8 * density;
        spacing = 8 * density;
    }

    public void attachToPager(ViewPager pager) {
        this.pager = pager;
        currentItem = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                invalidate();
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    currentItem = ScrollingPagerIndicator.this.pager.getCurrentItem();
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        int width = (int) (count * selectedDotSize + Math.max(count - 1, 0) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) selectedDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        float rowWidth = count * selectedDotSize + Math.max(count - 1, 0) * spacing;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + selectedDotSize / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Every page gets its own dot here and the row never scrolls, unlike the library, which
        // shows a limited window of dots that scrolls with the selected page.
        for (int i = 0; i < count; i++) {
            boolean selected = i == currentItem;
            paint.setColor(selected ? 0xFF424242 : 0xFFBDBDBD);
            canvas.drawCircle(x, y, (selected ? selectedDotSize : dotSize) / 2, paint);
            x += selectedDotSize + spacing;
        }
    }
}
