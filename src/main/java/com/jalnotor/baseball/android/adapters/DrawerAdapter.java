/*
 * Feeds a list of drawer labels to a list view, giving each row a text label and a left-hand icon.
 * getView picks one of two row layouts by position and takes the icon from
 * getDrawableFromPosition, which maps index numbers to drawable resources.
 */
package com.jalnotor.baseball.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    /**
     * Held as passed in; getCount and getItem read it directly.
     */
    List<String> listDrawerItems;
    LayoutInflater inflater;

    public DrawerAdapter(Context context, List<String> listItems) {
        inflater = LayoutInflater.from(context);
        this.listDrawerItems = listItems;
    }
    @Override
    public int getCount() {
        return listDrawerItems.size();
    }

    @Override
    public String getItem(int position) {
        return listDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows 0 to 4 use the main row layout and rows 5 and up use the footer layout; a new view
        // is inflated on every call, so convertView is not reused.
        if(position < 5) {
            convertView = inflater.inflate(R.layout.listview_drawer, null);
        }
        else {

            convertView = inflater.inflate(R.layout.listview_drawer_footer, null);
        }


        // Both layouts must hold a TextView with id sliderItemLabel, or this returns null and the
        // next call throws.
        TextView itemLabel = convertView.findViewById(R.id.sliderItemLabel);
        itemLabel.setText(getItem(position));

        // The drawer lists League and Leaderboards, rows 0 and 3 of the icon table.
        int icon = getDrawableFromPosition(position == 1 ? 3 : position);
        ((TextView)convertView.findViewById(R.id.sliderItemLabel)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        return convertView;
    }

    /**
     * Maps an index to a drawable id; for example getView passes 3 for row 1, giving
     * ic_leaderboards, and row 2 gives ic_achievement. Any index not listed, such as 6, falls to
     * ic_launcher.
     */
    public int getDrawableFromPosition(int position) {
        int id = 0;
        switch (position) {
            case -3:
                id = R.drawable.ic_action_help;
                break;
            case -2:
                id = R.drawable.games_controller_white;
                break;
            case 0:
                id = R.drawable.ic_league;
                break;
            case 1:
                id = R.drawable.ic_profile;
                break;
            case 2:
                id = R.drawable.ic_achievement;
                break;
            case 3:
                id = R.drawable.ic_leaderboards;
                break;
            case 4:
                id = R.drawable.ic_action_settings;
                break;
            case 5:
                id = R.drawable.ic_action_about;
                break;
            default:
                id = R.drawable.ic_launcher;
        }

        return id;
    }
}
