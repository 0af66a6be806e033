/*
 * Gson model of the weather reply, nested as the JSON is. Each class only holds public fields
 * named by @SerializedName. Every nested class implements Serializable as well, since Java
 * serialization of an object needs each non-transient field type to be serializable too.
 */
package com.daldevel.framework.models.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Weather reply: one Weather per city, with the current state, the daily forecast (dates as
 * yyyy-MM-dd), air quality and life suggestions. Every value is a string.
 */
public class WeatherInfo implements Serializable {
    /**
     * ApiRest treats a reply with this list null or empty as a failed request and does not cache
     * it.
     */
    @SerializedName("weathers")
    public List<Weather> weathers;

    public static class Weather implements Serializable {
        @SerializedName("now")
        public Now now;
        @SerializedName("daily_forecast")
        public List<ForecastDaily> daily_forecast;
        @SerializedName("aqi")
        public Aqi aqi;
        @SerializedName("suggestion")
        public Suggestion suggestion;

        /**
         * The current state: temperature in tmp and condition as a code with its text.
         */
        public static class Now implements Serializable {
            @SerializedName("tmp")
            public String tmp;
            @SerializedName("cond")
            public Cond cond;

            /**
             * Keyed "code" and "txt", unlike the forecast's Cond; the two classes are not
             * interchangeable.
             */
            public static class Cond implements Serializable {
                @SerializedName("code")
                public String code;
                @SerializedName("txt")
                public String txt;
            }
        }

        /**
         * One entry per forecast day, with a max/min pair and a condition.
         */
        public static class ForecastDaily implements Serializable {
            @SerializedName("date")
            public String date;
            @SerializedName("tmp")
            public Tmp tmp;
            @SerializedName("cond")
            public Cond cond;

            public static class Tmp implements Serializable {
                @SerializedName("max")
                public String max;
                @SerializedName("min")
                public String min;
            }

            /**
             * Holds code_d and code_n, the two condition codes the forecast gives per day.
             */
            public static class Cond implements Serializable {
                @SerializedName("code_d")
                public String code_d;
                @SerializedName("code_n")
                public String code_n;
            }
        }

        public static class Aqi implements Serializable {
            @SerializedName("city")
            public City city;

            /**
             * City-level aqi and pm25 readings, as strings like every other value.
             */
            public static class City implements Serializable {
                @SerializedName("aqi")
                public String aqi;
                @SerializedName("pm25")
                public String pm25;
            }
        }

        public static class Suggestion implements Serializable {
            @SerializedName("drsg")
            public Item drsg;
            @SerializedName("flu")
            public Item flu;
            @SerializedName("cw")
            public Item cw;
            @SerializedName("sport")
            public Item sport;
            @SerializedName("trav")
            public Item trav;
            @SerializedName("uv")
            public Item uv;

            /**
             * Each suggestion is a brf and txt pair under one of the six keys above.
             */
            public static class Item implements Serializable {
                @SerializedName("brf")
                public String brf;
                @SerializedName("txt")
                public String txt;
            }
        }
    }
}
