/*
 * Maps the order detail reply, whose data is a list of entries rather than a single object. Each
 * entry holds product, price, timing and payment values as Strings, plus two nested addresses.
 * DestinationAddress and SourceAddress both inherit every field and key from Address. Gson
 * therefore parses the two address objects the same way, and only the Java type tells them apart.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of my_orders_detail: {"status","msg","data":[details]}.
 */
public class OrderDetailsRes extends DataRes<List<OrderDetailsRes.DataList>> {

    /**
     * Details of one order leg.
     */
    public static class DataList {

        /**
         * previous_status and is_delayed arrive as Strings, so their meaning is whatever text the
         * server sends. No enum or boolean conversion happens here.
         */
        @SerializedName("previous_status")
        private String previousStatus;
        @SerializedName("is_delayed")
        private String isDelayed;
        @SerializedName("delayed_reason")
        private String delayedReason;
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_image")
        private String productImage;
        @SerializedName("attribute_name")
        private String attributeName;
        /**
         * The date and the from/to times come as three separate Strings with no parsing, so the
         * reader must do any combined display or order check.
         */
        @SerializedName("estimated_date")
        private String estimatedDate;
        @SerializedName("estimated_time_from")
        private String estimatedTimeFrom;
        @SerializedName("estimated_time_to")
        private String estimatedTimeTo;
        /**
         * The count and money values no_of_product, per_qty_price, product_amount and
         * product_quantity are Strings. Any arithmetic needs a parse first, and Integer.parseInt
         * or Double.parseDouble throws on empty or non-numeric text.
         */
        @SerializedName("no_of_product")
        private String noOfProduct;
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("per_qty_price")
        private String perQtyPrice;
        @SerializedName("product_amount")
        private String productAmount;
        @SerializedName("product_quantity")
        private String productQuantity;
        @SerializedName("payment_mode")
        private String paymentMode;
        @SerializedName("users_order_auto_inc")
        private String usersOrderAutoInc;
        @SerializedName("shipment_type")
        private String shipmentType;
        /**
         * Gson leaves either address field null when its object is absent from the JSON, so read
         * it only after a null check.
         */
        @SerializedName("destination_address")
        private DestinationAddress destinationAddress;
        @SerializedName("source_address")
        private SourceAddress sourceAddress;

        public String getPreviousStatus() {
            return previousStatus;
        }

        public String getIsDelayed() {
            return isDelayed;
        }

        public String getDelayedReason() {
            return delayedReason;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public String getEstimatedDate() {
            return estimatedDate;
        }

        public String getEstimatedTimeFrom() {
            return estimatedTimeFrom;
        }

        public String getEstimatedTimeTo() {
            return estimatedTimeTo;
        }

        public String getNoOfProduct() {
            return noOfProduct;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPerQtyPrice() {
            return perQtyPrice;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getUsersOrderAutoInc() {
            return usersOrderAutoInc;
        }

        public String getShipmentType() {
            return shipmentType;
        }

        public DestinationAddress getDestinationAddress() {
            return destinationAddress;
        }

        public SourceAddress getSourceAddress() {
            return sourceAddress;
        }
    }

    /**
     * Drop (buyer) address.
     */
    public static class DestinationAddress extends Address {
    }

    /**
     * Pickup (vendor) address.
     */
    public static class SourceAddress extends Address {
    }

    /**
     * The fields both addresses have.
     */
    public static class Address {

        @SerializedName("name")
        private String name;
        @SerializedName("address")
        private String address;
        @SerializedName("contact_number")
        private String contactNumber;
        /**
         * Coordinates are Strings, and Double.parseDouble throws NumberFormatException on empty
         * text, so check for an empty value before building a location.
         */
        @SerializedName("shipping_latitude")
        private String shippingLatitude;
        @SerializedName("shipping_longitude")
        private String shippingLongitude;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getShippingLatitude() {
            return shippingLatitude;
        }

        public String getShippingLongitude() {
            return shippingLongitude;
        }
    }
}
