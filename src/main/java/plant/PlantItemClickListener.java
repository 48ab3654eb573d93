package plant;

import app.baf.com.quavirio.weiget.license.PlantItemView;

/**
 * Told when a PlantItemView (one key of the plate keyboard) is tapped.
 */
public interface PlantItemClickListener {
    void onItemClick(PlantItemView view);
}
