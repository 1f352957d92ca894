/*
 * Holds the account record returned after an account is linked: the user's id, name, email and
 * phone, plus the customer id, name and phone of the account it belongs to. Gson fills each field
 * from the capitalised JSON key named in its annotation, and the class has no logic beyond getters
 * and setters.
 */
package com.dravoria.csandroidx.models.addaccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAccountContent {

    /**
     * A boxed Integer, so a reply without UserId leaves it null; unboxing that into an int would
     * throw NullPointerException.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("UserEmail")
    @Expose
    private String userEmail;
    @SerializedName("UserPhone")
    @Expose
    private String userPhone;
    /**
     * A Long rather than an Integer, so ids above 2147483647 still fit; it is also null when the
     * key is absent.
     */
    @SerializedName("CustomerId")
    @Expose
    private Long customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerPhone")
    @Expose
    private String customerPhone;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }
}
