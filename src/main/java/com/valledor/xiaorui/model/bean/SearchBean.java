/*
 * Request holder for a search, adding an analysed-object code, a query text and a chart data id to
 * the user id inherited from BaseBean.
 */
package com.valledor.xiaorui.model.bean;

import com.valledor.xiaorui.model.bean.common.BaseBean;

public class SearchBean extends BaseBean {
    private String analyseObjCode;//被分析对象编号
    /**
     * Starts as an empty string rather than null, so getQueryContent returns a non-null value
     * until a caller sets null.
     */
    private String queryContent = "";

    private String chartDataId;

    public String getAnalyseObjCode() {
        return analyseObjCode;
    }

    public void setAnalyseObjCode(String analyseObjCode) {
        this.analyseObjCode = analyseObjCode;
    }

    public String getChartDataId() {
        return chartDataId;
    }

    public void setChartDataId(String chartDataId) {
        this.chartDataId = chartDataId;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

}
