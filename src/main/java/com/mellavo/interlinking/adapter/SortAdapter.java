/*
 * Backs a city list with a letter index: each city's letter is the upper-cased first character of
 * its forshort, and its section number is that letter's char code. A row shows the letter header
 * only when it is the first position with that letter, and updateListView swaps in another list
 * and redraws.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Cities sorted by their pinyin (forshort); the first city of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    /**
     * Kept as given, not copied.
     */
    private List<City> cities;

    public SortAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    /** Shows another list (a filtered one). */
    public void updateListView(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        City city = cities.get(position);
        TextView catalog = ViewHolder.get(convertView, R.id.catalog);
        TextView title = ViewHolder.get(convertView, R.id.city_title);
        int section = getSectionForPosition(position);
        // With "beijing" at 0 and "baoding" at 1 both rows have section 'B' (66), whose first
        // position is 0, so only row 0 shows B.
        if (position == getPositionForSection(section)) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letter(city));
        } else {
            catalog.setVisibility(View.GONE);
        }
        title.setText(city.getShortCityName());
        return convertView;
    }

    private static String letter(City city) {
        String forshort = city.getForshort();
        // A null or empty forshort falls under "#"; otherwise "beijing" gives "B".
        return forshort == null || forshort.isEmpty() ? "#" : forshort.substring(0, 1).toUpperCase(Locale.US);
    }

    /** The first letter of the city at this position, as a char. */
    @Override
    public int getSectionForPosition(int position) {
        // For example a city with forshort "shanghai" gives 'S', returned as 83.
        return letter(cities.get(position)).charAt(0);
    }

    /** The position of the first city whose letter is this one, or -1 when there is none. */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan on each call, and getView calls it once per row.
        for (int i = 0; i < getCount(); i++) {
            // The section is upper-cased so 'b' finds the rows filed under 'B'.
            if (letter(cities.get(i)).charAt(0) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
