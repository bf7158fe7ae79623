/*
 * Holds one order summary as plain String properties, each with a getter and a setter. It has no
 * Gson key annotations, so with Gson's default naming its JSON keys are the Java field names.
 * Renaming a field therefore changes the JSON it writes and leaves that field empty when an older
 * string is read back. Every value stays a String, prices and quantities included, so nothing is
 * converted or checked when a value is set.
 */
package com.app.figeitdelivery.model;

/**
 * Order summary passed from OrderDetailsActivity to CompleteOrderActivity as a Gson string.
 */
public class OrderModel {

    private String productName;
    private String productImage;
    private String attributeName;
    /**
     * dateTime, dateFrom and dateTo are separate text values. Nothing here ties them together or
     * checks their order.
     */
    private String dateTime;
    private String dateFrom;
    private String dateTo;
    private String noOfProduct;
    /**
     * orderId and userOrderAutoInc are separate fields, so setting one leaves the other unchanged,
     * and a field that was never set stays null.
     */
    private String orderId;
    private String perQtyPrice;
    private String productAmount;
    private String productQuantity;
    private String paymentMode;
    private String userOrderAutoInc;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getNoOfProduct() {
        return noOfProduct;
    }

    public void setNoOfProduct(String noOfProduct) {
        this.noOfProduct = noOfProduct;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPerQtyPrice() {
        return perQtyPrice;
    }

    public void setPerQtyPrice(String perQtyPrice) {
        this.perQtyPrice = perQtyPrice;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUserOrderAutoInc() {
        return userOrderAutoInc;
    }

    public void setUserOrderAutoInc(String userOrderAutoInc) {
        this.userOrderAutoInc = userOrderAutoInc;
    }
}
