/*
 * Holds one job: its fare and distance, the pick-up, drop-off and driver coordinates, a job
 * number, driver and car details, and the car and driver ids. The single constructor sets every
 * field and only getters follow. After construction, values change only when Gson fills the fields
 * by reflection while reading JSON under the annotated keys.
 */
package com.dravoria.csandroidx.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class jobContent {

    @SerializedName("fare")
    @Expose
    private double fare;
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("pickLat")
    @Expose
    private double pickLat;
    @SerializedName("dropLat")
    @Expose
    private double dropLat;
    @SerializedName("pickLong")
    @Expose
    private double pickLong;
    @SerializedName("dropLong")
    @Expose
    private double dropLong;
    /**
     * The driver position sits beside the pick-up and drop-off points, but this class computes
     * nothing from them, and distance is stored separately.
     */
    @SerializedName("driverLat")
    @Expose
    private double driverLat;
    @SerializedName("driverLong")
    @Expose
    private double driverLong;
    /**
     * Held as a double, so a job number such as 1042 becomes the string "1042.0" through
     * String.valueOf.
     */
    @SerializedName("jobNumber")
    @Expose
    private double jobNumber;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("driverImage")
    @Expose
    private String driverImage;
    @SerializedName("carColor")
    @Expose
    private String carColor;
    @SerializedName("carMake")
    @Expose
    private String carMake;
    @SerializedName("carModel")
    @Expose
    private String carModel;
    @SerializedName("carRegId")
    @Expose
    private String carRegId;
    @SerializedName("driverPhone")
    @Expose
    private String driverPhone;
    @SerializedName("carName")
    @Expose
    private String carName;
    /**
     * Primitive ints, so a key missing during a Gson read leaves the value at 0.
     */
    @SerializedName("carId")
    @Expose
    private int carId;
    @SerializedName("driverId")
    @Expose
    private int driverId;

    /**
     * Takes nineteen positional arguments. The nine doubles run fare, distance, pickLat, dropLat,
     * pickLong, dropLong, driverLat, driverLong, jobNumber, so pick and drop values alternate and
     * a swap compiles silently. Strings are stored as given, null included.
     */
    public jobContent(double fare, double distance, double pickLat, double dropLat, double pickLong, double dropLong, double driverLat, double driverLong, double jobNumber, String driverName, String driverImage, String carColor, String carMake, String carModel, String carRegId, String driverPhone, String carName, int carId, int driverId) {
        this.fare = fare;
        this.distance = distance;
        this.pickLat = pickLat;
        this.dropLat = dropLat;
        this.pickLong = pickLong;
        this.dropLong = dropLong;
        this.driverLat = driverLat;
        this.driverLong = driverLong;
        this.jobNumber = jobNumber;
        this.driverName = driverName;
        this.driverImage = driverImage;
        this.carColor = carColor;
        this.carMake = carMake;
        this.carModel = carModel;
        this.carRegId = carRegId;
        this.driverPhone = driverPhone;
        this.carName = carName;
        this.carId = carId;
        this.driverId = driverId;
    }

    /**
     * Returns the stored value unchanged; the class does no currency or rounding work.
     */
    public double getFare() {
        return fare;
    }

    public double getDistance() {
        return distance;
    }

    public double getPickLat() {
        return pickLat;
    }

    public double getDropLat() {
        return dropLat;
    }

    public double getPickLong() {
        return pickLong;
    }

    public double getDropLong() {
        return dropLong;
    }

    public double getDriverLat() {
        return driverLat;
    }

    public double getDriverLong() {
        return driverLong;
    }

    public double getJobNumber() {
        return jobNumber;
    }

    /**
     * A string getter may return null when the constructor received null or the JSON lacked the
     * key.
     */
    public String getDriverName() {
        return driverName;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarMake() {
        return carMake;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarRegId() {
        return carRegId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCarName() {
        return carName;
    }

    public int getCarId() {
        return carId;
    }

    public int getDriverId() {
        return driverId;
    }
}
