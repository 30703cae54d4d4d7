/*
 * Carries seven String values for one record, each with a getter and a setter and no checks or
 * conversion.
 */
package com.evdanex.smartacapp.models;

public class AllSyncDataModel {

    /**
     * The fields are package-private, so code in the models package can read or change them
     * without using the setters.
     */
    String updated_id, updated_email, updated_amount, updated_description, updated_date, updated_type, updated_EntryDate;

    /**
     * All seven parameters are Strings taken by position, so swapping two of them still compiles;
     * the argument order must match the field list.
     */
    public AllSyncDataModel(String updated_id, String updated_email, String updated_amount, String updated_description, String updated_date, String updated_type, String updated_EntryDate){

        this.updated_id = updated_id;
        this.updated_email = updated_email;
        this.updated_amount = updated_amount;
        this.updated_description = updated_description;
        this.updated_date = updated_date;
        this.updated_type = updated_type;
        // updated_EntryDate is kept apart from updated_date, and each is stored exactly as passed.
        this.updated_EntryDate = updated_EntryDate;
    }

    public String getUpdated_id() {
        return updated_id;
    }

    public void setUpdated_id(String updated_id) {
        this.updated_id = updated_id;
    }

    public String getUpdated_email() {
        return updated_email;
    }

    public void setUpdated_email(String updated_email) {
        this.updated_email = updated_email;
    }

    /**
     * The amount is stored as text, not as a number.
     */
    public String getUpdated_amount() {
        return updated_amount;
    }

    public void setUpdated_amount(String updated_amount) {
        this.updated_amount = updated_amount;
    }

    public String getUpdated_description() {
        return updated_description;
    }

    public void setUpdated_description(String updated_description) {
        this.updated_description = updated_description;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getUpdated_type() {
        return updated_type;
    }

    public void setUpdated_type(String updated_type) {
        this.updated_type = updated_type;
    }

    public String getUpdated_EntryDate() {
        return updated_EntryDate;
    }

    public void setUpdated_EntryDate(String updated_EntryDate) {
        this.updated_EntryDate = updated_EntryDate;
    }

}
