/*
 * Holds one news entry: an id, a name and a detail text. Name and detail start empty and id starts
 * null; id can be set but has no getter.
 */
package com.quatenor.dream11teamprediction;

public class NewsItem {
    private String id;
    private String name = "";
    private String detail = "";

    public NewsItem()
    {

    }
    public String getName()
    {
        return name;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setDetail(String detail) { this.detail = detail; }
}
