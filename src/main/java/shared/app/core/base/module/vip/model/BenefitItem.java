package shared.app.core.base.module.vip.model;

/**
 * One membership benefit: its icon, its name and whether the user's level still gains it.
 */
public class BenefitItem {
    public int iconRes;
    public String title;
    public boolean available;
}
