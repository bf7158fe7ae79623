/*
 * Describes the driver record that login and the profile call return inside the shared
 * status/msg/data envelope. Gson fills every field by its SerializedName key and also uses those
 * keys when it writes the record out as JSON. Renaming a key therefore changes how a reply is read
 * and how a stored copy is read back. Most fields also have setters, so the record can be edited
 * in place and stored again.
 */
package com.app.figeitdelivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of verify_login_process_otp and view_profile: {"status","msg","data":{driver}}.
 */
public class LoginRes extends DataRes<LoginRes.Data> {

    /**
     * The signed-in driver; stored by Preferences as JSON, so it must round-trip through Gson.
     */
    public static class Data {

        /**
         * userId, userToken, username, address and shipmentTeamType have getters only, so within
         * this class only Gson sets them, when it parses a reply or stored JSON.
         */
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_token")
        private String userToken;
        @SerializedName("username")
        private String username;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        @SerializedName("contact_number")
        private String contactNumber;
        @SerializedName("address")
        private String address;
        /**
         * updated_at stays the raw String that was sent. No date parsing happens here, so its
         * format is whatever the server returns.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * profile_image holds whatever string arrives. Nothing here builds a URL from it or checks
         * it.
         */
        @SerializedName("profile_image")
        private String profileImage;
        @SerializedName("shipment_boy_orders_type")
        private String shipmentBoyOrdersType;
        @SerializedName("shipment_team_type")
        private String shipmentTeamType;
        /**
         * The shift start and end are kept as raw strings with no parsing or order check, so an
         * end earlier than the start is stored as given.
         */
        @SerializedName("shift_start_time")
        private String shiftStartTime;
        @SerializedName("shift_end_time")
        private String shiftEndTime;
        @SerializedName("shipment_boy_type")
        private String shipmentBoyType;
        /**
         * The five upload fields, pan_upload through license_upload, are plain strings with
         * setters. Each can be replaced on its own and the record stored again without touching
         * the rest.
         */
        @SerializedName("pan_upload")
        private String panUpload;
        @SerializedName("aadhar_upload")
        private String aadharUpload;
        @SerializedName("address_proof")
        private String addressProof;
        @SerializedName("certificate_upload")
        private String certificateUpload;
        @SerializedName("license_upload")
        private String licenseUpload;

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getUsername() {
            return username;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * The setters only assign and do not trim or validate. Setting null makes Gson leave that
         * key out when it writes the record, and reading the record back gives null again.
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getShipmentBoyOrdersType() {
            return shipmentBoyOrdersType;
        }

        public void setShipmentBoyOrdersType(String shipmentBoyOrdersType) {
            this.shipmentBoyOrdersType = shipmentBoyOrdersType;
        }

        public String getShipmentTeamType() {
            return shipmentTeamType;
        }

        public String getShiftStartTime() {
            return shiftStartTime;
        }

        public void setShiftStartTime(String shiftStartTime) {
            this.shiftStartTime = shiftStartTime;
        }

        public String getShiftEndTime() {
            return shiftEndTime;
        }

        public void setShiftEndTime(String shiftEndTime) {
            this.shiftEndTime = shiftEndTime;
        }

        public String getShipmentBoyType() {
            return shipmentBoyType;
        }

        public void setShipmentBoyType(String shipmentBoyType) {
            this.shipmentBoyType = shipmentBoyType;
        }

        public String getPanUpload() {
            return panUpload;
        }

        public void setPanUpload(String panUpload) {
            this.panUpload = panUpload;
        }

        public String getAadharUpload() {
            return aadharUpload;
        }

        public void setAadharUpload(String aadharUpload) {
            this.aadharUpload = aadharUpload;
        }

        public String getAddressProof() {
            return addressProof;
        }

        public void setAddressProof(String addressProof) {
            this.addressProof = addressProof;
        }

        public String getCertificateUpload() {
            return certificateUpload;
        }

        public void setCertificateUpload(String certificateUpload) {
            this.certificateUpload = certificateUpload;
        }

        public String getLicenseUpload() {
            return licenseUpload;
        }

        public void setLicenseUpload(String licenseUpload) {
            this.licenseUpload = licenseUpload;
        }
    }
}
