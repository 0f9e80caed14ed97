/*
 * A small stand-in for the CarouselView of the gtomato CarouselView library (not served), written
 * from this app's callers: a horizontal RecyclerView carousel that centres one item, settles on
 * the nearest item after a drag or fling, optionally wraps around (infinite), reports scrolling
 * and the centred (selected) item to its listeners and lets a ViewTransformer place and shape
 * each item by its distance from the centre.
 */
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.manager.CarouselLayoutManager;

public class CarouselView extends RecyclerView {
    private final CarouselLayoutManager layoutManager;
    private ViewTransformer transformer;
    private OnScrollListener onScrollListener;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean enableFling = true;
    private boolean scrollingAlignToViews = true;
    private Integer selectedPosition;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new CarouselLayoutManager(this);
        setLayoutManager(layoutManager);
    }

    /** Places and shapes each item by its distance from the centre, in items. */
    public interface ViewTransformer {
        void onAttach(CarouselLayoutManager layoutManager);

        void transform(View view, float position);
    }

    public abstract static class OnScrollListener {
        /** position: the carousel position nearest the centre; offset: how far past it, in items. */
        public void onScrolled(CarouselView carouselView, int position, int adapterPosition, float offset) {
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

        void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        transformer.onAttach(layoutManager);
        requestLayout();
    }

    public ViewTransformer getTransformer() {
        return transformer;
    }

    public void setInfinite(boolean infinite) {
        layoutManager.setInfinite(infinite);
    }

    public void setExtraVisibleChilds(int extraVisibleChilds) {
        layoutManager.setExtraVisibleChilds(extraVisibleChilds);
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    public void setScrollingAlignToViews(boolean scrollingAlignToViews) {
        this.scrollingAlignToViews = scrollingAlignToViews;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** The adapter position of the centred item. */
    public int getCurrentPosition() {
        return layoutManager.toAdapterPosition(layoutManager.getCenterPosition());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        selectedPosition = null;
        super.setAdapter(adapter);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!enableFling || Math.abs(velocityX) < getMinFlingVelocity()) return false;
        OverScroller scroller = new OverScroller(getContext());
        scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        int target = layoutManager.flingTarget(scroller.getFinalX());
        return scrollingAlignToViews ? layoutManager.smoothScrollToCarouselPosition(target) : super.fling(velocityX, velocityY);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onScrollListener != null && getAdapter() != null && getAdapter().getItemCount() > 0) {
            int position = layoutManager.getCenterPosition();
            onScrollListener.onScrolled(this, position, layoutManager.toAdapterPosition(position), layoutManager.getCenterOffset());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        if (!scrollingAlignToViews || !layoutManager.smoothScrollToCarouselPosition(layoutManager.getCenterPosition())) {
            if (scrollingAlignToViews) layoutManager.align();
            dispatchSelection();
        }
    }

    /** Tells the listener when the item at the centre has changed, once the carousel is at rest. */
    public void dispatchSelection() {
        Adapter adapter = getAdapter();
        if (onItemSelectedListener == null || adapter == null || adapter.getItemCount() == 0 || getScrollState() != SCROLL_STATE_IDLE
                || (scrollingAlignToViews && !layoutManager.isAligned())) return;
        int position = layoutManager.getCenterPosition();
        if (selectedPosition != null && selectedPosition == position) return;
        Integer previous = selectedPosition;
        selectedPosition = position;
        if (previous != null) {
            onItemSelectedListener.onItemDeselected(this, previous, layoutManager.toAdapterPosition(previous), adapter);
        }
        onItemSelectedListener.onItemSelected(this, position, layoutManager.toAdapterPosition(position), adapter);
    }
}
