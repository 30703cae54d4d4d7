package com.evdanex.smartacapp.models;

/**
 * One row of the cashbook: a payment (type "PAY") or a receipt (type "REC"), with the id of its
 * own table.
 */
public class CashbookModel {

    private int id;
    private int acId;
    private String amount;
    private String date;
    private String description;
    private String type;

    /**
     * The order here is date before description, unlike the payment and receipt models. Swapping
     * them compiles without error, since both are Strings.
     */
    public CashbookModel(int id, int acId, String amount, String date, String description, String type) {
        this.id = id;
        this.acId = acId;
        this.amount = amount;
        this.date = date;
        this.description = description;
        this.type = type;
    }

    public int getAcId() {
        return acId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
