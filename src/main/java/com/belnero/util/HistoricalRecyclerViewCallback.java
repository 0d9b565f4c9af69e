/*
 * Turns a swipe on a RecyclerView row into a deletion and animates it so only the row's foreground
 * view slides while a background view is stretched over the exposed gap. ItemTouchHelper calls
 * onSelectedChanged when a swipe starts, onChildDraw and onChildDrawOver on each frame, onSwiped
 * once the swipe completes, and clearView when the interaction ends. Each of these hooks chooses a
 * holder type through the class given at construction and casts the holder to reach its
 * viewForeground and viewBackground. Moving rows by drag is refused, and the removal itself is
 * left to the HistoricalInterface owner, which gets the adapter position.
 */
package com.belnero.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.adapter.viewholder.ViewHolderDriverHistoricalAdapter;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.adapter.viewholder.ViewHolderRowCardAdapter;
import com.belnero.adapter.viewholder.ViewHolderRowNoImageAdapter;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.adapter.viewholder.ViewHolderVehicleHistoricalAdapter;
import com.belnero.adapter.viewholder.ViewHolderVendorAdapter;
import com.belnero.model.HistoricalInterface;

public class HistoricalRecyclerViewCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives delete with the swiped row's adapter position; this class never touches the adapter
     * itself.
     */
    private HistoricalInterface owner;
    /**
     * Chooses which of the seven holder types the hooks cast to. A branch runs when its listed
     * class is this class or a subtype of it, and that branch's cast then needs the bound holder
     * to be an instance of the listed class, so pass the exact holder class the adapter creates.
     */
    private Class viewHolderClass;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags; the background widens only for
     * positive dX, that is, a swipe to the right.
     */
    public HistoricalRecyclerViewCallback(int dragDirs, int swipeDirs, HistoricalInterface owner, Class viewHolderClass) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
        this.viewHolderClass = viewHolderClass;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so no row is reordered whatever dragDirs allows.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes; it can be RecyclerView.NO_POSITION (-1)
        // if the adapter changed before the next layout, and delete receives it unchanged.
        owner.delete(viewHolder.getAdapterPosition());
    }

    /**
     * Replaces the default whole-row translation. The background is sized first, then only
     * viewForeground goes to the default UI helper, which offsets it by dX and dY, so the
     * background stays in place underneath.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        drawBackground(viewHolder, dX, actionState);

        // The checks are separate ifs, so every matching branch runs. If none matches, nothing is
        // moved here, yet a completed swipe still reaches onSwiped.
        if (viewHolderClass.isAssignableFrom(ViewHolderRowAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderRowAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderDriverHistoricalAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderDriverHistoricalAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowNoImageAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderRowNoImageAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowThreeLinesAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderRowThreeLinesAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVehicleHistoricalAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderVehicleHistoricalAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowCardAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderRowCardAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVendorAdapter.class)) {
            getDefaultUIUtil().onDraw(c, recyclerView, ((ViewHolderVendorAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }
    }


    /**
     * Only during a swipe, sets viewBackground's right coordinate to max(dX, 0). For example, dX =
     * 120.7 gives 120 after the int cast, and a leftward swipe with dX = -80 gives 0, so the
     * background only shows behind a rightward swipe.
     */
    private void drawBackground(RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        // Drag frames (ACTION_STATE_DRAG) leave the background untouched.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            if (viewHolderClass.isAssignableFrom(ViewHolderRowAdapter.class)) {
                ((ViewHolderRowAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderDriverHistoricalAdapter.class)) {
                ((ViewHolderDriverHistoricalAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowNoImageAdapter.class)) {
                ((ViewHolderRowNoImageAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowThreeLinesAdapter.class)) {
                ((ViewHolderRowThreeLinesAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderVehicleHistoricalAdapter.class)) {
                ((ViewHolderVehicleHistoricalAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowCardAdapter.class)) {
                ((ViewHolderRowCardAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderVendorAdapter.class)) {
                ((ViewHolderVendorAdapter) viewHolder).viewBackground.setRight((int) Math.max(dX, 0));
            }
        }
    }

    /**
     * Runs after the list's item decorations are drawn on each frame. It hands the foreground to
     * the default helper's onDrawOver instead of its onDraw.
     */
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {

        // Uses the same dX as the onChildDraw pass, so the background gets the same width again.
        drawBackground(viewHolder, dX, actionState);

        if (viewHolderClass.isAssignableFrom(ViewHolderRowAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderRowAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderDriverHistoricalAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderDriverHistoricalAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowNoImageAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderRowNoImageAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowThreeLinesAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderRowThreeLinesAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVehicleHistoricalAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderVehicleHistoricalAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowCardAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderRowCardAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVendorAdapter.class)) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, ((ViewHolderVendorAdapter) viewHolder).viewForeground, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Without a call to super, the default helper's selection handling is applied to
     * viewForeground instead of to the whole itemView.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the gesture returns to idle, so there is
        // nothing to select then.
        if (viewHolder != null) {

            if (viewHolderClass.isAssignableFrom(ViewHolderRowAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderRowAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderDriverHistoricalAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderDriverHistoricalAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowNoImageAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderRowNoImageAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowThreeLinesAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderRowThreeLinesAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderVehicleHistoricalAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderVehicleHistoricalAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderRowCardAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderRowCardAdapter) viewHolder).viewForeground);
            }

            if (viewHolderClass.isAssignableFrom(ViewHolderVendorAdapter.class)) {
                getDefaultUIUtil().onSelected(((ViewHolderVendorAdapter) viewHolder).viewForeground);
            }
        }
    }

    /**
     * Runs once the interaction with a row is over and its animation has finished. It collapses
     * the background to zero width and lets the default helper reset the foreground's translation,
     * so a reused holder starts unshifted.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if (viewHolderClass.isAssignableFrom(ViewHolderRowAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderRowAdapter) viewHolder).viewForeground;
            ((ViewHolderRowAdapter) viewHolder).viewBackground.setRight(0);
            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderDriverHistoricalAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderDriverHistoricalAdapter) viewHolder).viewForeground;
            ((ViewHolderDriverHistoricalAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowNoImageAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderRowNoImageAdapter) viewHolder).viewForeground;
            ((ViewHolderRowNoImageAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowThreeLinesAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderRowThreeLinesAdapter) viewHolder).viewForeground;
            ((ViewHolderRowThreeLinesAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVehicleHistoricalAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderVehicleHistoricalAdapter) viewHolder).viewForeground;
            ((ViewHolderVehicleHistoricalAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderRowCardAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderRowCardAdapter) viewHolder).viewForeground;
            ((ViewHolderRowCardAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }

        if (viewHolderClass.isAssignableFrom(ViewHolderVendorAdapter.class)) {
            // viewForeground is the view that should stay when item is swiped
            final View foregroundView = ((ViewHolderVendorAdapter) viewHolder).viewForeground;
            ((ViewHolderVendorAdapter) viewHolder).viewBackground.setRight(0);

            getDefaultUIUtil().clearView(foregroundView);
        }
    }
}
