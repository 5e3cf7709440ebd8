/*
 * Converts raw travel-booking values (seat counts, durations, compact dates and times, discounts,
 * prices, airline and airport codes) into Chinese display strings, and renders a map as flat XML
 * text. Airline and airport names come from lists held by Initialization, which are scanned in
 * full on every call. City names for airport codes come from a city service obtained through
 * BeanFactory and are kept in a static map shared by every caller, and route resolves each of its
 * codes through that cache. Most methods return a placeholder such as "" or "已售完" rather than
 * throwing on missing data.
 */
package cn.fenritor.android.framework.core.commons;

import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class FormatUtils {
    /**
     * Maps an airport code to its city name and is filled only by getCityByAirport. A code whose
     * cached value is null or blank is queried again on the next call.
     */
    private static Map<String, String> airportCityCache = new HashMap<String, String>();

    public static String check_seat_num(String set_num) {
        // Blank or null input counts as sold out. "有" and "无" are compared after trimming, but any
        // other value is embedded untrimmed, so " 5" yields "还剩 5张".
        if (StringUtils.isNotBlank(StringUtils.trimToEmpty(set_num))) {
            if ("有".equals(StringUtils.trimToEmpty(set_num)))
                return "票量充足";
            else if ("无".equals(StringUtils.trimToEmpty(set_num)))
                return "已售完";
            else
                return "还剩" + set_num + "张";
        } else
            return "已售完";
    }

    public static String chekc_time_consuming(String set_num) {
        String result = "";
        // Expects "hours:minutes" and keeps leading zeros: "02:30" gives "02时30分钟", "00:45" gives
        // "45分钟" and "00:00" gives "". Input with no colon fails on arrtime[1], and non-digit
        // parts throw NumberFormatException to the caller.
        String[] arrtime = StringUtils.trimToEmpty(set_num).split(":");
        if (Integer.parseInt(arrtime[0]) > 0)
            result = arrtime[0] + "时";
        if (Integer.parseInt(arrtime[1]) > 0)
            result += arrtime[1] + "分钟";
        return result;
    }

    public static String formatTrainDate(String date) {
        try {
            // Turns an eight-character yyyyMMdd value into yyyy-MM-dd, and everything after the
            // sixth character becomes the day part. A string shorter than six characters, or null,
            // throws inside the try and is returned unchanged.
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
                    + date.substring(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTime(String time) {
        try {
            // "0930" becomes "09:30". Input shorter than two characters, or null, is returned
            // unchanged after the stack trace prints.
            time = time.substring(0, 2) + ":" + time.substring(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDiscount(String discount) {
        // Scales the rate by 100 through Arith.mul, and the int cast then truncates toward zero,
        // so a product of 85.9 becomes 85. Blank or null input gives "0", and text that is not a
        // number throws NumberFormatException.
        if (StringUtils.isNotBlank(discount)) {
            discount = String.valueOf((int) Arith.mul(
                    Double.parseDouble(discount), 100));
        } else {
            discount = "0";
        }
        return discount;
    }

    public static String formatDiscount(double discount) {
        // Same scaling and truncation as the String overload, for a rate that is already parsed.
        return String.valueOf((int) Arith.mul(discount, 100));
    }

    public static String formatPrice(double price) {
        // Drops a zero fractional part from the double's string form, so 12.0 prints as "12" while
        // 12.5 stays "12.5".
        String dj = String.valueOf(price);
        String[] dj1 = dj.split("\\.");
        if (dj1.length > 1) {
            if (Double.parseDouble(dj1[1]) == 0) {
                dj = dj1[0];
            }
        }
        return dj;
    }

    public static String getSeatNum(String str) {
        // Unlike check_seat_num, this variant reads "A" as plenty of seats and "0" as none. Any
        // other value, including null, is shown as a remaining count.
        if ("A".equals(str)) {
            return "票量充足";
        } else if ("0".equals(str)) {
            return "无座位";
        } else {
            return "剩余" + str + "张";
        }
    }

    /**
     * 日期处理
     */
    public static String formatDate(String date) {
        // Needs at least three "-"-separated parts, or an ArrayIndexOutOfBoundsException escapes.
        // Only one leading zero is removed from each part, so "...-03-05" yields "3月5日".
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        return month + "月" + day + "日";
    }

    public static String formatDate(String year, String month, String day) {
        // Left-pads a one-character month or day with "0", so year Y, month "3" and day "5" give
        // "Y-03-05". Values of two or more characters are kept as given, and an empty one becomes
        // "0".
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * 根据航空公司编号获取航空公司名称
     */
    public static String processHkgs(String type) {
        type = type.replaceAll("/*", "");
        List<Map<String, String>> hkgslist = Initialization.getHkgsList();
        for (Map<String, String> map : hkgslist) {
            if (map.get("HKGSBH").equals(type)) {
                return map.get("HKGSMC");
            }
        }
        return "";
    }

    public static String processHkgsImg(String type) {
        // Uses the same first-match scan as processHkgs, but compares the code as given, without
        // removing slashes, and returns the entry's IMGID.
        List<Map<String, String>> hkgslist = Initialization.getHkgsList();
        for (Map<String, String> map : hkgslist) {
            if (map.get("HKGSBH").equals(type)) {
                return map.get("IMGID");
            }
        }
        return "";
    }

    /**
     * 航程
     */
    public static String route(String type) {
        String str = "";
        // Six characters are read as origin and destination, nine as origin, transfer and
        // destination, three letters each; any other length returns "". For example "AAABBB"
        // becomes city(AAA) + " → " + city(BBB), and a code that cannot be resolved contributes ""
        // to its slot.
        if (type.length() == 6) {
            String jhd = type.substring(0, 3);
            String mdd = type.substring(3);
            str = getCityByAirport(jhd) + " → " + getCityByAirport(mdd);
        } else if (type.length() == 9) {
            String jhd = type.substring(0, 3);
            String zzd = type.substring(3, 6);
            String mdd = type.substring(6);
            str = getCityByAirport(jhd) + " → " + getCityByAirport(zzd) + " → "
                    + getCityByAirport(mdd);
        }
        return str;
    }

    /**
     * 根据机场代码获取机场名称
     */
    public static String processAirport(String type) {
        List<Map<String, String>> airport = Initialization.getAirportList();
        // Scans Initialization's airport list for the first entry whose CODE matches and returns
        // its NAME, or "" when none matches.
        for (Map<String, String> map : airport) {
            if (map.get("CODE").equals(type)) {
                return map.get("NAME");
            }
        }
        return "";
    }

    /**
     * 根据机场三字码找到相关的城市中文名字
     */
    public static String getCityByAirport(String cityCode) {
        try {
            String cityName = "";
            // The service is looked up on every call, even when the answer is already cached.
            ICityService cityService = (ICityService) BeanFactory.getBean(CityService.class);
            Map<String, Object> param = new HashMap<String, Object>();
            List<Map<String, Object>> resultlist = null;
            // PEK and BJS are handled as aliases. Both try the PEK cache entry and query first,
            // and only if that path throws (for example, get(0) on an empty result list) do they
            // fall back to BJS. So input "BJS" normally returns the name stored under PEK.
            if ("PEK".equals(cityCode) || "BJS".equals(cityCode)) {
                try {
                    cityName = airportCityCache.get("PEK");
                    if (StringUtils.isNotBlank(cityName)) {
                        return cityName;
                    }
                    param.clear();
                    param.put("CODE", "PEK");
                    resultlist = cityService.quertCityByAirport(param);
                    // The cache is written before cityName is read, so a null cityName is cached
                    // too. It then counts as blank and is queried again next time.
                    airportCityCache.put("PEK", (String) resultlist.get(0)
                            .get("cityName"));
                    cityName = (String) resultlist.get(0).get("cityName");
                    return cityName;
                } catch (Exception e) {
                    // If the BJS fallback also throws, that exception is swallowed and control
                    // reaches the final return "".
                    try {
                        cityName = airportCityCache.get("BJS");
                        if (!StringUtils.isNotBlank(cityName)) {
                            param.clear();
                            param.put("CODE", "BJS");
                            resultlist = cityService.quertCityByAirport(param);
                            airportCityCache.put("BJS", (String) resultlist.get(
                                    0).get("cityName"));
                            cityName = (String) resultlist.get(0)
                                    .get("cityName");
                        }
                        return cityName;
                    } catch (Exception e2) {
                    }
                }

            } else if ("SIA".equals(cityCode) || "XIY".equals(cityCode)) {
                // SIA and XIY form the same kind of alias pair: SIA is tried first, and XIY only
                // after the SIA path throws.
                try {
                    cityName = airportCityCache.get("SIA");
                    if (!StringUtils.isNotBlank(cityName)) {
                        param.clear();
                        param.put("CODE", "SIA");
                        resultlist = cityService.quertCityByAirport(param);
                        airportCityCache.put("SIA", (String) resultlist.get(0)
                                .get("cityName"));
                        cityName = (String) resultlist.get(0).get("cityName");
                    }
                    return cityName;
                } catch (Exception e) {
                    try {
                        cityName = airportCityCache.get("XIY");
                        if (!StringUtils.isNotBlank(cityName)) {
                            param.clear();
                            param.put("CODE", "XIY");
                            resultlist = cityService.quertCityByAirport(param);
                            airportCityCache.put("XIY", (String) resultlist.get(
                                    0).get("cityName"));
                            cityName = (String) resultlist.get(0)
                                    .get("cityName");
                        }
                        return cityName;
                    } catch (Exception e2) {
                    }
                }
            } else {
                // Every other code has its own cache slot. A failed query here throws straight to
                // the outer catch, which returns "".
                cityName = airportCityCache.get(cityCode);
                if (!StringUtils.isNotBlank(cityName)) {
                    param.clear();
                    param.put("CODE", cityCode);
                    resultlist = cityService.quertCityByAirport(param);
                    airportCityCache.put(cityCode, (String) resultlist.get(0)
                            .get("cityName"));
                    cityName = (String) resultlist.get(0).get("cityName");
                }
                return cityName;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Map转XML字符串
     */
    public static String mapToXML(Map map) {
        // A null map yields "" and an empty map yields "<Data></Data>".
        if (map != null) {
            String xml = "<Data>";
            Set set = map.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                // Keys and values are inserted as their raw toString text in the map's iteration
                // order, so {a=1} gives "<Data><a>1</a></Data>". A null value throws
                // NullPointerException.
                String key = it.next().toString();
                xml += "<" + key + ">";
                xml += map.get(key).toString();
                xml += "</" + key + ">";
            }
            xml += "</Data>";
            return xml;
        }
        return "";
    }
}
