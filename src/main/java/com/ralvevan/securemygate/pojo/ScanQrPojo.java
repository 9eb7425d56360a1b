/*
 * Holds the details read from a parking QR scan as plain string fields: QR and scan type, lot
 * name, address, car and bike rates, gate number, floor count, lot and boom barrier ids, and the
 * vehicle's type and number. Every field is a String that stays null until its setter runs, and
 * each getter returns exactly what was last set, with no checking or conversion. Implementing
 * Serializable lets a whole instance be written out with Java serialization.
 */
package com.ralvevan.securemygate.pojo;

import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class ScanQrPojo implements Serializable, IPojo {


    /**
     * The rates, gate number and floor count are kept as text, not numbers, so any parsing or
     * validation falls to the code that reads them.
     */
    private String qr_type, pr_scan_type;
    private String vehicleType, vehicleNumber;

    public String getQr_type() {
        return qr_type;
    }

    public void setQr_type(String qr_type) {
        this.qr_type = qr_type;
    }

    public String getPr_name() {
        return pr_name;
    }

    public void setPr_name(String pr_name) {
        this.pr_name = pr_name;
    }

    public String getPr_address() {
        return pr_address;
    }

    public void setPr_address(String pr_address) {
        this.pr_address = pr_address;
    }

    public String getPr_rate_car() {
        return pr_rate_car;
    }

    public void setPr_rate_car(String pr_rate_car) {
        this.pr_rate_car = pr_rate_car;
    }

    public String getPr_rate_bike() {
        return pr_rate_bike;
    }

    public void setPr_rate_bike(String pr_rate_bike) {
        this.pr_rate_bike = pr_rate_bike;
    }

    public String getPr_gate_no() {
        return pr_gate_no;
    }

    public void setPr_gate_no(String pr_gate_no) {
        this.pr_gate_no = pr_gate_no;
    }

    public String getPr_scan_type() {
        return pr_scan_type;
    }

    public void setPr_scan_type(String pr_scan_type) {
        this.pr_scan_type = pr_scan_type;
    }

    public String getPr_total_floor() {
        return pr_total_floor;
    }

    public void setPr_total_floor(String pr_total_floor) {
        this.pr_total_floor = pr_total_floor;
    }

    /**
     * These fields are declared below the getters that read them; Java allows this, because the
     * order of members in a class does not affect access.
     */
    private String pr_name, pr_address, pr_rate_car, pr_rate_bike, pr_gate_no, pr_total_floor;

    private String parkingLotId;
    private String boomBarrierId;

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getBoomBarrierId() {
        return boomBarrierId;
    }

    public void setBoomBarrierId(String boomBarrierId) {
        this.boomBarrierId = boomBarrierId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }


}
