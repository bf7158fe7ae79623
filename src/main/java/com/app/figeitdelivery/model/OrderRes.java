/*
 * Maps a paged order list reply. The page object keeps its rows under the key "data", so the JSON
 * nests data inside data. Each row is an OrderList of text fields with one nested
 * DestinationLocation, which Gson fills from destination_location.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of my_orders: {"status","msg","data":{"data":[orders],"current_page","last_page"}}.
 */
public class OrderRes extends DataRes<OrderRes.Data> {

    /**
     * One page of orders.
     */
    public static class Data {

        /**
         * The outer DataRes data field holds this page, and this field holds the rows. A missing
         * array leaves it null rather than empty.
         */
        @SerializedName("data")
        private List<OrderList> data;
        /**
         * current_page and last_page default to 0 when absent. With current 1 and last 1 there is
         * no further page to request.
         */
        @SerializedName("current_page")
        private int currentPage;
        @SerializedName("last_page")
        private int lastPage;

        public List<OrderList> getData() {
            return data;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }
    }

    /**
     * One order row of the pending and history lists.
     */
    public static class OrderList {

        /**
         * The identifiers id, buyer_id, vendor_id and destination_id are Strings, so numeric ids
         * are kept as text and must be compared with equals.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("buyer_id")
        private String buyerId;
        @SerializedName("vendor_id")
        private String vendorId;
        @SerializedName("destination_id")
        private String destinationId;
        /**
         * order_type and status are free text. No enum mapping happens here, so an unknown value
         * is kept rather than rejected.
         */
        @SerializedName("order_type")
        private String orderType;
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_quantity")
        private String productQuantity;
        @SerializedName("attribute_name")
        private String attributeName;
        @SerializedName("no_of_product")
        private String noOfProduct;
        /**
         * product_amount and the quantity fields are text. Any arithmetic needs a parse, and the
         * parse throws on an empty value.
         */
        @SerializedName("product_amount")
        private String productAmount;
        @SerializedName("estimated_date")
        private String estimatedDate;
        @SerializedName("estimated_time_from")
        private String estimatedTimeFrom;
        @SerializedName("estimated_time_to")
        private String estimatedTimeTo;
        @SerializedName("status")
        private String status;
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("product_image")
        private String productImage;
        /**
         * Gson leaves this field null when destination_location is missing, so check it before
         * reading the address or the coordinates.
         */
        @SerializedName("destination_location")
        private DestinationLocation destinationLocation;

        public String getId() {
            return id;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public String getNoOfProduct() {
            return noOfProduct;
        }

        public String getProductAmount() {
            return productAmount;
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

        public String getStatus() {
            return status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductImage() {
            return productImage;
        }

        public DestinationLocation getDestinationLocation() {
            return destinationLocation;
        }
    }

    /**
     * Drop location of an order; the coordinates may be empty.
     */
    public static class DestinationLocation {

        /**
         * Coordinates are text, and Double.parseDouble throws NumberFormatException on an empty
         * string, so check for an empty value before converting.
         */
        @SerializedName("shipping_latitude")
        private String shippingLatitude;
        @SerializedName("shipping_longitude")
        private String shippingLongitude;
        @SerializedName("address")
        private String address;

        public String getShippingLatitude() {
            return shippingLatitude;
        }

        public String getShippingLongitude() {
            return shippingLongitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
