/*
 * Holds one ad as four keys. adsImagesAdapter joins them into the post's picture path and into the
 * two database reads behind a tap.
 */
package com.syntax.browse.Items;

/**
 * One ad: the post it shows is type/company_id/post_id, its entry main_type/company_id.
 */
public class adds_items {

    /**
     * post_id is the work's own id; it is what the details screen receives as id.
     */
    private String post_id, company_id, type, main_type;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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
}
