package com.quatatec.cleanking.utils;

import android.view.View;

/**
 * Told of a click on a list row: the clicked view, the row's data and its adapter position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T data, int position);
}
