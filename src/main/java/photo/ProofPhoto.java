package photo;

import app.config.AppConfig;

/**
 * A handover photo of a valet order: the step it was taken at (help_park, help_pick) and its file
 * name under the order uploads.
 */
public class ProofPhoto {

    public final String step;
    public final String name;

    public ProofPhoto(String step, String name) {
        this.step = step;
        this.name = name;
    }

    public String url() {
        return AppConfig.orderUploadUrl + name;
    }
}
