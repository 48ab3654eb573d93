package v2;

/**
 * Told when a rating block's star score changes.
 */
public interface ScoreHandler {

    void changed(float oldScore, float newScore);
}
