package ui.parking.model;

/**
 * a() returns type, b() returns title and c() returns count, all fixed at construction.
 */
public class MenuItem implements e.g.b.d.a_2 {

    public String title;
    public int type;
    public int count;

    public MenuItem(String title, int type, int count) {
        this.title = title;
        this.type = type;
        this.count = count;
    }

    @Override
    public int a() {
        return type;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public int c() {
        return count;
    }
}
