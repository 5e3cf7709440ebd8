/*
 * Describes the supplier of a policy, held by CPSTicketCabinPolicy in its ticketSupply field. It
 * keeps identifiers, name, area and level as strings, plus deal and appraisal counts. It is a
 * plain serializable holder with no logic beyond its accessors.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class CPSTicketSupply implements Serializable {

    /**
     * Fixed serial id; it keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -6849330554366292351L;
    private String supplyId;
    private String supplyName;
    private String supplyYhbh;
    private String supplyArea;
    private String supplyLevel;
    /**
     * Both counts are ints that read 0 when never set, which cannot be told apart from a real
     * zero.
     */
    private int dealCount;//成交数
    private int appraiseCount;//评价数

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    public int getAppraiseCount() {
        return appraiseCount;
    }

    public void setAppraiseCount(int appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }
    public String getSupplyYhbh() {
        return supplyYhbh;
    }
    public void setSupplyYhbh(String supplyYhbh) {
        this.supplyYhbh = supplyYhbh;
    }
    public String getSupplyArea() {
        return supplyArea;
    }
    public void setSupplyArea(String supplyArea) {
        this.supplyArea = supplyArea;
    }

    public String getSupplyLevel() {
        return supplyLevel;
    }

    public void setSupplyLevel(String supplyLevel) {
        this.supplyLevel = supplyLevel;
    }
}
