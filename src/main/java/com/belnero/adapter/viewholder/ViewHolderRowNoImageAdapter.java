/*
 * Holds the views of a text-only list row: foreground and background layers, a root, a title, a
 * description and an arrow, plus read, attachment and date views that a layout may leave out.
 * ButterKnife fills every field in the constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowNoImageAdapter extends RecyclerView.ViewHolder {

    @BindView(R.id.viewForeground)
    public View viewForeground;
    @BindView(R.id.viewBackground)
    public View viewBackground;
    @BindView(R.id.root)
    public View root;

    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;
    @BindView(R.id.textViewDescription)
    public TextView textViewDescription;

    @BindView(R.id.imageViewArrow)
    public ImageView imageViewArrow;

    @Nullable
    @BindView(R.id.imageViewRead)
    public ImageView imageViewRead;
    @Nullable
    @BindView(R.id.imageViewAttachment)
    public ImageView imageViewAttachment;

    @Nullable
    @BindView(R.id.textViewDate)
    public TextView textViewDate;

    public ViewHolderRowNoImageAdapter(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
