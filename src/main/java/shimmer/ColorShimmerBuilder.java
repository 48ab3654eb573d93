package shimmer;

/**
 * A builder for a shimmer that changes colour, not only alpha.
 */
public class ColorShimmerBuilder extends ShimmerBuilder {

    public ColorShimmerBuilder() {
        shimmer.alphaMode = false;
    }

    public ColorShimmerBuilder setBaseColor(int color) {
        shimmer.baseColor = color;
        return this;
    }
}
