/*
 * Carries one cabin's ticket policy through the app: identifiers and type, prices, reward and
 * commission figures, an insurance plan, and the supplier in a CPSTicketSupply. Most fields are
 * read and written through plain accessors. A few getters derive display text instead:
 * getPolicyName turns policyType into a label and falls back to the static getCPSName, getShowzk
 * formats discount, getXjjlje subtracts suggestPrice from billPrice, and getPolicyIdSelf cuts the
 * policyType prefix off policyId. getSeatNumC writes its normalized value back into seatNum, so
 * getSeatNum returns the changed value once it has been called.
 */
package cn.fenritor.android.framework.core.bean.cps;

import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.Function;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class CPSTicketCabinPolicy implements Serializable {

    /**
     * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -8818843728710164006L;
    /**
     * Policy type codes. getCPSName compares policyType against these with equals, so it needs the
     * exact code, while getPolicyName only looks for fragments with contains.
     */
    public static String CPS_PTZC = "CPS_PTZC";//普通政策
    public static String CPS_TJZC = "CPS_TJZC";//特价政策
    public static String CPS_TSZC_KW = "CPS_TSZC_KW";//特殊政策 空種
    public static String CPS_TSZC_MP = "CPS_TSZC_MP";//特殊政策 机票价
    public static String CPS_TSZC_TS = "CPS_TSZC_TS";//特殊政策 特殊
    public static String CPS_KR_PT = "CPS_KR_PT";//价格下探普通
    public static String CPS_KR_GY = "CPS_KR_GY";//价格下探国阳
    private String exchangePnr;//"exchangePnr": "CPS_PTZC",
    private String policyId;//"policyId": "201509181849500000001",
    private String policyType;//"policyType": "CPS_PTZC",
    private String office;//政策出票Office
    /**
     * Raw seat count as received; getSeatNumC narrows it to a piece of "123456789A" or to "0".
     */
    private String seatNum;//"seatNum": "A", 可用座位数量
    private double discount;//"discount": 9.5, 折扣
    private String billSaleMatch;//"billSaleMatch": 1, 代理费和退手费匹配标识，1为匹配，0为不匹配
    private String assurePlan;//"assurePlan": "0", 保险计划Id
    private String assurePlanName;//"assurePlan": 保险计划Name
    private String priceRule;//"priceRule": "SGCP", 价格类型
    /**
     * The only int among the prices; getXjjlje subtracts the double suggestPrice from it, so that
     * result is a double.
     */
    private int billPrice;//"billPrice": 4300,  代理费，各字段含义参见协议文档
    private double buyPrice;//"buyPrice": 1620.000000, 买入价 （不含税）
    private double salePrice;//"salePrice": 1830.000000, 销售价 （含税）
    private double marketPrice;//"marketPrice": 0, 市场价 （含税）
    /**
     * rewRates and stayMoney are kept as strings, while the reward and stay figures further down
     * are doubles; nothing in this class converts between them.
     */
    private String rewRates;//"rewRates": "50", 奖励，各字段含义参见协议文档
    private String stayMoney;//"stayMoney": "", 留点机票价，各字段含义参见协议文档
    private double suggestPrice;//"suggestPrice": 3790, 含税建议零售价，各字段含义参见协议文档
    private String remark;
    private CPSTicketSupply ticketSupply;//供应商信息
    private double superRewRates;//"superRewRates": 0
    private double superStayMoney;//"superStayMoney": 0.0
    private String protocolNum;//"protocolNum": 0
    private double cashback;
    private String forRemark;//官网备注
    private String plat;//客户渠道号
    private String otherParam;
    /**
     * The insurance fields bxxz, bxje and bxfs are held apart from assurePlan and assurePlanName;
     * nothing here checks that they agree.
     */
    private String bxxz;//保险险种
    private double bxje;//保险金额
    private int bxfs;//保险份数
    private String qzbxfs;// 0 不买保险0 线路保险 1签证保险
    private String assurePlanIcon;//保险方案icon
    private double profit;//利润
    private double suggestRewRates;//"suggestRewRates": 390, 建议比规点
    /**
     * Plain doubles that default to 0.0; only their own accessors read or write them.
     */
    private double rewRates_asms_comp;
    private double stayMoney_asms_comp;
    private double rewRates_asms_pcomp;
    private double stayMoney_asms_pcomp;
    private double rewRates_apply;
    private double stayMoney_apply;
    private double rewRates_plat;
    private double stayMoney_plat;
    private String appPassengerType;    //乘机人类型

    public String getAssurePlanName() {
        return assurePlanName;
    }

    public void setAssurePlanName(String assurePlanName) {
        this.assurePlanName = assurePlanName;
    }


    public double getRewRates_plat() {
        return rewRates_plat;
    }

    public void setRewRates_plat(double rewRates_plat) {
        this.rewRates_plat = rewRates_plat;
    }


    public double getStayMoney_plat() {
        return stayMoney_plat;
    }

    public void setStayMoney_plat(double stayMoney_plat) {
        this.stayMoney_plat = stayMoney_plat;
    }



    public double getRewRates_apply() {
        return rewRates_apply;
    }

    public void setRewRates_apply(double rewRates_apply) {
        this.rewRates_apply = rewRates_apply;
    }


    public double getStayMoney_apply() {
        return stayMoney_apply;
    }


    public String getForRemark() {
        return forRemark;
    }

    public void setForRemark(String forRemark) {
        this.forRemark = forRemark;
    }

    public void setStayMoney_apply(double stayMoney_apply) {
        this.stayMoney_apply = stayMoney_apply;
    }

    public double getStayMoney_asms_pcomp() {
        return stayMoney_asms_pcomp;
    }

    public void setStayMoney_asms_pcomp(double stayMoney_asms_pcomp) {
        this.stayMoney_asms_pcomp = stayMoney_asms_pcomp;
    }

    public double getRewRates_asms_pcomp() {
        return rewRates_asms_pcomp;
    }

    public void setRewRates_asms_pcomp(double rewRates_asms_pcomp) {
        this.rewRates_asms_pcomp = rewRates_asms_pcomp;
    }

    public double getStayMoney_asms_comp() {
        return stayMoney_asms_comp;
    }

    public void setStayMoney_asms_comp(double stayMoney_asms_comp) {
        this.stayMoney_asms_comp = stayMoney_asms_comp;
    }

    public double getRewRates_asms_comp() {
        return rewRates_asms_comp;
    }

    public void setRewRates_asms_comp(double rewRates_asms_comp) {
        this.rewRates_asms_comp = rewRates_asms_comp;
    }

    public double getSuggestRewRates() {
        return suggestRewRates;
    }

    public void setSuggestRewRates(double suggestRewRates) {
        this.suggestRewRates = suggestRewRates;
    }

    private double deductPrice;

    public double getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(double deductPrice) {
        this.deductPrice = deductPrice;
    }

    public int getBxfs() {
        return bxfs;
    }

    public void setBxfs(int bxfs) {
        this.bxfs = bxfs;
    }

    public double getBxje() {
        return bxje;
    }

    public void setBxje(double bxje) {
        this.bxje = bxje;
    }

    public String getBxxz() {
        return bxxz;
    }

    public void setBxxz(String bxxz) {
        this.bxxz = bxxz;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }


    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * Normalizes seatNum in place and returns it. The test is substring containment, so "5" or "A"
     * stays as is, "B" becomes "0", and null or blank also becomes "0". A longer run that occurs
     * in the string, such as "23", also passes unchanged.
     */
    public String getSeatNumC() {
        if (StringUtils.isNotBlank(seatNum)) {
            if (!"123456789A".contains(seatNum)) {
                seatNum = "0";
            }
        } else {
            seatNum = "0";
        }
        return seatNum;
    }


    /**
     * Computes billPrice minus suggestPrice through Arith.sub and formats the result with
     * Function.round2, using the fixed arguments "2" and "4". With billPrice 4300 and suggestPrice
     * 3790 the difference is 510 before formatting. A suggestPrice above billPrice gives a
     * negative figure.
     */
    public String getXjjlje() {
        double jl = Arith.sub(billPrice, suggestPrice);
        return Function.round2(jl + "", "2", "4");
    }

    /**
     * Maps policyType to a short display label by substring tests in a fixed order, so the first
     * match wins. Anything containing TJZC gives 特价 even if it also holds other fragments, PTZC
     * gives an empty label, and the listed special fragments, including any "C_", give 特惠. A blank
     * or null policyType gives an empty string.
     */
    public String getPolicyName() {
        String p = "";
        if (StringUtils.isNotBlank(policyType)) {
            if (policyType.contains("TJZC")) {
                p = "特价";
            } else if (policyType.contains("PTZC")) {
                p = "";
            } else if (policyType.contains("TSZC_TS")
                    || policyType.contains("TSZC_QT")
                    || policyType.contains("TSZC_KW")
                    || policyType.contains("TSZC_MP")
                    ||policyType.contains("NFDTJ")
                    ||policyType.contains("TSZC_HL")
                    ||policyType.contains("TSZC_TD")
                    ||policyType.contains("C_CTRIP")
                    ||policyType.contains("C_")) {
                p = "特惠";
            } else {
                // Only types that contain none of the fragments above reach this line, and
                // getCPSName returns those unchanged. For example, "CPS_KR_PT" is shown as the raw
                // code.
                p = getCPSName(policyType);
            }
        } else {
            p = "";
        }

        return p;
    }

    /**
     * Exact-match mapping that serves as getPolicyName's fallback and can also be called on its
     * own. CPS_PTZC gives an empty label, CPS_TJZC gives 特价, and the three CPS_TSZC codes give 特惠.
     * A null argument matches nothing and is returned as null.
     */
    public static String getCPSName(String p) {
        // Unknown policy types are returned unchanged
        String p1 = p;
        if (CPS_PTZC.equals(p)) {
            p1 = "";
        } else if (CPS_TJZC.equals(p)) {
            p1 = "特价";
        } else if (CPS_TSZC_TS.equals(p) || CPS_TSZC_KW.equals(p) || CPS_TSZC_MP.equals(p)) {
            p1 = "特惠";
        }
        return p1;
    }

    /**
     * Formats discount as a label ending in 折. Arith.roundNo rounds values of 10 or more to whole
     * numbers and smaller ones to one decimal place. The replace then strips ".0", so a rounded
     * value that prints as 8.0 shows as 8折, while 9.5 stays 9.5折.
     */
    public String getShowzk() {

        String zk = "";
        if (discount >= 10) {
            zk = Arith.roundNo(discount, 0) + "折";
        } else {
            zk = Arith.roundNo(discount, 1) + "折";
        }
        zk = zk.replace(".0", "");

        return zk;

    }

    public String getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(String priceRule) {
        this.priceRule = priceRule;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getRewRates() {
        return rewRates;
    }

    public void setRewRates(String rewRates) {
        this.rewRates = rewRates;
    }

    public String getStayMoney() {
        return stayMoney;
    }

    public void setStayMoney(String stayMoney) {
        this.stayMoney = stayMoney;
    }


    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getExchangePnr() {
        return exchangePnr;
    }

    public void setExchangePnr(String exchangePnr) {
        this.exchangePnr = exchangePnr;
    }

    public String getBillSaleMatch() {
        return billSaleMatch;
    }

    public void setBillSaleMatch(String billSaleMatch) {
        this.billSaleMatch = billSaleMatch;
    }

    public String getAssurePlan() {
        return assurePlan;
    }

    public void setAssurePlan(String assurePlan) {
        this.assurePlan = assurePlan;
    }

    public int getBillPrice() {
        return billPrice;
    }

    public void setBillPrice(int billPrice) {
        this.billPrice = billPrice;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public CPSTicketSupply getTicketSupply() {
        return ticketSupply;
    }

    public void setTicketSupply(CPSTicketSupply ticketSupply) {
        this.ticketSupply = ticketSupply;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getSuperRewRates() {
        return superRewRates;
    }

    public void setSuperRewRates(double superRewRates) {
        this.superRewRates = superRewRates;
    }

    public String getProtocolNum() {
        return protocolNum;
    }

    public void setProtocolNum(String protocolNum) {
        this.protocolNum = protocolNum;
    }

    public double getCashback() {
        return cashback;
    }

    public void setCashback(double cashback) {
        this.cashback = cashback;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public double getSuperStayMoney() {
        return superStayMoney;
    }

    public void setSuperStayMoney(double superStayMoney) {
        this.superStayMoney = superStayMoney;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public String getAssurePlanIcon() {
        return assurePlanIcon;
    }

    public void setAssurePlanIcon(String assurePlanIcon) {
        this.assurePlanIcon = assurePlanIcon;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    // 自有政策Id（去掉policyType前缀的Id）
    public String getPolicyIdSelf() {
        // If either field is blank, policyId is returned unchanged, possibly null. Only a leading
        // policyType is cut, and an id without it stays whole. For example, "CPS_PTZC123" with
        // "CPS_PTZC" gives "123".
        String policyIdSelf = this.policyId;
        if (StringUtils.isNotBlank(this.policyId) && StringUtils.isNotBlank(this.policyType)) {
            policyIdSelf = StringUtils.removeStart(this.policyId, this.policyType);
        }
        return policyIdSelf;
    }

    public String getAppPassengerType() {
        return appPassengerType;
    }

    public void setAppPassengerType(String appPassengerType) {
        this.appPassengerType = appPassengerType;
    }

    public String getQzbxfs() {
        return qzbxfs;
    }

    public void setQzbxfs(String qzbxfs) {
        this.qzbxfs = qzbxfs;
    }
}
