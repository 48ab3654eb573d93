package ui.parking.model;

/**
 * getTabSelectedIcon() returns type, getTabTitle() returns title and getTabUnselectedIcon() returns count,
 * all fixed at construction.
 */
public class MenuItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public String title;
    public int type;
    public int count;

    public MenuItem(String title, int type, int count) {
        this.title = title;
        this.type = type;
        this.count = count;
    }

    @Override
    public int getTabSelectedIcon() {
        return type;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return count;
    }
}
