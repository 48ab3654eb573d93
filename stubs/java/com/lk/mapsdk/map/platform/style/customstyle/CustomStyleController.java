// Stand-in for the map SDK's custom-style controller interface (implemented by
// CustomStyleControllerImpl).
package com.lk.mapsdk.map.platform.style.customstyle;

import com.lk.mapsdk.map.mapapi.customstyle.LKCustomStyleOptions;

import java.util.List;

public interface CustomStyleController {
    void setCustomMapStyleData(List<LKCustomStyleOptions> optionsList);

    void destory();
}
