/*
 * Builds the same parameter map and JSON as MobileToPay, with the same keys, values and steps.
 * Nothing links the two classes, so an edit to one leaves the other unchanged.
 */
package cn.fenritor.android.framework.core.action;

import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.pay.PartnerConfig;

import java.util.Map;

public class MobileToPay1 {
	/**
	 * 调用签约接口参数
	 * @param p 产品信息
	 * @param params 参数map
	 * @param partner 签约实体
	 * @return 参数的JSON串
	 */
	public static String makeData_json(Products p,Map<String,String> params,PartnerConfig partner){
		// A null cldh throws here; only gw[0] is used later.
		String[] gw = p.getCldh().split(",");
		params.put("ywType", p.getYwtype());
		params.put("fkje", p.getPrice());
		// For example, price "100" and cldh "A1,B2" give "100A1" plus the fixed suffix.
		params.put("md5info", p.getPrice()+gw[0]+"MD5_SALT_PLACEHOLDER");//发送短信参数需用
		
		// DataCache.getType picks between one airline ("1") and a comma-joined pair ("2"); other
		// values skip hkgs.
		if("1".equals(DataCache.getType())){
			params.put("hkgs", DataCache.getSingleCPSFlight().getAirways());
		}else if("2".equals(DataCache.getType())){
			params.put("hkgs", DataCache.getSingleCPSFlight().getAirways()+","+DataCache.getRoundCPSFlight().getAirways());
		}
		
		params.put("autopay", "0");		//接口所需参数
		params.put("djdm", partner.getPaySubjectCode());
		params.put("by1", p.getBody());	//接口所需参数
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
