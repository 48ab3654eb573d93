// Stand-in for the map SDK's KeywordPoiSearchOption: the keyword to look for, and where.
package com.lk.mapsdk.search.mapapi.keywordsearch;

public class KeywordPoiSearchOption {

    public String keyword;
    public String categories;
    public String adcode;
    public int size = 10;

    public String getKeyword() {
        return keyword;
    }

    public String getCategories() {
        return categories;
    }

    public String getAdcode() {
        return adcode;
    }

    public int getSize() {
        return size;
    }
}
