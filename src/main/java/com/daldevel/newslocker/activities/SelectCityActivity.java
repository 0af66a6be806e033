/*
 * Lets the user pick the city shown as the current location, either by a location lookup or from a
 * two-column list of provinces and their cities. getCity loads all provinces from the city.json
 * asset into cityInfo once, and mCityList starts with the first province's cities. Tapping a
 * province replaces mCityList and marks that province as current, so both lists redraw. Tapping a
 * city shows it and stores it through SPManager. Both adapters read the shared cityInfo and
 * mCityList directly, so these must be filled before the lists are laid out.
 */
package com.daldevel.newslocker.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.daldevel.framework.models.entities.CityInfo;
import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.R;
import com.daldevel.newslocker.utils.BaiduMapLocation;
import com.daldevel.newslocker.widgets.RecyclerViewDivider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.automate_location)
    Button mLocktion;
    @Bind(R.id.current_city)
    TextView mCurrentCity;
    @Bind(R.id.city)
    RecyclerView mCity;
    @Bind(R.id.province)
    RecyclerView mProvince;


    /**
     * Parsed content of city.json. Its province entries also serve as the province list's data and
     * hold the isCurrent flag used for highlighting.
     */
    private CityInfo cityInfo;
    /**
     * Cities of the selected province, shown by CityAdapter. The list is cleared and refilled in
     * place rather than replaced, so the adapter keeps reading the same list.
     */
    private List<CityInfo.AllCityBean.CityBean> mCityList;
    private String currrntProvince;
    private CityAdapter mCityAdapter;
    private ProvinceAdapter mProvinceAdapter;
    private LinearLayoutManager mLinearManger;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // The list must exist before initView, because getCity appends into it.
        mCityList  = new ArrayList<>();
        initView();
    }

    private void initView(){
        mToolbar.setTitle(getString(R.string.city_setting));

        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.main_light));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts with the city stored in SPManager, which city clicks below overwrite.
        mCurrentCity.setText(SPManager.getInstance(this).getLocationCity());
        mLocktion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until the location callback reports a city, and it
                // is dismissed there.
                switchProgressDialog(true);

                BaiduMapLocation.getBaiDuLocationInstance().setLocation(SelectCityActivity.this);
                BaiduMapLocation.getBaiDuLocationInstance().setOnCityListener(new BaiduMapLocation.OnCityListener() {
                    @Override
                    public void getCity(String city) {
                        switchProgressDialog(false);
                        // A located city is only displayed. Unlike a pick from the list, it is not
                        // written to SPManager here. With no city located the shown one stays.
                        if (!TextUtils.isEmpty(city)) mCurrentCity.setText(city);
                    }
                });
            }
        });

        // Loaded before the adapters are attached, since both adapters' item counts read cityInfo
        // and mCityList.
        getCity();

        mCityAdapter = new CityAdapter(this);
        mCity.setAdapter(mCityAdapter);
        mLinearManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCity.setLayoutManager(mLinearManger);
        mCity.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

        mProvinceAdapter = new ProvinceAdapter(this);
        mProvince.setAdapter(mProvinceAdapter);
        mProvince.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mProvince.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

    }

    //读取Assets下的城市的json
    public void getCity(){
        // Lines are joined without separators, which parsing tolerates because line breaks in JSON
        // are only whitespace between tokens. On an IOException, whatever text was read so far is
        // parsed.
        StringBuilder stringBuilder = new StringBuilder();

        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(getAssets()
                    .open("city.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        cityInfo = new Gson().fromJson(stringBuilder.toString(), CityInfo.class);
        // Seeds the city column with the first province's cities, so index 0 of all_city must
        // exist.
        mCityList.addAll(cityInfo.getAll_city().get(0).getCity());

    }


    public class ProvinceViewHolder extends RecyclerView.ViewHolder{

        TextView province;
        LinearLayout linearLayout;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            province = (TextView) itemView.findViewById(R.id.province);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);

        }


    }

    public class CityViewHolder extends RecyclerView.ViewHolder{

        TextView city;

        public CityViewHolder(View itemView) {
            super(itemView);
            city = (TextView) itemView.findViewById(R.id.province);

        }


    }


    /**
     * Rows show mCityList by position. A tap shows the city in mCurrentCity and saves it as the
     * location city.
     */
    private class CityAdapter extends RecyclerView.Adapter{

        LayoutInflater inflater;

        public CityAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CityViewHolder(inflater.inflate(R.layout.view_city_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ((CityViewHolder)holder).city.setText(mCityList.get(position).getCity_name());

            ((CityViewHolder)holder).city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is both shown and saved, so it becomes the starting text the next
                    // time this screen opens.
                    mCurrentCity.setText(mCityList.get(position).getCity_name());

                    SPManager.getInstance(SelectCityActivity.this)
                            .setLocationCity(mCityList.get(position).getCity_name());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mCityList.size();
        }
    }


    /**
     * One row per province entry in cityInfo, gray when isCurrent is set and white otherwise.
     */
    private class ProvinceAdapter extends RecyclerView.Adapter{

        LayoutInflater inflater;

        public ProvinceAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProvinceViewHolder(inflater.inflate(R.layout.view_province_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final CityInfo.AllCityBean bean = cityInfo.getAll_city().get(position);
            ((ProvinceViewHolder)holder).province.setText(bean.getProvince());

            // The highlight is driven only by the isCurrent flag, so redrawing after the flags
            // change is enough to move it.
            if(bean.isCurrent){
                ((ProvinceViewHolder)holder).linearLayout.setBackgroundColor(getResources().getColor(R.color.gray));
            }else
            {
                ((ProvinceViewHolder)holder).linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            ((ProvinceViewHolder)holder).province.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currrntProvince = cityInfo.getAll_city().get(position).getProvince();
                    // The city list is refilled in place and its adapter notified, so the city
                    // column now shows only the chosen province's cities.
                    mCityList.clear();
                    mCityList.addAll(cityInfo.getAll_city().get(position).getCity());
                    mCityAdapter.notifyDataSetChanged();

                    // Marks exactly the tapped province as current. With 5 provinces and a tap at
                    // position 2, only entry 2 ends with isCurrent true, and entries 0, 1, 3 and 4
                    // are set false.
                    for(int i = 0; i < cityInfo.getAll_city().size(); i++){
                        if(i != position) {
                            cityInfo.getAll_city().get(i).isCurrent = false;
                        }else {
                            cityInfo.getAll_city().get(i).isCurrent = true;
                        }
                    }
                    // Redraws every province row so the old highlight turns white and the new one
                    // gray.
                    mProvinceAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return cityInfo.getAll_city().size();
        }
    }

}
