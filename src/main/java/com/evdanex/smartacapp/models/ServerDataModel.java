/*
 * Carries twelve String values: four account fields named like those in AccountsModel, followed by
 * a p_ group and an r_ group. Each group holds an id, an amount, a date and a description. Every
 * value has a plain getter and setter, with no checks or conversion.
 */
package com.evdanex.smartacapp.models;

public class ServerDataModel {

    /**
     * The fields are package-private, so code in the same package can bypass the setters.
     */
    String icon, accName, accBlnc, userEmail, p_acId, p_amount, p_date, p_description, r_acId, r_amount, r_date, r_decription;

    /**
     * Takes all twelve values as Strings by position: the account fields first, then the four p_
     * values, then the four r_ values. Arguments passed in the wrong order still compile.
     */
    public ServerDataModel(String icon, String accName, String accBlnc, String userEmail, String p_acId, String p_amount, String p_date, String p_description, String r_acId, String r_amount, String r_date, String r_decription){

        this.icon = icon;
        this.accName = accName;
        this.accBlnc = accBlnc;
        this.userEmail = userEmail;
        // The p_acId and r_acId values are Strings, whereas AccountsModel keeps accId as an int.
        this.p_acId = p_acId;
        this.p_amount = p_amount;
        this.p_date = p_date;
        this.p_description = p_description;
        this.r_acId = r_acId;
        this.r_amount = r_amount;
        this.r_date = r_date;
        this.r_decription = r_decription;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccBlnc() {
        return accBlnc;
    }

    public void setAccBlnc(String accBlnc) {
        this.accBlnc = accBlnc;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getP_acId() {
        return p_acId;
    }

    public void setP_acId(String p_acId) {
        this.p_acId = p_acId;
    }

    public String getP_amount() {
        return p_amount;
    }

    public void setP_amount(String p_amount) {
        this.p_amount = p_amount;
    }

    public String getP_date() {
        return p_date;
    }

    public void setP_date(String p_date) {
        this.p_date = p_date;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public String getR_acId() {
        return r_acId;
    }

    public void setR_acId(String r_acId) {
        this.r_acId = r_acId;
    }

    public String getR_amount() {
        return r_amount;
    }

    public void setR_amount(String r_amount) {
        this.r_amount = r_amount;
    }

    public String getR_date() {
        return r_date;
    }

    public void setR_date(String r_date) {
        this.r_date = r_date;
    }

    /**
     * The getter and setter keep the r_decription spelling of the field, so callers must use these
     * exact names.
     */
    public String getR_decription() {
        return r_decription;
    }

    public void setR_decription(String r_decription) {
        this.r_decription = r_decription;
    }
}
