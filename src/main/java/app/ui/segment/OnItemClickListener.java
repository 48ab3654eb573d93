/*
 * Callback that receives the scene option a user clicked, without its position.
 */
package app.ui.segment;

import app.model2.SceneOption;

public interface OnItemClickListener {
    void onItemClick(SceneOption item);
}
