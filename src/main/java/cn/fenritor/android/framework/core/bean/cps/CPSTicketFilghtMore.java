/*
 * Pairs two flight legs of a connecting trip, each held as a CPSTicketFlight. The cabin
 * combinations for them are in cabinMores, and one chosen CPSTicketCabinMore is in cabinMore. The
 * min and max price fields hold bounds that callers set; nothing here computes or checks them, so
 * each stays 0.0 until set.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CPSTicketFilghtMore  implements Serializable {

    private static final long serialVersionUID = -6315599604763024257L;
    private CPSTicketFlight firstTicketFlight;//第一段每家航空最便宜的
    private CPSTicketFlight secondTicketFlight;//第二段每家航空最便宜的

    /**
     * Starts as an empty list, so getCabinMores returns a usable list unless setCabinMores is
     * given null. The setter stores the caller's list itself, not a copy.
     */
    private List<CPSTicketCabinMore> cabinMores = new ArrayList<CPSTicketCabinMore>();

    //机建，燃油价格+
    private double minMoreBillPrice;
    //买入价格
    private double minMoreBuyPrice;//买入价格表中价格
    private double maxMoreBuyPrice;
    private double minSuggestPrice;
    private double maxSuggestPrice;
    /**
     * Set independently of cabinMores; nothing here ensures it is one of that list's entries.
     */
    private CPSTicketCabinMore cabinMore;//选中这家航空当前最便宜政策
    public double getMinMoreBillPrice() {
        return minMoreBillPrice;
    }
    public void setMinMoreBillPrice(double minMoreBillPrice) {
        this.minMoreBillPrice = minMoreBillPrice;
    }
    public double getMinMoreBuyPrice() {
        return minMoreBuyPrice;
    }
    public void setMinMoreBuyPrice(double minMoreBuyPrice) {
        this.minMoreBuyPrice = minMoreBuyPrice;
    }


    public double getMaxMoreBuyPrice() {
        return maxMoreBuyPrice;
    }

    public void setMaxMoreBuyPrice(double maxMoreBuyPrice) {
        this.maxMoreBuyPrice = maxMoreBuyPrice;
    }


    public CPSTicketFlight getFirstTicketFlight() {
        return firstTicketFlight;
    }
    public void setFirstTicketFlight(CPSTicketFlight firstTicketFlight) {
        this.firstTicketFlight = firstTicketFlight;
    }
    public CPSTicketFlight getSecondTicketFlight() {
        return secondTicketFlight;
    }
    public void setSecondTicketFlight(CPSTicketFlight secondTicketFlight) {
        this.secondTicketFlight = secondTicketFlight;
    }

    public List<CPSTicketCabinMore> getCabinMores() {
        return cabinMores;
    }

    public void setCabinMores(List<CPSTicketCabinMore> cabinMores) {
        this.cabinMores = cabinMores;
    }
    public CPSTicketCabinMore getCabinMore() {
        return cabinMore;
    }
    public void setCabinMore(CPSTicketCabinMore cabinMore) {
        this.cabinMore = cabinMore;
    }
    public double getMinSuggestPrice() {
        return minSuggestPrice;
    }

    public void setMinSuggestPrice(double minSuggestPrice) {
        this.minSuggestPrice = minSuggestPrice;
    }
    public double getMaxSuggestPrice() {
        return maxSuggestPrice;
    }

    public void setMaxSuggestPrice(double maxSuggestPrice) {
        this.maxSuggestPrice = maxSuggestPrice;
    }

}
