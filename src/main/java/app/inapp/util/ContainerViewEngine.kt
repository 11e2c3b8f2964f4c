package app.inapp.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import app.handlers.MultiLogLambda
import app.inapp.meta.NudgeConfig
import app.inapp.meta.SizeConfig
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.Container
import app.inapp.model.InAppPayload
import app.inapp.model.InAppWidget
import app.inapp.model.ScreenMetrics
import app.inapp.model.enums.Orientation
import app.inapp.model.enums.ViewType
import app.inapp.widgets.CampaignContainerCreator
import app.inapp.widgets.VideoViewHost
import app.inapp.widgets.WidgetHelper
import app.internal.LayoutUtils
import app.model.BitmapDimension
import app.model.SdkInstanceContext
import app.model.ViewCreationMeta
import app.widgets.CloseButtonView
import com.moengage.inapp.model.actions.Action

/**
 * Builds the view of a native in-app from its payload: the campaign's container, then its
 * containers and widgets in the payload's order, each widget with the actions a tap on it runs.
 * Widths are percentages of the parent's width, heights of the parent's height (of the screen
 * when the parent wraps its content); a widget's view id is its id + 30000, as the actions find
 * it. [tag] prefixes its log lines.
 */
internal class ContainerViewEngine(
    private val sdkInstance: SdkInstanceContext,
    activity: Activity,
    private val payload: InAppPayload,
    screenMetrics: ScreenMetrics
) {
    val tag: String = "InApp_8.7.1_ContainerViewEngine"

    private val primaryContainer = payload.primaryContainer!!
    private val widgetBuilderMeta = WidgetBuilderMeta(
        sdkInstance, activity, activity.resources.displayMetrics.density,
        ViewCreationMeta(screenMetrics.screenSize, screenMetrics.statusBarHeight),
        NudgeConfig(payload.position, SizeConfig(primaryContainer.style))
    )
    private val containerCreator = CampaignContainerCreator(widgetBuilderMeta, payload)
    private val widgetHelper = WidgetHelper(widgetBuilderMeta)
    private val videoViewHost = VideoViewHost(widgetBuilderMeta, payload)
    private val closeButtonView = CloseButtonView(widgetBuilderMeta, payload)
    private lateinit var primaryContainerLayout: RelativeLayout
    private lateinit var toExclude: BitmapDimension

    /** The in-app's view: the campaign's container around the primary container's children. */
    fun createInApp(): RelativeLayout {
        val screen = widgetBuilderMeta.layoutSize.dimension
        val available = BitmapDimension(screen.width, screen.height - widgetBuilderMeta.layoutSize.extraHeight)
        val dimension = LayoutUtils.calculateStyleDimension(available, primaryContainer.style)
        primaryContainerLayout = containerCreator.create(dimension)
        toExclude = LayoutUtils.calculateExcludedSpace(primaryContainer, BitmapDimension(0, 0), widgetBuilderMeta.density)
        sdkInstance.logger.log(message = MultiLogLambda(10, this, toExclude))
        val content = createContainer(primaryContainer, BitmapDimension(dimension.width, if (dimension.height > 0) dimension.height else available.height))
        primaryContainerLayout.addView(content, 0, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return primaryContainerLayout
    }

    /**
     * A container's children in a row or column of [dimension]; children whose style doesn't
     * display them are left out, and close buttons go to the top end of the campaign's container.
     */
    private fun createContainer(container: Container, dimension: BitmapDimension): LinearLayout {
        val layout = LinearLayout(widgetBuilderMeta.context)
        layout.orientation = if (container.orientation == Orientation.HORIZONTAL) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        for (child in container.widgets) {
            val style = if (child is InAppWidget) child.component.style else (child as Container).style
            if (!style.display) {
                sdkInstance.logger.log(message = MultiLogLambda(4, this, child as? InAppWidget))
                continue
            }
            val size = LayoutUtils.calculateStyleDimension(dimension, style)
            val view = if (child is InAppWidget) {
                createWidget(child, size) ?: continue
            } else {
                createContainer(child as Container, BitmapDimension(size.width, if (size.height > 0) size.height else dimension.height))
                    .also { containerCreator.setPadding(it, style); containerCreator.setBackground(it, style) }
            }
            val height = if (size.height == -2) ViewGroup.LayoutParams.WRAP_CONTENT else size.height
            if (child is InAppWidget && child.viewType == ViewType.CLOSE_BUTTON) {
                primaryContainerLayout.addView(view, RelativeLayout.LayoutParams(size.width, height).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                })
                continue
            }
            val params = view.layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(size.width, height)
            val margin = LayoutUtils.calculateMarginInsets(widgetBuilderMeta.layoutSize.dimension, style.margin)
            params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            InAppViewUtils.applyViewAlignment(params, container.orientation, style)
            layout.addView(view, params)
        }
        return layout
    }

    /** The view of one widget, by its type, with its id and actions; null when it can't be built. */
    private fun createWidget(widget: InAppWidget, dimension: BitmapDimension): View? {
        val view = when (widget.viewType) {
            ViewType.TEXT -> widgetHelper.createTextView(widget)
            ViewType.BUTTON -> widgetHelper.create(widget, dimension)
            ViewType.IMAGE -> videoViewHost.createImage(widget, dimension)
            ViewType.CLOSE_BUTTON -> closeButtonView.create(widget, dimension)
            ViewType.VIDEO -> videoViewHost.createVideo(widget, primaryContainerLayout, toExclude)
            ViewType.RATING -> RatingBar(widgetBuilderMeta.context).apply {
                numStars = widget.component.content.toIntOrNull() ?: 5
                stepSize = 1f
            }
        } ?: return null
        view.id = widget.id + 30000
        addAction(view, widget.actions)
        return view
    }

    /**
     * Runs [actions] (through OnClickDispatcher, on the campaign's view) when [view] is tapped, or
     * for a rating bar when the user changes its rating.
     */
    private fun addAction(view: View, actions: List<Action>) {
        sdkInstance.logger.log(message = ViewEngineLogMessage.addActionStarted)
        if (actions.isEmpty()) {
            sdkInstance.logger.log(message = ViewEngineLogMessage.addActionNoType)
            return
        }
        val dispatcher = OnClickDispatcher(0, sdkInstance, ArrayList(actions), primaryContainerLayout, payload)
        if (view is RatingBar) {
            view.setOnRatingBarChangeListener { ratingBar, _, fromUser -> if (fromUser) dispatcher.onClick(ratingBar) }
        } else {
            view.setOnClickListener(dispatcher)
        }
    }
}
