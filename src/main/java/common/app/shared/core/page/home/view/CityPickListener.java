/*
 * Turns the city picked in the city popup into a CityInfo and shows it as the home tab's city;
 * unlike CityFilterListener, it runs no service check afterwards.
 */
package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.model2.SceneGroup;
import app.popup.CityPopup;

import common.app.shared.core.page.home.model.CityInfo;

/**
 * The picked city becomes the home tab's city.
 */
public class CityPickListener implements CityPopup.OnCitySelectListener {

    public Home2Fragment fragment;

    public CityPickListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCitySelected(SceneGroup model) {
        fragment.showCityInfo(CityInfo.of(model));
    }
}
