/*
 * Holds the views of a row with a title, an attachment image, a description and a date, over a
 * foreground and background layer. ButterKnife binds them all in the constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderRowThreeLinesAdapter extends RecyclerView.ViewHolder {
  @BindView(R.id.viewForeground)
  public View viewForeground;
  @BindView(R.id.viewBackground)
  public View viewBackground;
  @BindView(R.id.root)
  public View root;
  @BindView(R.id.textViewTitle)
  public TextView textViewTitle;

  /**
   * Attachment and date are required here, unlike in the no-image holder, so any layout used with
   * this holder must contain both ids.
   */
  @BindView(R.id.imageViewAttachment)
  public ImageView imageViewAttachment;
  @BindView(R.id.textViewDescription)
  public TextView textViewDescription;
  @BindView(R.id.textViewDate)
  public TextView textViewDate;

  public ViewHolderRowThreeLinesAdapter(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}
