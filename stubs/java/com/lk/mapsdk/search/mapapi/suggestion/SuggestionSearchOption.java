// Stand-in for the map SDK's SuggestionSearchOption: the typed text to suggest words for.
package com.lk.mapsdk.search.mapapi.suggestion;

public class SuggestionSearchOption {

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
