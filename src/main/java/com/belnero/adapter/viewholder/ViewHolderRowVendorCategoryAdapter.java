/*
 * Holds the root and the title text of one category row; ButterKnife binds both in the
 * constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowVendorCategoryAdapter extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    public View root;
    @BindView(R.id.textViewTitle)
    public TextView textViewTitle;


    public ViewHolderRowVendorCategoryAdapter(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
