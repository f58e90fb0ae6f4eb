/*
 * Renders each NewsItem of a list as a row showing its name. Rows are reused through a view holder
 * kept in each row's tag.
 */
package com.quatenor.dream11teamprediction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    Context context;
    /**
     * Because this field is static, every NewsAdapter shares the list. Constructing a new adapter
     * replaces the list that all existing adapters read from, so their counts and rows change too.
     */
    private static ArrayList<NewsItem> items = null;
    private LayoutInflater inflater = null;

    static class NewsViewHolder {
        TextView nameView;
    }

    public NewsAdapter(Context context, ArrayList<NewsItem> strItem) {
        items = strItem;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsViewHolder newsViewHolder;
        // A new row is inflated and its holder stored as the tag. A recycled row reads the holder
        // back, skipping findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.news_data, null);
            newsViewHolder = new NewsViewHolder();
            newsViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder) view.getTag();
        }
        newsViewHolder.nameView.setText(items.get(i).getName());
        return view;
    }
}
