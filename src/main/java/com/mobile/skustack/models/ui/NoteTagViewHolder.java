/*
 * Looks up the label and icon views of one note-tag row once, in the constructor, under the ids
 * tagView and ic_folder_plus, and keeps them in public fields.
 */
package com.mobile.skustack.models.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;

public class NoteTagViewHolder {
    public TextView tagView;
    public ImageView tagIcon;

    public NoteTagViewHolder(View view) {
        tagIcon = view.findViewById(R.id.ic_folder_plus);
        tagView = view.findViewById(R.id.tagView);
    }
}
