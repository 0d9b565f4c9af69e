/*
 * Holds the views of a vendor row: foreground and background layers, a root, a drive-to view, and
 * name and other text. ButterKnife fills each one when the holder is built.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderVendorAdapter extends RecyclerView.ViewHolder {

    @BindView(R.id.viewForeground)
    public View viewForeground;
    @BindView(R.id.viewBackground)
    public View viewBackground;

    @BindView(R.id.root)
    public View root;

    @BindView(R.id.viewDriveTo)
    public View viewDriveTo;
    @BindView(R.id.textViewName)
    public TextView textViewName;
    @BindView(R.id.textViewOther)
    public TextView textViewOther;


    public ViewHolderVendorAdapter(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
