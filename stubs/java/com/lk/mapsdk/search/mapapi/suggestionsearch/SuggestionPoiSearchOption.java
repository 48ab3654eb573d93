// Stand-in for the map SDK's SuggestionPoiSearchOption: the typed text to suggest places for.
package com.lk.mapsdk.search.mapapi.suggestionsearch;

public class SuggestionPoiSearchOption {

    public String keyword;
    public String adcode;
    public int size = 10;

    public String getKeyword() {
        return keyword;
    }

    public String getAdcode() {
        return adcode;
    }

    public int getSize() {
        return size;
    }
}
