/*
 * Maps a weather condition code string to a drawable resource id from either a day icon set or a
 * night icon set. getDayWeather and getNightWeather group the codes the same way. They differ only
 * for 100, 103 to 104, 302, 306 to 308 and 401, where the night set uses a moon variant. Any code
 * not listed yields ic_unknow. A null code throws NullPointerException, because a switch on a
 * String dereferences it.
 */
package com.daldevel.newslocker.utils;

import com.daldevel.newslocker.R;

public class WeatherUtil {
    /**
     * Returns the day-set icon. The initial ic_cloudheavyrain is always replaced, since every path
     * through the switch, default included, assigns drawable_id. Matching is on the exact string,
     * so "100" matches while " 100" or "0100" fall through to ic_unknow.
     */
    public static int getDayWeather(String code) {
        int drawable_id = R.drawable.ic_cloudheavyrain;
        switch (code) {
            case "100":
                drawable_id = R.drawable.ic_sunny;
                break;
            case "101":
                drawable_id = R.drawable.ic_cloud;
                break;
            case "102":
                drawable_id = R.drawable.ic_fewcloud;
                break;
            // Both codes share ic_cloudsun here, where the night set uses ic_cloudmoon.
            case "103":
            case "104":
                drawable_id = R.drawable.ic_cloudsun;
                break;
            // Codes 201 through 204 all map to ic_calm, and 205 through 213 all map to
            // ic_strongbreeze.
            case "201":
            case "202":
            case "203":
            case "204":
                drawable_id = R.drawable.ic_calm;
                break;
            case "205":
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211":
            case "212":
            case "213":
                drawable_id = R.drawable.ic_strongbreeze;
                break;
            // This group takes 300, 301, 303 and 310 to 312; 302, 304 and 305 to 309 have their
            // own icons below.
            case "300":
            case "301":
            case "303":
            case "310"://暴雨
            case "311"://大暴雨
            case "312"://特大暴雨
                drawable_id = R.drawable.ic_cloudheavyrain;
                break;
            case "302":
                drawable_id = R.drawable.ic_cloudthunder;
                break;
            case "304":
                drawable_id = R.drawable.ic_hail;
                break;
            case "305":
            case "309"://小雨
                drawable_id = R.drawable.ic_cloudsmallrain;
                break;
            case "306"://中雨
            case "307"://大雨
            case "308"://极端降雨
                drawable_id = R.drawable.ic_cloudrain;
                break;
            case "313":
                drawable_id = R.drawable.ic_cloudfreezingrain;
                break;
            case "400":
                drawable_id = R.drawable.ic_cloudslightysnow;
                break;
            case "401":
                drawable_id = R.drawable.ic_cloudsnow;
                break;
            case "402":
                drawable_id = R.drawable.ic_cloudheavysnow;
                break;
            case "403":
                drawable_id = R.drawable.ic_cloudsnowstorm;
                break;
            // 404 to 406 give the same icon as 403, although they sit in a separate case group.
            case "404":
            case "405":
            case "406":
                drawable_id = R.drawable.ic_cloudsnowstorm;
                break;
            case "407":
                drawable_id = R.drawable.ic_cloudthundersnow;
                break;
            // 500 is not listed, so it returns ic_unknow like any other unmatched code.
            case "501":
                drawable_id = R.drawable.ic_foggy;
                break;
            default:
                drawable_id = R.drawable.ic_unknow;
                break;
        }
        return drawable_id;

    }

    /**
     * Night counterpart of getDayWeather with the same grouping. No time check happens here; the
     * caller chooses which of the two methods to call.
     */
    public static int getNightWeather(String code) {
        int drawable_id = R.drawable.ic_cloudheavyrain;
        switch (code) {
            // Swaps ic_sunny for ic_moon. 101 and 102 below return the same icons as in the day
            // set.
            case "100":
                drawable_id = R.drawable.ic_moon;
                break;
            case "101":
                drawable_id = R.drawable.ic_cloud;
                break;
            case "102":
                drawable_id = R.drawable.ic_fewcloud;
                break;
            case "103":
            case "104":
                drawable_id = R.drawable.ic_cloudmoon;
                break;
            case "201":
            case "202":
            case "203":
            case "204":
                drawable_id = R.drawable.ic_calm;
                break;
            case "205":
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211":
            case "212":
            case "213":
                drawable_id = R.drawable.ic_strongbreeze;
                break;
            case "300":
            case "301":
            case "303":
            case "310"://暴雨
            case "311"://大暴雨
            case "312"://特大暴雨
                drawable_id = R.drawable.ic_cloudheavyrain;
                break;
            case "302":
                drawable_id = R.drawable.ic_cloudmoonthunder;
                break;
            case "304":
                drawable_id = R.drawable.ic_hail;
                break;
            case "305":
            case "309"://小雨
                drawable_id = R.drawable.ic_cloudsmallrain;
                break;
            // 306 to 308 get ic_cloudmoonrain here instead of the day set's ic_cloudrain, while
            // 305 and 309 keep ic_cloudsmallrain in both sets.
            case "306"://中雨
            case "307"://大雨
            case "308"://极端降雨
                drawable_id = R.drawable.ic_cloudmoonrain;
                break;
            case "313":
                drawable_id = R.drawable.ic_cloudfreezingrain;
                break;
            case "400":
                drawable_id = R.drawable.ic_cloudslightysnow;
                break;
            // 401 is the only snow code with a moon variant; 400 and 402 to 407 match the day set.
            case "401":
                drawable_id = R.drawable.ic_cloudmoonsnow;
                break;
            case "402":
                drawable_id = R.drawable.ic_cloudheavysnow;
                break;
            case "403":
                drawable_id = R.drawable.ic_cloudsnowstorm;
                break;
            case "404":
            case "405":
            case "406":
                drawable_id = R.drawable.ic_cloudsnowstorm;
                break;
            case "407":
                drawable_id = R.drawable.ic_cloudthundersnow;
                break;
            case "501":
                drawable_id = R.drawable.ic_foggy;
                break;
            default:
                drawable_id = R.drawable.ic_unknow;
                break;
        }
        return drawable_id;

    }
}
