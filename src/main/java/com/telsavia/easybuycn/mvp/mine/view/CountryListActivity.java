/*
 * Lets the user pick a country from a list fetched from the server, grouped under first letters,
 * with a side letter bar for jumping between groups. initData finds the views, adds a floating
 * letter overlay to the window, starts the asynchronous load, and wires the letter bar and item
 * clicks. loadCountries orders the response and hands it to showCountries, whose ListAdapter fills
 * the shared letterIndexes and sections that the letter listener reads. Tapping a country returns
 * it in a Bundle under "country" through setResult and closes the screen. onDestroy removes the
 * overlay window view.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.utils.StringUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.CountryLetterListView;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *
 * 选择国家列表
 */
public class CountryListActivity extends XActivity {

    // 字母表控件
    private CountryLetterListView letterListView;
    // 国家列表
    private ListView listView;
    /**
     * Runs OverlayThread after a delay; created in initData.
     */
    private Handler handler;
    /**
     * Hides the overlay. A single instance is kept so that removeCallbacks can cancel a pending
     * hide.
     */
    private OverlayThread overlayThread;
    // 国家列表adapter
    private BaseAdapter adapter;
    /**
     * Large letter shown over the list while the letter bar is touched. It lives in its own
     * window, not in the activity layout.
     */
    private TextView overlay;
    // 分组字母对应的列表位置
    private HashMap<String, Integer> letterIndexes;
    // 每个位置对应的分组字母
    private String[] sections;

