/*
 * Binds a fixed array of descriptions to cards on a team-management screen, each card with a
 * background image, a foreground icon and a label. onBindViewHolder asks getItemBackground,
 * getItemForeground and getItem for each position, and a click reports the holder's current
 * adapter position to the listener. The trade count is held here and replaces the label of row 1,
 * so after setTradesCount the caller must rebind that row for the new text to show.
 */
package com.jalnotor.baseball.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.interfaces.IManageTeamListener;
import com.jalnotor.baseball.android.models.MinorTeam;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ManageTeamAdapter extends RecyclerView.Adapter<ManageTeamAdapter.ViewHolder> {

    /**
     * Sets the row count; row 1's entry is not displayed, since getItem builds that label from
     * tradesCount.
     */
    private String[] listDescriptions;
    private IManageTeamListener listener;
    /**
     * May be null; it is only used to append a win-loss record to a label.
     */
    private MinorTeam minorTeam;
    private int tradesCount;

    public ManageTeamAdapter(IManageTeamListener listener, String[] descriptions, int tradesCount, MinorTeam minorTeam) {
        this.listener = listener;
        this.listDescriptions = descriptions;
        this.tradesCount = tradesCount;
        this.minorTeam = minorTeam;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_manage_team, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Background image
        int rsc = getItemBackground(position);
        // Rows 0 to 9 set the image directly; rows 10 and up load it through Picasso with memory
        // caching turned off, so those bitmaps are not kept in Picasso's memory cache.
        if(position < 10) {
            holder.backgroundImage.setImageResource(rsc);
        } else {
            Picasso.with(holder.itemView.getContext()).load(rsc).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.backgroundImage);
        }

        // ForegroundImage
        rsc = getItemForeground(position);
        holder.foregroundImage.setImageResource(rsc);

        // Label
        String label = getItem(position);
        // Appends the record in parentheses, for example " (12-5)" for 12 wins and 5 losses.
        if(position == -2 && minorTeam != null) {
            label += " (" + minorTeam.getWins() + "-" + minorTeam.getLoses() + ")";
        }
        holder.descriptionLabel.setText(label);

        // Click listener
        holder.itemView.setOnClickListener(null);
        // The position is read at click time rather than captured at bind time, so it stays right
        // after rows move; getAdapterPosition returns NO_POSITION (-1) while a row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onManageTeamClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDescriptions.length;
    }

    /**
     * Row 1 shows the trade_offers_empty string when tradesCount is 0, otherwise
     * trade_offers_count formatted with the count, such as 3; every other row reads its
     * description. Row 1 calls listener.getContext(), so the listener must be set by then.
     */
    public String getItem(int position) {
        return position == 1 ?
                (tradesCount == 0 ?
                    listener.getContext().getString(R.string.trade_offers_empty) :
                    listener.getContext().getString(R.string.trade_offers_count, tradesCount)) :
                listDescriptions[position];
    }

    /**
     * Every position gets the blurred ballpark image except row 1, which gets the batting photo.
     */
    public int getItemBackground(int position) {
        int rsc = R.drawable.ballpark_blur;
        switch (position) {
            case -3:
                break;
            case -2:
                break;
            case -1:
                break;
            case 0:
                break;
            case 1:
                rsc = R.drawable.batting_photo;
                break;
            default:
                break;
        }

        return rsc;
    }

    /**
     * Row 0 gets the coaching icon, row 1 trades, row 2 coaching staff, and rows from 3 up the
     * coaching icon again; an id of 0 passed to setImageResource clears the image.
     */
    private int getItemForeground(int position) {
        int rsc;
        switch (position) {
            case -3:
                rsc = R.drawable.league;
                break;
            case -2:
                rsc = R.drawable.minor_team_logo;
                break;
            case -1:
                rsc = 0;
                break;
            case 0:
                rsc = R.drawable.coaching;
                break;
            case 1:
                rsc = R.drawable.trades;
                break;
            case 2:
                rsc = R.drawable.coaching_staff;
                break;
            default:
                rsc = R.drawable.coaching;
                break;
        }

        return rsc;
    }

    /**
     * Only stores the count; the caller must notify the adapter so that row 1 is redrawn.
     */
    public void setTradesCount(int tradesCount) {
        this.tradesCount = tradesCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundImage;
        ImageView foregroundImage;
        TextView descriptionLabel;

        public ViewHolder(View v) {
            super(v);

            backgroundImage = v.findViewById(R.id.backgroundImage);
            foregroundImage = v.findViewById(R.id.foregroundImage);
            descriptionLabel = v.findViewById(R.id.descriptionLabel);
        }
    }
}
