/*
 * Holds one selectable scene, its id, title, picture and selected flag, all set through the
 * constructor.
 */
package app.model2;

/**
 * 场景选项
 */
public class SceneOption {
    public String id;           // 场景ID
    public String title;        // 场景标题
    public String picture;      // 场景图片
    public boolean selected;    // 是否选中

    public SceneOption(String id, String title, String picture, boolean selected) {
        this.id = id;
        this.title = title;
        this.picture = picture;
        this.selected = selected;
    }
}
