/*
 * Attaches an adapter and a non-reversed LinearLayoutManager with the given orientation to a
 * RecyclerView in a single call.
 */
package com.mobile.skustack.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

  public static void init(Context context, RecyclerView view, RecyclerView.Adapter adapter, int orientation ) {

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, orientation, false);

    view.setAdapter(adapter);
    view.setLayoutManager(linearLayoutManager);
  }
}
