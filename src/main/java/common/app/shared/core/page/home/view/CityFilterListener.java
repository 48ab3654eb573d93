package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.model2.SceneGroup;
import app.popup.CityPopup;

import common.app.shared.core.page.home.model.CityInfo;

/**
 * A city picked among those offering the chosen service becomes the home tab's city, and the
 * service is checked against it.
 */
public class CityFilterListener implements CityPopup.OnCitySelectListener {

    public Home2Fragment fragment;

    public CityFilterListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCitySelected(SceneGroup model) {
        fragment.showCityInfo(CityInfo.of(model));
        Home2Fragment.checkServiceOpenOf(fragment);
    }
}
