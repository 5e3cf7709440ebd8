/*
 * Holds the result of a ticket search as a ResponseBean: session id, status and error strings, a
 * CPSTime breakdown, flight lists for single legs and for connections, per-airline minimum maps,
 * buy price bounds and two string sets. Every field stays null until its setter runs, and the
 * setters store the given collections themselves, not copies.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CPSTicketSearchResult extends ResponseBean {
    private String sessionId;
    /**
     * Timing breakdown of the search, see CPSTime; null if none was set.
     */
    private CPSTime time;
    private String status;
    private String error;
    private List<CPSTicketFlight> flightList;//航班集合
    private List<CPSTicketFilghtMore> flightMoreList;
    /**
     * Keyed by a String with a list of flights per key; the keys are not checked here.
     */
    private Map<String,List<CPSTicketFlight>> flightSelfMinMap;// 自有政策每段中每家航空最便宜的
    /**
     * Values are typed Object, so readers must cast each entry to the type that was stored under
     * its key.
     */
    private Map<String,Object> flightSeflAllMap;//自有航班整数据
    /**
     * A separate string from status; the two are never kept in step here.
     */
    private String statusS;//状态
    /**
     * The price bounds are boxed Doubles, so unset means null rather than 0, and unboxing a null
     * one into a double throws NullPointerException.
     */
    private Double minBuyPrice;//最小买入价
    private Double maxBuyPrice;//最大买入价
    /**
     * The Sec pair is held apart from minBuyPrice and maxBuyPrice; no method here combines the two
     * pairs.
     */
    private Double minBuyPriceSec;//最小买入价
    private Double maxBuyPriceSec;//最大买入价
    /**
     * Sets, so each code appears at most once by the set's own equality.
     */
    private Set<String> airwaysSet;//联程集体
    private Set<String> depAirportSet;//联程集体

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public CPSTime getTime() {
        return time;
    }

    public void setTime(CPSTime time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<CPSTicketFlight> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<CPSTicketFlight> flightList) {
        this.flightList = flightList;
    }

    public List<CPSTicketFilghtMore> getFlightMoreList() {
        return flightMoreList;
    }

    public void setFlightMoreList(List<CPSTicketFilghtMore> flightMoreList) {
        this.flightMoreList = flightMoreList;
    }

    public Map<String, List<CPSTicketFlight>> getFlightSelfMinMap() {
        return flightSelfMinMap;
    }

    public void setFlightSelfMinMap(
            Map<String, List<CPSTicketFlight>> flightSelfMinMap) {
        this.flightSelfMinMap = flightSelfMinMap;
    }

    public Map<String, Object> getFlightSeflAllMap() {
        return flightSeflAllMap;
    }
    public void setFlightSeflAllMap(Map<String, Object> flightSeflAllMap) {
        this.flightSeflAllMap = flightSeflAllMap;
    }

    public String getStatusS() {
        return statusS;
    }

    public void setStatusS(String statusS) {
        this.statusS = statusS;
    }


    public Double getMinBuyPrice() {
        return minBuyPrice;
    }

    public void setMinBuyPrice(Double minBuyPrice) {
        this.minBuyPrice = minBuyPrice;
    }

    public Double getMaxBuyPrice() {
        return maxBuyPrice;
    }

    public void setMaxBuyPrice(Double maxBuyPrice) {
        this.maxBuyPrice = maxBuyPrice;
    }

    public Double getMinBuyPriceSec() {
        return minBuyPriceSec;
    }

    public void setMinBuyPriceSec(Double minBuyPriceSec) {
        this.minBuyPriceSec = minBuyPriceSec;
    }

    public Double getMaxBuyPriceSec() {
        return maxBuyPriceSec;
    }

    public void setMaxBuyPriceSec(Double maxBuyPriceSec) {
        this.maxBuyPriceSec = maxBuyPriceSec;
    }

    public Set<String> getAirwaysSet() {
        return airwaysSet;
    }

    public void setAirwaysSet(Set<String> airwaysSet) {
        this.airwaysSet = airwaysSet;
    }

    public Set<String> getDepAirportSet() {
        return depAirportSet;
    }

    public void setDepAirportSet(Set<String> depAirportSet) {
        this.depAirportSet = depAirportSet;
    }
}
