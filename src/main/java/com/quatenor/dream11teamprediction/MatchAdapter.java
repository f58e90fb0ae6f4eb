/*
 * Turns each MatchItem of a list into a row showing the time, "team1 vs team2" and the place. Rows
 * are reused through a view holder stored in each row's tag. The adapter keeps a reference to the
 * list it is given, not a copy, so its count and rows follow that same list.
 */
package com.quatenor.dream11teamprediction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MatchAdapter extends BaseAdapter {

    Context context;
    private ArrayList<MatchItem> matches = null;
    private LayoutInflater inflater = null;

    /**
     * Caches a row's three text views so a recycled row skips the findViewById lookups.
     */
    static class MatchViewHolder {
        TextView timeView,matchView,locationView;
    }

    public MatchAdapter(Context context, ArrayList<MatchItem> strItem) {
        matches = strItem;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int i) {
        return matches.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MatchViewHolder matchViewHolder;
        // A null view means a new row, so it is inflated and its holder is stored as the tag. A
        // recycled row gets its holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.home_data, null);
            matchViewHolder = new MatchViewHolder();
            matchViewHolder.timeView = (TextView) view.findViewById(R.id.time);
            matchViewHolder.matchView = (TextView) view.findViewById(R.id.match);
            matchViewHolder.locationView = (TextView) view.findViewById(R.id.location);
            view.setTag(matchViewHolder);
        } else {
            matchViewHolder = (MatchViewHolder) view.getTag();
        }
        matchViewHolder.timeView.setText(matches.get(i).getMatchTime());
        // For example, team1 "A" and team2 "B" show as "A vs B".
        matchViewHolder.matchView.setText(matches.get(i).getTeam1() + " vs " + matches.get(i).getTeam2());
        matchViewHolder.locationView.setText(matches.get(i).getPlace());
        return view;
    }
}
