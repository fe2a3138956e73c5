/*
 * Holds one entry for a row of AllCompaniesAdapter and for the Bundle that adapter passes to
 * CompaniesWorks.
 */
package com.syntax.browse.Items;

/**
 * One entry under a main_type (a company, a clinic, a magazine) as MainCompanies reads it.
 */
public class AllCompaniesItems {

    /**
     * about carries the entry's description and is passed on under desc; main_type and id also
     * form the logo path main_type/id/id.jpg.
     */
    private String id, about, type, main_type, name, url;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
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

    /**
     * count has a setter but no getter, so nothing in this class reads it back.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
