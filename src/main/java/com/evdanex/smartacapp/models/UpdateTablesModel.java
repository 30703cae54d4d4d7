package com.evdanex.smartacapp.models;

/**
 * One statement of the update_data table, waiting to be sent to the server.
 */
public class UpdateTablesModel {

    /**
     * The statement text as stored. It is read directly and has no getter.
     */
    public String query;
}
