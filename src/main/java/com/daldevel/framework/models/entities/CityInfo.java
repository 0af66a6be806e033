package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The provinces and their cities of assets/city.json.
 */
public class CityInfo {
    @SerializedName("all_city")
    private List<AllCityBean> all_city;

    public List<AllCityBean> getAll_city() {
        return all_city;
    }

    public static class AllCityBean {
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private List<CityBean> city;
        // Whether the list shows this province's cities; not part of the file.
        public transient boolean isCurrent;

        public String getProvince() {
            return province;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            @SerializedName("city_name")
            private String city_name;

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
