/*
 * Holds a menu query's criteria and grouping strings and a page number on top of Request. Nothing
 * here validates or combines them.
 */
package com.fp.dto.query.menu;

import com.fp.dto.Request;

public class MenuRequest extends Request {

    private static final long serialVersionUID = 1L;
    private String criteria;
    private String grouping;
    /**
     * Starts at 1, so an unset page means the first page. setPage accepts any int, zero and
     * negatives included.
     */
    private int page = 1;

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
