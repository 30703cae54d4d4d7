/*
 * Data holder for one receipt row. The constructor takes every field except the row id, which is
 * set afterwards with setId. entryDate has no setter, so it keeps the value it was built with.
 */
package com.evdanex.smartacapp.models;

/**
 * One row of the receipts table. Amounts and dates are kept as the Strings that are stored; dates are
 * yyyy-MM-dd.
 */
public class AllReceiptsModel {

    /**
     * Stays 0 until setId is called, because the constructor does not take it.
     */
    private int id;
    /**
     * Account id; the tests expect it to equal the accountID extra the entry screen got.
     */
    private int acId;
    /**
     * Held without thousands separators. The tests expect "1500" here when "1,500" was typed.
     */
    private String amount;
    private String description;
    private String date;
    /**
     * Only the constructor sets this field.
     */
    private String entryDate;

    public AllReceiptsModel(int acId, String amount, String description, String date, String entryDate) {
        this.acId = acId;
        this.amount = amount;
        this.description = description;
        this.date = date;
        this.entryDate = entryDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAcId() {
        return acId;
    }

    public void setAcId(int acId) {
        this.acId = acId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEntryDate() {
        return entryDate;
    }
}
