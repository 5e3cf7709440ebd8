/*
 * Looks up the cityName for a code through the city service bean and returns it trimmed. Any
 * failure returns an empty string, including a missing bean, an empty result list or a null name.
 */
package cn.fenritor.android.framework.core.action;

import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityAction {

    /**
     * This static field is reassigned on every call, so every caller shares and overwrites one
     * reference.
     */
    static ICityService iCityService;

    public static String getCityByCode(String airport) {
        String nameCN = "";
        try {
            iCityService = (ICityService) BeanFactory.getBean(CityService.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CODE", airport);
            // Only the first row is read; an empty list throws IndexOutOfBoundsException, which
            // the catch below turns into "".
            List ls2 = iCityService.quertCityByAirport(map);
            // A null cityName makes toString throw NullPointerException, which is also caught.
            nameCN = StringUtils.trim(((Map) ls2.get(0)).get("cityName").toString());
        } catch (Exception e) {
            e.printStackTrace();
            nameCN = "";
        }
        return nameCN;
    }

}
