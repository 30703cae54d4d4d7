/*
 * Holds one account's id, icon, name, balance text and user email. It exposes the name, through
 * Searchable, as the title the search dialog library works with.
 */
package com.evdanex.smartacapp.models;

import ir.mirrajabi.searchdialog.core.Searchable;

public class AccountsModel implements Searchable {

    private int accId;
    private String icon;
    private String accName;
    /**
     * The balance is kept as text, not as a number.
     */
    private String accBlnc;
    private String userEmail;

    public AccountsModel(String icon, String accName, String accBlnc, String userEmail) {
        this.icon = icon;
        this.accName = accName;
        this.accBlnc = accBlnc;
        this.userEmail = userEmail;
    }

    /**
     * Constructors that take fewer values leave the others null, and leave accId at 0 when it is
     * not passed.
     */
    public AccountsModel(String accName){
        this.accName = accName;
    }

    public AccountsModel(int accId){
        this.accId = accId;
    }
    public AccountsModel(){
    }

    /**
     * Same as the four-value constructor, but it also sets accId.
     */
    public AccountsModel(int accId, String icon, String accName, String accBlnc, String userEmail) {
        this.icon = icon;
        this.accName = accName;
        this.accBlnc = accBlnc;
        this.userEmail = userEmail;
        this.accId = accId;
    }

    public int getAccId() {
        return accId;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccName() {
        return this.accName;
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

    /**
     * Returns accName, so the dialog shows and filters accounts by their name.
     */
    @Override
    public String getTitle() {
        return accName;
    }
}
