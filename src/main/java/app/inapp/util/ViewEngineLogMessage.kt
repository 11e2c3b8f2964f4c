/*
 * Holds a fixed set of log messages as shared instances, each carrying a private index that invoke
 * maps to its text on every call rather than storing it. The constructor is private, so the
 * companion's named instances are the only values, and each name's index picks its branch in the
 * when. Indexes 0 to 27 get the TAG prefix; index 28, used only by containerMarginNotRequired,
 * falls to the else branch and returns a full string without it.
 */
package app.inapp.util

internal class ViewEngineLogMessage private constructor(private val _indexId: Int) : () -> String {
    override fun invoke(): String {
        // The return inside the else branch leaves invoke directly, so the TAG concatenation is
        // skipped for that case only.
        return "$TAG " + when (this._indexId) {
            0 -> "addAction() : will add action"
            1 -> "addAction() : View does not have any actionType."
            2 -> "onClick() : Activity is null, Returning"
            3 -> "onClick() : Error."
            4 -> "addNextFocusToTheView() : nextFocusNavigation is null"
            5 -> "addNextFocusToTheView() : next focus IDs on the view are set."
            6 -> "generateBitmapFromRes() : "
            7 -> "getFontColorStateList() : "
            8 -> "getFontColorStateList() : adding color"
            9 -> "getStateLisDrawable() : "
            10 -> "getStateLisDrawable() : completed"
            // Indexes 11 and 14 give identical text, as do 15 and 18 and also 22 and 26; only the
            // constant names tell them apart in code.
            11 -> "handleDismissForTV() : "
            12 -> "handleDismissForTV() : handle dismiss"
            13 -> "handleDismissForTV() : removing runnables"
            14 -> "handleDismissForTV() : "
            15 -> "hideSoftKeyBoard() : "
            16 -> "hideSoftKeyBoard() : None of the view is in the focus"
            17 -> "hideSoftKeyBoard() : Not a TV platform, keyboard hiding not required"
            18 -> "hideSoftKeyBoard() : "
            19 -> "removeNonIntrusiveNudgeFromCache() : "
            20 -> "removeViewOnAppBackgroundIfRequired() : "
            21 -> "removeViewOnAppBackgroundIfRequired() : platform type is not tv"
            22 -> "setOnKeyListener() : "
            23 -> "setOnKeyListener() : on back button pressed"
            24 -> "setOnKeyListener() : animate exit"
            25 -> "setOnKeyListener() : removing view"
            26 -> "setOnKeyListener() : "
            27 -> "setOnKeyListener() :"
            else -> return "InApp_8.7.1_BaseViewEngine setContainerMargin(): Setting Margin not required in Portrait Mode"
        }
    }

    companion object {
        /**
         * Joined to each message with a space, so index 2 yields TAG followed by " onClick() :
         * Activity is null, Returning".
         */
        private const val TAG: String = "InApp_8.7.1_ViewEngineUtils"

        val addActionStarted: ViewEngineLogMessage = ViewEngineLogMessage(0)

        val addActionNoType: ViewEngineLogMessage = ViewEngineLogMessage(1)

        /**
         * Logged by OnClickDispatcher when there is no current activity, after the click is
         * tracked and before any action runs.
         */
        val onClickNoActivity: ViewEngineLogMessage = ViewEngineLogMessage(2)

        /**
         * Logged together with the caught Throwable when tracking or running the actions fails.
         */
        val onClickError: ViewEngineLogMessage = ViewEngineLogMessage(3)

        val nextFocusNull: ViewEngineLogMessage = ViewEngineLogMessage(4)

        val nextFocusSet: ViewEngineLogMessage = ViewEngineLogMessage(5)

        val generateBitmapStarted: ViewEngineLogMessage = ViewEngineLogMessage(6)

        val fontColorStateListStarted: ViewEngineLogMessage = ViewEngineLogMessage(7)

        val fontColorAddingColor: ViewEngineLogMessage = ViewEngineLogMessage(8)

        val stateListDrawableStarted: ViewEngineLogMessage = ViewEngineLogMessage(9)

        val stateListDrawableCompleted: ViewEngineLogMessage = ViewEngineLogMessage(10)

        val handleDismissForTvStarted: ViewEngineLogMessage = ViewEngineLogMessage(11)

        val handleDismissForTv: ViewEngineLogMessage = ViewEngineLogMessage(12)

        val removingRunnables: ViewEngineLogMessage = ViewEngineLogMessage(13)

        val handleDismissForTvEmpty: ViewEngineLogMessage = ViewEngineLogMessage(14)

        val hideSoftKeyBoardStarted: ViewEngineLogMessage =
            ViewEngineLogMessage(15)

        val hideSoftKeyBoardNoFocus: ViewEngineLogMessage =
            ViewEngineLogMessage(16)

        val hideSoftKeyBoardNotTv: ViewEngineLogMessage = ViewEngineLogMessage(17)

        val hideSoftKeyBoardEmpty: ViewEngineLogMessage = ViewEngineLogMessage(18)

        val removeNonIntrusiveNudgeStarted: ViewEngineLogMessage =
            ViewEngineLogMessage(19)

        val removeViewOnBackgroundStarted: ViewEngineLogMessage =
            ViewEngineLogMessage(20)

        val removeViewOnBackgroundNotTv: ViewEngineLogMessage = ViewEngineLogMessage(21)

        val setOnKeyListenerStarted: ViewEngineLogMessage = ViewEngineLogMessage(22)

        /**
         * Logged by DismissOnBackKeyListener once a back key down event is seen, before the view
         * is removed.
         */
        val onBackButtonPressed: ViewEngineLogMessage = ViewEngineLogMessage(23)

        val animateExit: ViewEngineLogMessage = ViewEngineLogMessage(24)

        val removingView: ViewEngineLogMessage = ViewEngineLogMessage(25)

        /**
         * Logged with the caught Throwable when handling the back key throws; the Blank message
         * and a false return follow.
         */
        val setOnKeyListenerEmpty: ViewEngineLogMessage =
            ViewEngineLogMessage(26)

        /**
         * Logged on every path where onKey returns false, that is any other key or action, or
         * after a caught error.
         */
        val setOnKeyListenerBlank: ViewEngineLogMessage =
            ViewEngineLogMessage(27)

        /**
         * Index 28 is the only one the when does not list, so it reaches the else branch.
         */
        val containerMarginNotRequired: ViewEngineLogMessage =
            ViewEngineLogMessage(28)
    }
}
