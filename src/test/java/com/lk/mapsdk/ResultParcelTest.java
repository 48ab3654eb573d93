/*
 * Writes route and search result objects to an Android Parcel, rewinds it, and reads them back
 * through each class's CREATOR. The test checks that the values survive the round trip: route
 * durations and distances, and the status code of a failed search. A generic helper runs the same
 * not-found check over twelve result types.
 */
package com.lk.mapsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.BatchRouteInfo;
import com.lk.mapsdk.search.mapapi.along.AlongSearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.directionsearch.DirectionPoiResult;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderResult;
import com.lk.mapsdk.search.mapapi.indoorparksearch.IndoorParkSearchResult;
import com.lk.mapsdk.search.mapapi.indoorreversegeocoder.IndoorReverseGeoCoderResult;
import com.lk.mapsdk.search.mapapi.keywordsearch.KeywordPoiResult;
import com.lk.mapsdk.search.mapapi.poidetaildsearch.PoiDetailSearchResult;
import com.lk.mapsdk.search.mapapi.polygonsearch.PoiPolygonSearchResult;
import com.lk.mapsdk.search.mapapi.polygonsearch.PolygonPoiResult;
import com.lk.mapsdk.search.mapapi.rectanglesearch.RectanglePoiResult;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderResult;
import com.lk.mapsdk.search.mapapi.suggestion.SuggestionResult;
import com.lk.mapsdk.search.mapapi.suggestionsearch.SuggestionPoiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// Route and search results come back from a parcel as they went in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultParcelTest {

    @Test
    public void batchRouteInfoKeepsDurationsAndDistances() {
        BatchRouteInfo info = new BatchRouteInfo();
        info.setDurations(Arrays.asList(600.0, 900.0));
        info.setDistances(Arrays.asList(5000.0, 8000.0));
        Parcel parcel = Parcel.obtain();
        // Flag 0 asks for a plain write, with no special Parcelable flags.
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without this rewind the read
        // would start past everything written.
        parcel.setDataPosition(0);

        // The lists come back in the same order, and each value keeps its double value.
        BatchRouteInfo read = BatchRouteInfo.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList(600.0, 900.0), read.getDurations());
        assertEquals(Arrays.asList(5000.0, 8000.0), read.getDistances());
        // Returns the parcel to Android's pool; it must not be used after this.
        parcel.recycle();
    }

    @Test
    public void alongSearchResultKeepsItsFailure() {
        AlongSearchResult result = new AlongSearchResult();
        // A result with only a status code set, and no data, must still keep that code through the
        // parcel.
        result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        AlongSearchResult read = AlongSearchResult.CREATOR.createFromParcel(parcel);
        assertEquals(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR, read.getSearchStatusCode());
        parcel.recycle();
    }

    @Test
    public void otherSearchResultsKeepTheirFailure() {
        // Every type is checked with the not-found code; the helper's message names the type that
        // fails.
        assertNotFound(new PoiDetailSearchResult(), PoiDetailSearchResult.CREATOR);
        assertNotFound(new KeywordPoiResult(), KeywordPoiResult.CREATOR);
        assertNotFound(new ReverseGeoCoderResult(), ReverseGeoCoderResult.CREATOR);
        assertNotFound(new IndoorParkSearchResult(), IndoorParkSearchResult.CREATOR);
        assertNotFound(new SuggestionResult(), SuggestionResult.CREATOR);
        assertNotFound(new GeoCoderResult(), GeoCoderResult.CREATOR);
        assertNotFound(new DirectionPoiResult(), DirectionPoiResult.CREATOR);
        assertNotFound(new RectanglePoiResult(), RectanglePoiResult.CREATOR);
        assertNotFound(new IndoorReverseGeoCoderResult(), IndoorReverseGeoCoderResult.CREATOR);
        assertNotFound(new SuggestionPoiResult(), SuggestionPoiResult.CREATOR);
        assertNotFound(new PolygonPoiResult(), PolygonPoiResult.CREATOR);
        assertNotFound(new PoiPolygonSearchResult(), PoiPolygonSearchResult.CREATOR);
    }

    /**
     * T is bound to SearchResult so the status code can be set and read, and the creator must
     * build the same type that was written.
     */
    private static <T extends SearchResult> void assertNotFound(T result, Parcelable.Creator<T> creator) {
        result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The class's simple name is the failure message, so a failing assertion names the type it
        // came from.
        assertEquals(result.getClass().getSimpleName(), SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND,
                creator.createFromParcel(parcel).getSearchStatusCode());
        parcel.recycle();
    }
}
