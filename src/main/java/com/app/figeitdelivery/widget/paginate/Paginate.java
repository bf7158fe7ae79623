package com.app.figeitdelivery.widget.paginate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless scrolling for a RecyclerView. When the last visible row comes within the trigger
 * threshold of the end, it calls Callbacks.onLoadMore unless a load is running or all items are
 * loaded. With a loading list item, the RecyclerView's adapter is wrapped so that one extra row
 * from the creator shows at the end while more items remain.
 */
public class Paginate extends RecyclerView.OnScrollListener {

    private static final int LOADING_VIEW_TYPE = Integer.MAX_VALUE - 50;

    /**
     * Tells Paginate when to load the next page and whether one is needed.
     */
    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    /**
     * Creates and binds the loading row shown at the end of the list.
     */
    public interface LoadingListItemCreator {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int loadingTriggerThreshold;
    private final boolean addLoadingListItem;
    private final LoadingListItemCreator loadingListItemCreator;

    private Paginate(Builder builder) {
        recyclerView = builder.recyclerView;
        callbacks = builder.callbacks;
        loadingTriggerThreshold = builder.loadingTriggerThreshold;
        addLoadingListItem = builder.addLoadingListItem;
        loadingListItemCreator = builder.loadingListItemCreator;
        // onScrolled also runs after each layout that changes the visible rows, so a short list
        // asks for more without being scrolled.
        recyclerView.addOnScrollListener(this);
        if (addLoadingListItem) {
            wrapAdapter();
        }
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (addLoadingListItem && !(recyclerView.getAdapter() instanceof WrapperAdapter)) {
            // The adapter was set after build. It is swapped outside this layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    wrapAdapter();
                }
            });
        }
        int itemCount = recyclerView.getLayoutManager().getItemCount();
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        int lastVisible = lastChild == null ? -1 : recyclerView.getChildLayoutPosition(lastChild);
        if (itemCount - 1 - lastVisible <= loadingTriggerThreshold
                && !callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
            callbacks.onLoadMore();
        }
    }

    private void wrapAdapter() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && !(adapter instanceof WrapperAdapter)) {
            recyclerView.setAdapter(new WrapperAdapter(adapter));
        }
    }

    /**
     * Shows the wrapped adapter's rows plus a loading row at the end while more items remain.
     * Any change in the wrapped adapter is passed on as a full data set change, because the
     * loading row may appear or disappear with it.
     */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerView.Adapter adapter;
        private boolean showLoadingRow;

        WrapperAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            showLoadingRow = !callbacks.hasLoadedAllItems();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    showLoadingRow = !callbacks.hasLoadedAllItems();
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChanged();
                }
            });
        }

        private boolean isLoadingRow(int position) {
            return showLoadingRow && position == adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (showLoadingRow ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? LOADING_VIEW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == LOADING_VIEW_TYPE) {
                return loadingListItemCreator.onCreateViewHolder(parent, viewType);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isLoadingRow(position)) {
                loadingListItemCreator.onBindViewHolder(holder, position);
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Collects the settings for a Paginate; build attaches it to the RecyclerView.
     */
    public static class Builder {

        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int loadingTriggerThreshold;
        private boolean addLoadingListItem;
        private LoadingListItemCreator loadingListItemCreator;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            loadingTriggerThreshold = threshold;
            return this;
        }

        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            loadingListItemCreator = creator;
            return this;
        }

        public Paginate build() {
            return new Paginate(this);
        }
    }
}
