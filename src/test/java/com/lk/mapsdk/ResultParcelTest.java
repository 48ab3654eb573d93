package com.lk.mapsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.lk.mapsdk.route.mapapi.base.BatchRouteInfo;
import com.lk.mapsdk.search.mapapi.along.AlongSearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;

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
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        BatchRouteInfo read = BatchRouteInfo.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList(600.0, 900.0), read.getDurations());
        assertEquals(Arrays.asList(5000.0, 8000.0), read.getDistances());
        parcel.recycle();
    }

    @Test
    public void alongSearchResultKeepsItsFailure() {
        AlongSearchResult result = new AlongSearchResult();
        result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        AlongSearchResult read = AlongSearchResult.CREATOR.createFromParcel(parcel);
        assertEquals(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR, read.getSearchStatusCode());
        parcel.recycle();
    }
}
