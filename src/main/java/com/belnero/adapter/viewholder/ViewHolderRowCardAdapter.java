/*
 * Holds the views of one card row for a RecyclerView: foreground and background layers, a root, an
 * image, three text rows and an expiry image. The constructor fills all of them at once through
 * ButterKnife.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowCardAdapter extends RecyclerView.ViewHolder {

    @BindView(R.id.viewForeground)
    public View viewForeground;
    @BindView(R.id.viewBackground)
    public View viewBackground;
    @BindView(R.id.root)
    public View linearLayoutRoot;

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.textViewFirstRow)
    public TextView textViewFirstRow;
    @BindView(R.id.textViewSecondRow)
    public TextView textViewSecondRow;
    @BindView(R.id.textViewThirdRow)
    public TextView textViewThirdRow;

    @BindView(R.id.imageViewExpiry)
    public ImageView imageViewExpiry;

    public ViewHolderRowCardAdapter(View view) {
        super(view);
        // Runs once per holder, so every field is set before an adapter writes data into it; a
        // layout lacking any of the eight ids makes this constructor throw.
        ButterKnife.bind(this, view);
    }

}
