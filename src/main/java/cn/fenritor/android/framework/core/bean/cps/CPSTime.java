/*
 * Records how long each stage of a search took, and is carried in the time field of
 * CPSTicketSearchResult. Every value is a long that reads 0 until set. Nothing here converts units
 * or checks that the parts add up.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class CPSTime implements Serializable {

    private long avhTime;//政策部分耗时
    private long avhSecondTime;//政策部分耗时
    private long policyTime;//机票部分耗时
    private long promotionTime;//特惠部分耗时
    private long mergeTime;//融合部分耗时
    /**
     * Stored, not computed: it equals the sum of the other fields only if the caller sets it that
     * way.
     */
    private long totalTime;//总共
    /**
     * Held as longs like the rest and also 0 until set.
     */
    private long asmsMatch;
    private long cpsMatch;
    /**
     * The four underscored fields keep their exact spelling in their accessor names, such as
     * getB_air_priceTime and setB_air_priceTime, so renaming a field means renaming both of its
     * accessors.
     */
    private long b_air_priceTime;
    private long b_airway_cw_hcTime;
    private long ticket_tszc_jjszTime;
    private long t_ptzc_ldszTime;

    public long getAvhSecondTime() {
        return avhSecondTime;
    }

    public void setAvhSecondTime(long avhSecondTime) {
        this.avhSecondTime = avhSecondTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getMergeTime() {
        return mergeTime;
    }

    public void setMergeTime(long mergeTime) {
        this.mergeTime = mergeTime;
    }

    public long getAsmsMatch() {
        return asmsMatch;
    }

    public void setAsmsMatch(long asmsMatch) {
        this.asmsMatch = asmsMatch;
    }

    public long getCpsMatch() {
        return cpsMatch;
    }

    public void setCpsMatch(long cpsMatch) {
        this.cpsMatch = cpsMatch;
    }

    public long getAvhTime() {
        return avhTime;
    }
    public void setAvhTime(long avhTime) {
        this.avhTime = avhTime;
    }
    public long getPolicyTime() {
        return policyTime;
    }
    public void setPolicyTime(long policyTime) {
        this.policyTime = policyTime;
    }
    public long getPromotionTime() {
        return promotionTime;
    }
    public void setPromotionTime(long promotionTime) {
        this.promotionTime = promotionTime;
    }


	/**
	 * @return b_air_priceTime
	 */
	public long getB_air_priceTime() {
		return b_air_priceTime;
	}

	/**
	 * @param b_air_priceTime 设置 b_air_priceTime
	 */
	public void setB_air_priceTime(long b_air_priceTime) {
		this.b_air_priceTime = b_air_priceTime;
	}

	/**
	 * @return b_airway_cw_hcTime
	 */
	public long getB_airway_cw_hcTime() {
		return b_airway_cw_hcTime;
	}

	/**
	 * @param b_airway_cw_hcTime 设置 b_airway_cw_hcTime
	 */
	public void setB_airway_cw_hcTime(long b_airway_cw_hcTime) {
		this.b_airway_cw_hcTime = b_airway_cw_hcTime;
	}

	/**
	 * @return ticket_tszc_jjszTime
	 */
	public long getTicket_tszc_jjszTime() {
		return ticket_tszc_jjszTime;
	}

	/**
	 * @param ticket_tszc_jjszTime 设置 ticket_tszc_jjszTime
	 */
	public void setTicket_tszc_jjszTime(long ticket_tszc_jjszTime) {
		this.ticket_tszc_jjszTime = ticket_tszc_jjszTime;
	}

	/**
	 * @return t_ptzc_ldszTime
	 */
	public long getT_ptzc_ldszTime() {
		return t_ptzc_ldszTime;
	}

	/**
	 * @param t_ptzc_ldszTime 设置 t_ptzc_ldszTime
	 */
	public void setT_ptzc_ldszTime(long t_ptzc_ldszTime) {
		this.t_ptzc_ldszTime = t_ptzc_ldszTime;
	}


}
