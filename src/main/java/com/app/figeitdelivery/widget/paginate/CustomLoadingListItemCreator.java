package com.app.figeitdelivery.widget.paginate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Creates the loading row Paginate adds at the end of a list: a centred spinning progress bar.
 */
public class CustomLoadingListItemCreator implements Paginate.LoadingListItemCreator {

    private final RecyclerView recyclerView;

    public CustomLoadingListItemCreator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProgressBar progressBar = new ProgressBar(recyclerView.getContext());
        // An indeterminate-only bar keeps its spinner square and centred in the full width.
        progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * recyclerView.getResources().getDisplayMetrics().density);
        progressBar.setPadding(0, padding, 0, padding);
        return new RecyclerView.ViewHolder(progressBar) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