    @Override
    public void initData(Bundle savedInstanceState) {
        listView = findViewById(R.id.city_list);
        letterListView = findViewById(R.id.cityLetterListView);
        initOverlay();
        loadCountries();
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Starts empty, so the letter listener finds no entries until an adapter is built; each
        // ListAdapter replaces this map.
        letterIndexes = new HashMap<>();
        handler = new Handler();
        overlayThread = new OverlayThread();
        listView.setOnItemClickListener(new CityListOnItemClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_country_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Posts an empty object to loadZoneUrl and parses the data as List<Country> through the
     * TypeToken type. Only a non-null response with status 0 and non-null data reaches
     * showCountries; in every other case nothing is shown and no error is reported.
     */
    private void loadCountries() {
        Type type = new TypeToken<List<Country>>() {
        }.getType();
        UniversalModel<List<Country>> userModel = new UniversalModel<List<Country>>(type);

        userModel.postData(ApiUrl.Post.loadZoneUrl, new Object(), new OnResponseListener<List<Country>>() {
            @Override
            public void onFinish(UniversalResponseBean<List<Country>> responseBodyBean, Exception e) {
                if (responseBodyBean == null) {
                    return;
                }
                if (responseBodyBean.getStatus() == 0) {
                    List<Country> countryList = responseBodyBean.getData();
                    List<String> names = new ArrayList<>();
                    if (countryList != null) {

                        // Orders the countries by Country's own natural ordering. The loop then
                        // collects each country's sort letter from getCaption_en and resets every
                        // flag to 0, so the placement loop below can mark the countries it uses.
                        Collections.sort(countryList);
                        for (int i = 0; i < countryList.size(); i++) {
                            names.add(StringUtils.getSortLetter(countryList.get(i).getCaption_en()));
                            countryList.get(i).setFlag(0);
                        }

                        // The English Collator orders the letters by English collation rather than
                        // by raw char codes.
                        Collections.sort(names, Collator.getInstance(Locale.ENGLISH));
                        // For each position i of the sorted letters, this takes the first country
                        // j whose sort letter equals names[i] and whose flag is not yet 1. It
                        // stores that country at i in the same list and sets its flag to 1 so it
                        // is not picked again. The flag is the only record of which countries have
                        // been placed.
                        for (int i = 0; i < names.size(); i++) {
                            for (int j = 0; j < names.size(); j++) {
                                if (StringUtils.getSortLetter(countryList.get(j).getCaption_en()).equals(names.get(i)) && countryList.get(j).getFlag() != 1) {
                                    countryList.set(i, countryList.get(j));
                                    countryList.get(i).setFlag(1);
                                    break;
                                }
                            }
                        }

                        // The two lists have the same length, and ListAdapter pairs them by index.
                        showCountries(countryList, names);
                    }
                }
            }
        });
    }


    /**
     * Each call builds a new adapter, which also rebuilds letterIndexes and sections.
     */
    private void showCountries(List<Country> list, List<String> sortedList) {
        if (list == null || sortedList == null) {
            return;
        }
        adapter = new ListAdapter(this, list, sortedList);
        listView.setAdapter(adapter);
    }


    /**
     * Adds the overlay TextView to the WindowManager as an application window that neither takes
     * focus nor receives touches. It floats over the list without blocking scrolling and starts
     * invisible.
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Removes the overlay window view added in initOverlay. It is not part of the activity layout,
     * so it is not torn down with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(overlay);
    }

    /**
     * Letters with no country in the list are ignored. For a known letter, the list scrolls to
     * that group's first row, the overlay shows the letter, and a 700 ms hide timer restarts.
     * Removing the pending runnable first means the overlay hides 700 ms after the last letter
     * touched, not the first.
     */
    private class LetterListViewListener implements CountryLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (letterIndexes.get(s) != null) {
                int position = letterIndexes.get(s);
                listView.setSelection(position);
                // sections holds a letter at exactly the position stored in letterIndexes for that
                // letter, so this text is never null.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 700);
            }

        }
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Runs on the handler's thread once the delay has passed.
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs list and sortStrings by index, so sortStrings must be at least as long as list. Its
     * constructor also fills the activity's letterIndexes and sections. A position starts a group
     * when its letter differs from the previous one, and " " stands before position 0, so the
     * first row always starts a group. Example: letters [A, A, B] give letterIndexes {A=0, B=2}
     * and sections [A, null, B].
     */
    private class ListAdapter extends BaseAdapter {

        private List<Country> list;
        private List<String> sortStrings;
        private LayoutInflater inflater;

        public ListAdapter(Context context, List<Country> list, List<String> strings) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.sortStrings = strings;
            letterIndexes = new HashMap<>();
            sections = new String[list.size()];
            if (list != null) {
                for (int index = 0; index < list.size(); index++) {
                    // 当前分组字母
                    String currentStr = sortStrings.get(index);
                    // 上一个分组字母，如果不存在为" "
                    String previewStr = (index - 1) >= 0 ? sortStrings.get(index - 1) : " ";
                    if (!previewStr.equals(currentStr)) {
                        String name = sortStrings.get(index);
                        letterIndexes.put(name, index);
                        sections[index] = name;
                    }
                }
            }
        }


        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView through the ViewHolder stored as its tag. The name view gets
         * getCaption_en and the name_en view gets getCaption_cn. The letter header shows only on a
         * group's first row, using the same previous-letter test as the constructor; every other
         * row shows the top divider instead. Both branches set both views because recycled rows
         * keep their earlier visibility.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_country, null);
                holder = new ViewHolder();
                holder.alphaView = convertView.findViewById(R.id.alpha);
                holder.nameView = convertView.findViewById(R.id.name);
                holder.nameEnView = convertView.findViewById(R.id.name_en);
                holder.topLineView = convertView.findViewById(R.id.view_item_top_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(list.get(position).getCaption_en());
            holder.nameEnView.setText(list.get(position).getCaption_cn());
            String currentStr = sortStrings.get(position);
            String previewStr = (position - 1) >= 0 ? sortStrings.get(position - 1) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(currentStr);
                holder.topLineView.setVisibility(View.GONE);
            } else {
                holder.alphaView.setVisibility(View.GONE);
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alphaView;
            TextView nameView;
            TextView nameEnView;
            View topLineView;
        }
    }

    /**
     * Reads the tapped Country back from the adapter and shows getCaption_cn in a toast. It then
     * returns the country to the caller under the key "country" with result code 0.
     */
    class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Country country = (Country) listView.getAdapter().getItem(position);
            ToastUtil.showShortToast(country.getCaption_cn());
            // 创建一个bundle对象
            Bundle b = new Bundle();

            //把选择的国家设入Bundle对象里
            b.putSerializable("country", country);
            // 创建一个Intent对象
            Intent intent = new Intent();
            //把Bundle对象assign给Intent
            intent.putExtras(b);
            //设置结果，并进行传送
            setResult(0, intent);
            // Closes this screen, and the starting activity receives the Intent in
            // onActivityResult.
            finish();
        }
    }


}
