package app.internal

import app.model.BitmapDimension
import app.model.ContainerMarginDimensions
import app.model.Margin
import app.model.Padding
import app.inapp.model.PrimaryContainer
import app.model.ViewCreationMeta
import app.inapp.model.style.InAppStyle
import app.inapp.model.style.ContainerStyle

internal object LayoutUtils {

/**
 * Return the available container size for the given metadata and style
 */
@Suppress("FunctionName")
internal fun calculateContainerSize(
    viewCreationMeta: ViewCreationMeta,
    primaryContainerStyle: InAppStyle
): BitmapDimension {
    // Margins are percentages of the full view size. extraHeight is subtracted from the height
    // only.
    val containerMarginDimensions =
        calculateMarginInsets(viewCreationMeta.dimension, primaryContainerStyle.margin)
    val containerWidth =
        viewCreationMeta.dimension.width - containerMarginDimensions.left - containerMarginDimensions.right
    val containerHeight =
        viewCreationMeta.dimension.height - containerMarginDimensions.top - containerMarginDimensions.bottom -
                viewCreationMeta.extraHeight
    return BitmapDimension(containerWidth, containerHeight)
}

/**
 * Calculates the space that needs to be excluded for the given primary container.
 *
 * @param container primary container whose style decides the extra space.
 * @param containerToExclude dimension that is added to the excluded space.
 * @param density display density
 * @return [BitmapDimension] of the total area that needs to be excluded on canvas.
 */
@Suppress("FunctionName")
internal fun calculateExcludedSpace(
    container: PrimaryContainer,
    containerToExclude: BitmapDimension,
    density: Float
): BitmapDimension {

    val containerStyle = container.style as ContainerStyle
    val keylineContainer = containerStyle.h
    // This counts only when both i and h are non-null. It is scaled by density and doubled for the
    // two sides: 4 at density 2.5 gives 10 px, so 20 px in each axis.
    val keyLineContainerHeight = if (containerStyle.i != null && keylineContainer != null) {
        (keylineContainer.height * density).toInt()
    } else 0

    // This is the total size of the area that needs to be excluded on the canvas
    val viewSpaceToExclude = BitmapDimension(keyLineContainerHeight * 2, keyLineContainerHeight * 2)
    viewSpaceToExclude.width += containerToExclude.width
    viewSpaceToExclude.height += containerToExclude.height
    return viewSpaceToExclude
}

@Suppress("FunctionName")
internal fun calculateStyleDimension(
    viewDimension: BitmapDimension,
    style: InAppStyle
): BitmapDimension {
    // A height of -2.0 passes through as -2 without scaling, while the width is always scaled as a
    // percentage.
    return BitmapDimension(
        percentOf(style.width, viewDimension.width),
        if (style.height == -2.0) -2 else percentOf(
            style.height,
            viewDimension.height
        )
    )
}

@Suppress("FunctionName")
internal fun calculateMarginInsets(
    viewDimension: BitmapDimension,
    margin: Margin
): ContainerMarginDimensions {
    // Zero margins map straight to 0. Left and right scale by width, top and bottom by height.
    return ContainerMarginDimensions(
        if (margin.left == 0.0) 0 else percentOf(margin.left, viewDimension.width),
        if (margin.right == 0.0) 0 else percentOf(margin.right, viewDimension.width),
        if (margin.top == 0.0) 0 else percentOf(margin.top, viewDimension.height),
        if (margin.bottom == 0.0) 0 else percentOf(margin.bottom, viewDimension.height)
    )
}

@Suppress("FunctionName")
internal fun calculatePaddingInsets(
    padding: Padding,
    viewDimension: BitmapDimension
): ContainerMarginDimensions {
    return ContainerMarginDimensions(
        if (padding.left == 0.0) 0 else percentOf(padding.left, viewDimension.width),
        if (padding.right == 0.0) 0 else percentOf(padding.right, viewDimension.width),
        if (padding.top == 0.0) 0 else percentOf(padding.top, viewDimension.height),
        if (padding.bottom == 0.0) 0 else percentOf(padding.bottom, viewDimension.height)
    )
}

@Suppress("FunctionName")
internal fun percentOf(percent: Double, dimension: Int): Int {
    // Truncates toward zero: 10.5% of 1001 is 105.105, which becomes 105.
    return (percent * dimension / 100).toInt()
}
}
