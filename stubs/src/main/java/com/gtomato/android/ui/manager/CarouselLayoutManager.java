/*
 * A small stand-in for the CarouselLayoutManager of the gtomato CarouselView library (not served),
 * written from this app's callers. It lays every item out at the centre of the carousel and
 * leaves the horizontal placement to the carousel's ViewTransformer (or a plain side-by-side
 * shift when none is set). The scroll is kept in item units: the item at position p sits
 * (p - scroll) items from the centre.
 */
package com.gtomato.android.ui.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.widget.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    private final CarouselView carouselView;
    private float scroll;
    private int itemWidth;
    private boolean infinite;
    private int extraVisibleChilds;

    public CarouselLayoutManager(CarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setExtraVisibleChilds(int extraVisibleChilds) {
        this.extraVisibleChilds = extraVisibleChilds;
        requestLayout();
    }

    /** The carousel position nearest the centre (outside 0..count-1 when infinite). */
    public int getCenterPosition() {
        return Math.round(scroll);
    }

    /** How far the scroll is past the centred position, in items (-0.5..0.5). */
    public float getCenterOffset() {
        return scroll - Math.round(scroll);
    }

    public int toAdapterPosition(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : (infinite ? mod(position, count) : Math.max(0, Math.min(position, count - 1)));
    }

    public boolean isAligned() {
        return Math.abs(getCenterOffset()) * itemWidth < 1f;
    }

    /** The carousel position of the adapter position: the nearest copy of it when infinite. */
    private int toCarouselPosition(int adapterPosition) {
        int count = getItemCount();
        if (!infinite || count == 0) return adapterPosition;
        int centre = getCenterPosition();
        return centre + mod(adapterPosition - centre + count / 2, count) - count / 2;
    }

    private static int mod(int value, int count) {
        return (value % count + count) % count;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        scroll = 0;
    }

    @Override
    public void scrollToPosition(int position) {
        scroll = toCarouselPosition(position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (count == 0) return;
        int target = infinite ? toCarouselPosition(position) : Math.max(0, Math.min(position, count - 1));
        smoothScrollToCarouselPosition(target);
    }

    /** Starts an animated scroll that centres the given carousel position; false when already there. */
    public boolean smoothScrollToCarouselPosition(int position) {
        int dx = Math.round((position - scroll) * itemWidth);
        if (dx == 0) return false;
        carouselView.smoothScrollBy(dx, 0);
        return true;
    }

    /** Moves straight onto the nearest position, for the last sub-pixel of a scroll. */
    public void align() {
        scroll = getCenterPosition();
        requestLayout();
    }

    /** The carousel position a fling of the given distance (in pixels) comes to rest on. */
    public int flingTarget(int distance) {
        int target = Math.round(scroll + (itemWidth == 0 ? 0 : (float) distance / itemWidth));
        return infinite ? target : Math.max(0, Math.min(target, getItemCount() - 1));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count == 0 || itemWidth == 0) return 0;
        float old = scroll;
        scroll += (float) dx / itemWidth;
        if (!infinite) scroll = Math.max(0, Math.min(scroll, count - 1));
        fill(recycler);
        return Math.round((scroll - old) * itemWidth);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (!infinite) scroll = Math.max(0, Math.min(scroll, count - 1));
        fill(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        carouselView.post(carouselView::dispatchSelection);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int centre = getCenterPosition();

        // The centred item is measured first: its width is the step between items.
        View centreView = recycler.getViewForPosition(toAdapterPosition(centre));
        measureChildWithMargins(centreView, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(centreView);
        int side = (itemWidth == 0 ? 0 : (getWidth() / 2) / itemWidth + 1) + extraVisibleChilds;

        // Farthest first, so nearer items are drawn over them and the centred one on top.
        List<Integer> positions = new ArrayList<>();
        for (int distance = side; distance > 0; distance--) {
            for (int position : new int[]{centre - distance, centre + distance}) {
                if (infinite || (position >= 0 && position < count)) positions.add(position);
            }
        }
        positions.add(centre);

        for (int position : positions) {
            View view = position == centre ? centreView : recycler.getViewForPosition(toAdapterPosition(position));
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            float offset = position - scroll;
            CarouselView.ViewTransformer transformer = carouselView.getTransformer();
            if (transformer != null) {
                transformer.transform(view, offset);
            } else {
                view.setTranslationX(offset * itemWidth);
            }
        }

        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
