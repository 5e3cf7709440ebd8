/*
 * Fills the caller's map with the fields the signing interface call needs, drawn from the product,
 * the partner config and the cached trip type, then converts the map to JSON through
 * AssemblyXML.mapToJson. The map is changed in place, so any keys already present with these names
 * are overwritten.
 */
package cn.fenritor.android.framework.core.action;

import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.pay.PartnerConfig;

import java.util.Map;

public class MobileToPay {

    /**
     * 调用签约接口参数
     * 
     * @param p 自己的产品信息
     * @param params 参数map
     * @param partner 签约实体
     * @return 参数的JSON串
     */
    public static String makeData_json(Products p, Map<String, String> params, PartnerConfig partner) {
        // Only the first comma-separated part of cldh is used, for md5info; a null cldh throws
        // NullPointerException before any key is written.
        String[] gw = p.getCldh().split(",");
        params.put("ywType", p.getYwtype());
        params.put("fkje", p.getPrice());
        // md5info is plain concatenation: price "100" and cldh "A1,B2" give "100A1" followed by
        // the fixed suffix.
        params.put("md5info", p.getPrice()+gw[0]+"MD5_SALT_PLACEHOLDER");//发送短信参数需用

        // Type "1" sends one airline, and type "2" joins the outbound and return airlines with a
        // comma; any other type leaves hkgs unset.
        if("1".equals(DataCache.getType())){
            params.put("hkgs", DataCache.getSingleCPSFlight().getAirways());
        }else if("2".equals(DataCache.getType())){
            params.put("hkgs", DataCache.getSingleCPSFlight().getAirways()+","+DataCache.getRoundCPSFlight().getAirways());
        }

        params.put("autopay", "0");        //接口所需参数
        params.put("djdm", partner.getPaySubjectCode());
        params.put("by1", p.getBody());    //接口所需参数
        params.put("cldh", p.getCldh());

        params.put("isYh", "0");
        params.put("transAmt", p.getPrice());
        params.put("pt", "ADM");

        params.put("shid", partner.getShinfoId());
        params.put("yymk", p.getYymk());
        params.put("jrlsh", p.getResId());
        params.put("pnr",p.getPnr());

        return AssemblyXML.mapToJson(params);
    }
}
