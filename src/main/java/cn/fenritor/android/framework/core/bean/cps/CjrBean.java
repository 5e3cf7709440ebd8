/*
 * Holds one passenger on an order: id, name, type, ID document number and the per-passenger price
 * items. Every value, prices included, is a String that is null until set.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class CjrBean implements Serializable{
    private String passengerId; //乘机人ID
    private String passenger; //乘机人姓名
    private String passengerType; //乘机人类型
    /**
     * Kept exactly as given, with no format check.
     */
    private String identificationNumbers; //证件号
    /**
     * The four price fields are text, so a sum such as sale price plus airport and fuel fees needs
     * parsing first. The caller must handle a null or non-numeric value.
     */
    private String sellingPrice; //销售价
    private String airportBuildingFee; //机建费
    private String fuelCosts; //燃油费
    private String insurancePrice; //保险费

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassenger() {
        return passenger;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getIdentificationNumbers() {
        return identificationNumbers;
    }

    public void setIdentificationNumbers(String identificationNumbers) {
        this.identificationNumbers = identificationNumbers;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getAirportBuildingFee() {
        return airportBuildingFee;
    }

    public void setAirportBuildingFee(String airportBuildingFee) {
        this.airportBuildingFee = airportBuildingFee;
    }

    public String getFuelCosts() {
        return fuelCosts;
    }

    public void setFuelCosts(String fuelCosts) {
        this.fuelCosts = fuelCosts;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }
}
