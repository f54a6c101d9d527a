/*
 * City picker. It loads all cities from CityDao into cities, sorts them with PinyinComparator, and
 * lists them under a header grid of hot cities. A side bar jumps the list to the first city of a
 * letter, and the filter box narrows the list on every edit. Choosing a city in either the grid or
 * the list finishes with RESULT_OK and an Intent carrying cityName, cityId, provinceName and
 * provinceId. The DAO opened in onCreate is closed in onDestroy.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.HotCityAdapter;
import com.mellavo.interlinking.adapter.SortAdapter;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.utils.PinyinComparator;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.ClearEditText;
import com.mellavo.interlinking.views.MyGridView;
import com.mellavo.interlinking.views.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityActivity extends BasicActivity {

    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.country_lvcountry)
    ListView sortListView;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.tv_title)
    TextView title;

    private MyGridView hotCityGrid;
    private HotCityAdapter hotAdapter;
    /**
     * Master list. filterData searches it, and when the filter is empty it passes this same object
     * to the adapter.
     */
    private List<City> cities = new ArrayList<>();

    private CityDao cityDao;

    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_city);

        ButterKnife.bind(this);

        // Opened here and closed in onDestroy.
        cityDao = new CityDao(RealmDBManager.getRealm());

        title.setText("选择城市");
        // Shows the short city name stored in preferences under "shortCityName".
        cityName.setText("当前城市：" + PreferenceUtil.readStringValue(context, "shortCityName"));

        cities.addAll(cityDao.getCities());

        // adapter is still null here. It is created later in onCreate through addView and
        // readCities, before any touch can reach this listener.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with that letter. The header count is added because the
                // hot-city grid takes list position 0. For example, adapter index 5 becomes list
                // position 6.
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });

        addView();
    }

    private void addView() {
        //顶部显示热门城市的view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because it is attached later as a ListView header.
        View view = inflater.inflate(R.layout.ac_hot_city, null);
        hotCityGrid = ViewHolder.get(view, R.id.hot_city_grid);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent as = new Intent();
                // Hot-grid items are cast to City and return the same four extras as the main
                // list.
                as.putExtra("cityName", ((City) hotAdapter.getItem(position)).getShortCityName());
                as.putExtra("cityId", ((City) hotAdapter.getItem(position)).getCityId());
                as.putExtra("provinceName", ((City) hotAdapter.getItem(position)).getProvinceName());  //该城市所属省份名字
                as.putExtra("provinceId", ((City) hotAdapter.getItem(position)).getProvinceId());
                setResult(RESULT_OK, as);
                finish();
            }
        });
        hotAdapter = new HotCityAdapter(this);
        hotCityGrid.setAdapter(hotAdapter);

        List<City> hotList = cityDao.getCitiesIsHotList();
        hotAdapter.setListData(hotList);

        //增加热门城市的view
        sortListView.addHeaderView(view);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {  //因为position=0的位置被用来显示热门城市列表，而之后的position数值应该-1才对应实际listview的下标
                    position--;
                }
                // Example: a tap at list position 3 becomes adapter item 2.
                Intent as = new Intent();
                as.putExtra("cityName", adapter.getItem(position).getShortCityName());
                as.putExtra("cityId", adapter.getItem(position).getCityId());
                as.putExtra("provinceName", adapter.getItem(position).getProvinceName());  //该城市所属省份名字
                as.putExtra("provinceId", adapter.getItem(position).getProvinceId());
                setResult(RESULT_OK, as);
                finish();
            }
        });

        // readCities calls setAdapter, and it runs only after addHeaderView. Older Android
        // versions require that order for a ListView header.
        readCities();
    }

    private void readCities() {
        pinyinComparator = new PinyinComparator();

        // Sorts cities in place, so the master list itself is kept in pinyin order.
        Collections.sort(cities, pinyinComparator);
        adapter = new SortAdapter(this, cities);
        sortListView.setAdapter(adapter);

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Clearing the box gives an empty string, which restores the
                // full list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps a city if its short name contains filterStr anywhere or its getForshort() starts with
     * it. Both checks are case-sensitive. For example, "ab" keeps a city whose forshort is "abc".
     * Both getters must return non-null for every city, or the loop throws NullPointerException.
     */
    private void filterData(String filterStr) {
        List<City> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // When the filter is empty, the master list is reused directly, so the sort below
            // reorders cities itself.
            filterDateList = cities;
        } else {
            filterDateList.clear();
            for (City sortModel : cities) {
                String name = sortModel.getShortCityName();
                if (name.indexOf(filterStr.toString()) != -1 || sortModel.getForshort().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAO is nulled after closing so it cannot be closed twice.
        if (cityDao != null) {
            cityDao.close();
        }
        cityDao = null;
    }
}
