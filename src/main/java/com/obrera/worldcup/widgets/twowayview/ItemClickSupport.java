/*
 * Gives a RecyclerView row taps with positions. One instance per RecyclerView is kept in the
 * view's tag and reused by addTo; it sets one shared click listener on every child as it attaches,
 * and that listener resolves the child's holder and passes position and item id to the registered
 * listener.
 */
package com.obrera.worldcup.widgets.twowayview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrera.worldcup.R;

/**
 * Row taps for a RecyclerView: each attached row gets a click listener that reports the row's
 * adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        /**
         * Position is the adapter position at tap time and id is the holder's item id.
         */
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // While the adapter's data is changing the position can be NO_POSITION, and such taps
            // are skipped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(recyclerView, v, position, holder.getItemId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets addTo find this instance again instead of adding a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every attached row gets the same listener, replacing any click listener the row
                // set itself.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Calling this twice on one RecyclerView returns the same support object.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }
        return support;
    }

    /**
     * Replaces any earlier listener; passing null turns taps off, and returning this allows
     * chaining after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
