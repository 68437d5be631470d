/*
 * Lists leaderboard names in a RecyclerView and reports taps by position: the names come from
 * R.array.leaderboards_names, each row is the platform's one-line list item, and a tap calls the
 * listener with the row's current adapter position.
 */
package com.jalnotor.baseball.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

/**
 * The Play Games leaderboards, in the order of R.array.leaderboards_ids.
 */
public class LeaderboardsAdapter extends RecyclerView.Adapter<LeaderboardsAdapter.ViewHolder> {

    public interface ILeaderboardClickListener {
        void onLeaderboardClick(int position);
    }

    private final Context context;
    private final ILeaderboardClickListener listener;
    private final String[] leaderboardsNames;

    public LeaderboardsAdapter(Context context, ILeaderboardClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The names are read once here, so the item count and row texts stay fixed for the
        // adapter's life.
        this.leaderboardsNames = context.getResources().getStringArray(R.array.leaderboards_names);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameLabel.setText(leaderboardsNames[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows later moves; it is RecyclerView.NO_POSITION if the row has left the
                // list.
                listener.onLeaderboardClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return leaderboardsNames.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameLabel;

        public ViewHolder(View v) {
            super(v);
            nameLabel = v.findViewById(android.R.id.text1);
        }
    }
}
