package com.allarix.app.dashboard;

/** Called by a list adapter when the user has scrolled near the end of what is loaded. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
