/*
 * Carries one work, with the fields of its entry, from a works list or an ad to
 * AllBrowseWorksAdapter.open, which copies each field into an extra.
 */
package com.syntax.browse.Items;

/**
 * One work of an entry, with the entry's own fields that WorksFocusDetails shows beside it.
 */
public class AllBrowseWorksItems {

    /**
     * type names the works node and main_type the entry's node: the work is read at
     * type/company_id/id and its entry at main_type/company_id.
     */
    private String id, text, date, type, main_type, company_id, company_name, company_desc, url;
    /**
     * A boxed Integer, so the count can stay null rather than 0.
     */
    private Integer count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMain_type() {
        return main_type;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
