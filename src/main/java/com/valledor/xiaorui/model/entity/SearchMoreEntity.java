/*
 * Plain holder for one analysis chart entry: its name, URL, description, type, source system name
 * and client. Every field is a string that stays null until set, and no method checks or converts
 * a value.
 */
package com.valledor.xiaorui.model.entity;

public class SearchMoreEntity {

    /**
     * Field names are upper case with underscores, and each accessor keeps that exact spelling
     * after get or set, so renaming a field means renaming its getter and setter to match.
     */
    private String ANALYSIS_CHART_NAME;
    private String ANALYSIS_CHART_URL;
    private String SRC_SYSTEM_NAME;
    private String ANALYSIS_CHART_DESC;
    private String ANALYSIS_CHART_TYPE;
    private String CLIENT;

    public String getANALYSIS_CHART_URL() {
        return ANALYSIS_CHART_URL;
    }

    public void setANALYSIS_CHART_URL(String ANALYSIS_CHART_URL) {
        this.ANALYSIS_CHART_URL = ANALYSIS_CHART_URL;
    }

    public String getSRC_SYSTEM_NAME() {
        return SRC_SYSTEM_NAME;
    }

    public void setSRC_SYSTEM_NAME(String SRC_SYSTEM_NAME) {
        this.SRC_SYSTEM_NAME = SRC_SYSTEM_NAME;
    }

    public String getANALYSIS_CHART_DESC() {
        return ANALYSIS_CHART_DESC;
    }

    public void setANALYSIS_CHART_DESC(String ANALYSIS_CHART_DESC) {
        this.ANALYSIS_CHART_DESC = ANALYSIS_CHART_DESC;
    }

    public String getANALYSIS_CHART_TYPE() {
        return ANALYSIS_CHART_TYPE;
    }

    public void setANALYSIS_CHART_TYPE(String ANALYSIS_CHART_TYPE) {
        this.ANALYSIS_CHART_TYPE = ANALYSIS_CHART_TYPE;
    }

    public String getANALYSIS_CHART_NAME() {
        return ANALYSIS_CHART_NAME;
    }

    public void setANALYSIS_CHART_NAME(String ANALYSIS_CHART_NAME) {
        this.ANALYSIS_CHART_NAME = ANALYSIS_CHART_NAME;
    }

    public String getCLIENT() {
        return CLIENT;
    }

    public void setCLIENT(String CLIENT) {
        this.CLIENT = CLIENT;
    }
}
