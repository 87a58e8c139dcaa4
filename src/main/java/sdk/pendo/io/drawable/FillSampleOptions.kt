package sdk.pendo.io.drawable

/**
 * Options for fill color sampling.
 */
internal data class FillSampleOptions(
    /** Target size used for sampling. */
    val targetSize: Int = 32,
    /** Border width as a fraction of the sampled area. */
    val borderFraction: Float = 0.18f,
    /** Minimum coverage share required for a result. */
    val minCoverage: Double = 0.06,
    /** Pixels with alpha below this value are ignored. */
    val alphaIgnoreBelow: Int = 8,
    /** Gamma exponent applied during sampling. */
    val gamma: Double = 1.0,
    /**
     * If true, include sampled alpha in returned color.
     * If false, returned color is opaque.
     */
    val preserveAlphaInResult: Boolean = true,
    /**
     * If true, return transparent when there is no usable signal.
     */
    val returnTransparentWhenNoSignal: Boolean = false,
    /** Enable fast path for backgrounds. */
    val enableFastBackgroundPath: Boolean = true,
    /** Exclude ImageView drawable content from background detection. */
    val excludeImageViewContent: Boolean = true,
    /** Enable edge suppression. */
    val suppressEdges: Boolean = true,
    /** Threshold used by edge suppression. */
    val edgeThreshold: Float = 160f
)
