/*
 * Backs a list of hot cities that setListData replaces, redrawing at once; each cell is the row
 * layout's TextView showing the city's short name.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市: one cell per hot city, showing its short name.
 */
public class HotCityAdapter extends BaseAdapter {
    private final Context context;
    private List<City> cities = new ArrayList<>();

    public HotCityAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<City> cities) {
        // The list is kept as given, not copied.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated row must itself be a TextView, because the text is set on the cast row
        // rather than on a child.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city, parent, false);
        }
        ((TextView) convertView).setText(cities.get(position).getShortCityName());
        return convertView;
    }
}
