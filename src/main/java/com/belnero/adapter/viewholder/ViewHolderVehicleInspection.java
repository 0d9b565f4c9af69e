/*
 * Holds the views of one inspection row: root, sort index, name and end date texts, and a success
 * and a danger image. ButterKnife binds them all in the constructor.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;

public class ViewHolderVehicleInspection extends RecyclerView.ViewHolder {
  @BindView(R.id.root)
  public View root;
  @BindView(R.id.textViewSortIndex)
  public TextView textViewSortIndex;
  @BindView(R.id.textViewName)
  public TextView textViewName;
  @BindView(R.id.textViewEndDate)
  public TextView textViewEndDate;

  /**
   * Both images are bound, so row-filling code can show one state and hide the other.
   */
  @BindView(R.id.imageViewSuccess)
  public ImageView imageViewSuccess;
  @BindView(R.id.imageViewDanger)
  public ImageView imageViewDanger;

  public ViewHolderVehicleInspection(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}
