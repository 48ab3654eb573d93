/*
 * Every setter writes into the single Shimmer created with the builder, so build returns that same
 * instance, and a setter called after build still changes a Shimmer already handed out.
 */
package shimmer;

/**
 * Builds a Shimmer; each setter returns the builder.
 */
public class ShimmerBuilder {

    public final Shimmer shimmer = new Shimmer();

    public ShimmerBuilder setBaseAlpha(float alpha) {
        shimmer.baseAlpha = alpha;
        return this;
    }

    public ShimmerBuilder setHighlightAlpha(float alpha) {
        shimmer.highlightAlpha = alpha;
        return this;
    }

    public ShimmerBuilder setDropOff(float dropOff) {
        shimmer.dropOff = dropOff;
        return this;
    }

    public Shimmer build() {
        return shimmer;
    }
}
