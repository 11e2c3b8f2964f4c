/*
 * Packs many unrelated small roles into one class. A constructor picks the role by setting kind,
 * storing that role's object in value and setting an initial flag, and these three fields hold all
 * the state. Each method casts value to the type its own role needs, so a method called on an
 * instance built for another role fails once it reaches that cast. The flag means something
 * different in each role: first-element marker in visit, built marker for the sparse-array
 * builder, once-only guard in onKeyHandled, reentrancy guard in onCloseMenu, fallback answer in
 * isRtlText and line thickness in create.
 */
package app.core2

import android.net.Uri
import android.util.SparseBooleanArray
import android.view.KeyEvent
import androidx.appcompat.widget.ActionMenuView
import app.actionbar.ToolbarMenuHost
import app.builder.ProtoBuilder
import app.dispatch.KeyDispatchState
import app.dispatch.ProtoResult
import app.flags.BooleanFlags
import app.host.HostView
import app.index.IndexVisitor
import app.index.IndexedItem
import app.input.KeyDispatcher
import app.json.JsonEscapes
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.OverflowPopup
import app.model.PushRegistrationStatus
import app.options.OptionsHolder
import app.permission.PermissionType
import app.proto.LineConfig
import app.proto.LineStyle
import app.proto.LineType
import app.proto.ProtoSource
import app.state.StateBuffer
import app.target.TargetSpec
import app.text.DirectionHeuristic
import app.util.Checks
import app.widget.OverflowPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior

open class DeviceAddResult : IndexVisitor, ProtoSource, MenuCallback {
    /**
     * Set only by constructors and read only by toString.
     */
    var kind: Int = 0
    var value: Any? = null
    var flag: Boolean = false

    /** Kind 3: whether the device add succeeded, and the push token state it was sent with. */
    val isSuccess: Boolean get() = flag
    val status: Any? get() = value

    /** Kind 11: the permission asked for and whether it was granted. */
    val permissionType: PermissionType get() = value as PermissionType
    val isGranted: Boolean get() = flag

    constructor(kind: Int) { this.kind = kind }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * General form for roles without a dedicated constructor, such as kind 3, whose toString needs
     * value to be a PushRegistrationStatus.
     */
    constructor(flag: Boolean, value: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.value = value
    }

    /**
     * Kind 8: every write method appends to this writer, and none of them reads flag.
     */
    constructor(writer: ConfigParcel) {
        this.kind = 8
        this.value = writer
        this.flag = true
    }

    constructor(flag: Boolean, type: PermissionType) {
        this.kind = 11
        this.flag = flag
        this.value = type
    }

    /**
     * Kind 5: addKey fills this empty sparse array until build wraps it.
     */
    constructor() {
        this.kind = 5
        this.value = SparseBooleanArray()
    }

    /**
     * Kind 14: host and target are not kept, and value is a new StateBuffer made from a zero byte
     * and 12.
     */
    constructor(host: HostView, target: TargetSpec) {
        this.kind = 14
        this.flag = false
        this.value = StateBuffer(0.toByte(), 12)
    }

    /**
     * Kind 10: flag is the answer isRtlText gives when no character decides and when heuristic is
     * null.
     */
    constructor(heuristic: DirectionHeuristic, flag: Boolean) {
        this.kind = 10
        this.value = heuristic
        this.flag = flag
    }

    /**
     * Kind 1: flag starts false, so onKeyHandled accepts exactly one call.
     */
    constructor(state: KeyDispatchState) {
        this.kind = 1
        this.value = state
        this.flag = false
    }

    /**
     * Kind 2: flag starts true, so the first visit adds no separator.
     */
    constructor(builder: StringBuilder) {
        this.kind = 2
        this.value = builder
        this.flag = true
    }

    constructor(behavior: BottomSheetBehavior<*>, flag: Boolean) {
        this.kind = 0
        this.value = behavior
        this.flag = flag
    }

    constructor(uri: Uri, flag: Boolean, z: Boolean) {
        this.kind = 6
        this.value = uri
        this.flag = flag
    }

    /**
     * Needs value to be a ToolbarMenuHost, hands the menu to its window callback and returns true
     * regardless.
     */
    override fun onOpenMenu(menu: MenuModel): Boolean {
        (value as ToolbarMenuHost).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * Joins indices with commas: after visits with indices 3, 5 and 7 the builder holds "3, 5, 7".
     * item is not read.
     */
    override fun visit(item: IndexedItem, index: Int) {
        val builder = value as StringBuilder
        if (flag) { flag = false } else { builder.append(", ") }
        builder.append(index)
    }

    override fun create(): ProtoResult {
        val builder = ProtoBuilder()
        // flag picks the thick line type over the thin one, and value must be the LineStyle placed
        // in the options before they are wrapped in a LineConfig.
        builder.lineType = if (flag) LineType.TYPE_THICK else LineType.TYPE_THIN
        val options = OptionsHolder(17, false)
        options.style = value as LineStyle
        builder.config = LineConfig(options)
        return ProtoResult(builder, 0, 0.toByte())
    }

    fun addKey(key: Int) {
        // Valid only before build: build sets flag, so any later addKey passes false to
        // Checks.checkState.
        Checks.checkState(!flag)
        (value as SparseBooleanArray).append(key, true)
    }

    fun build(): BooleanFlags {
        // A second build likewise passes false to Checks.checkState because the first one set
        // flag.
        Checks.checkState(!flag)
        flag = true
        return BooleanFlags(value as SparseBooleanArray)
    }

    fun isHandled(): Boolean = flag

    fun isRtlText(count: Int, sequence: CharSequence?): Boolean {
        // Only the first count characters from index 0 are scanned, so count must lie between 0
        // and the sequence length, with count equal to the length allowed.
        if (sequence == null || count < 0 || sequence.length - count < 0) { throw IllegalArgumentException() }
        // With no heuristic stored, the scan is skipped and flag is the answer.
        if ((value as DirectionHeuristic?) == null) return isHandled()
        // state: 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
        var state = 2
        // Stops at the first character whose directionality code is 0, 14 or 15 (state 1) or 1, 2,
        // 16 or 17 (state 0). Other codes leave the state undecided. Example: if the first
        // character has code 1, state becomes 0 and the result is true.
        for (index in 0 until count) {
            if (state != 2) break
            val directionality = Character.getDirectionality(sequence[index])
            state = when {
                directionality.toInt() == 0 -> 1
                directionality.toInt() == 1 || directionality.toInt() == 2 -> 0
                directionality.toInt() == 14 || directionality.toInt() == 15 -> 1
                directionality.toInt() == 16 || directionality.toInt() == 17 -> 0
                else -> 2
            }
        }
        // If no character decided, including when count is 0, flag is the fallback.
        return when (state) {
            0 -> true
            1 -> false
            else -> isHandled()
        }
    }

    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        // flag is set while closing and cleared at the end, so a call made while this one is still
        // running returns at once.
        if (flag) return
        flag = true
        val host = value as ToolbarMenuHost
        val menuView: ActionMenuView? = host.decor.toolbar.menuView
        // When the toolbar has no menu view or its presenter is null, only the panel-closed
        // callback runs.
        if (menuView != null) {
            val presenter: OverflowPresenter? = menuView.t
            if (presenter != null) {
                presenter.hideOverflow()
                val popup: OverflowPopup? = presenter.overflowPopup
                if (popup != null && popup.isShowing()) popup.popup.dismiss()
            }
        }
        host.windowCallback.onPanelClosed(108, menu)
        flag = false
    }

    fun reset() { flag = false }

    fun onKeyHandled(handled: Boolean) {
        // Each instance is one callback slot: a second call throws, and only reset allows another.
        if (flag) throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        flag = true
        val state = value as KeyDispatchState
        // pending and handled live on the shared KeyDispatchState, so slots built on one state
        // count down together. Example: with pending 2, a first call with false leaves 1, and a
        // second call with false reaches 0 with nothing handled, so the event is redispatched. If
        // either call passes true, no redispatch happens.
        val remaining = --state.pending
        val anyHandled = handled or state.handled
        state.handled = anyHandled
        if (remaining == 0 && !anyHandled) { (state.dispatcher as KeyDispatcher).redispatch(state.event as KeyEvent) }
    }

    /**
     * Byte, int and short values go through Long to their decimal text, so -5 is written as "-5".
     */
    fun writeByte(b: Byte) { (value as ConfigParcel).write(b.toLong().toString()) }

    /**
     * Reserves one slot at count, writes straight into the buffer, then advances count.
     */
    fun writeChar(c: Char) {
        val writer = value as ConfigParcel
        writer.ensureCapacity(writer.count, 1)
        (writer.buffer as CharArray)[writer.count++] = c
    }

    fun writeInt(i: Int) { (value as ConfigParcel).write(i.toLong().toString()) }

    fun writeLong(l: Long) { (value as ConfigParcel).write(l.toString()) }

    fun writeString(v: String) { (value as ConfigParcel).write(v) }

    fun writeShort(s: Short) { (value as ConfigParcel).write(s.toLong().toString()) }

    /**
     * Writes value in double quotes using the JsonEscapes tables. A zero marker, or a code past
     * the marker table, copies the character. Marker 1 inserts the string from escapeStrings, and
     * any other marker writes a backslash followed by the marker as a character.
     */
    fun writeQuotedString(value: String) {
        val writer = this.value as ConfigParcel
        // Reserves room for the raw text and both quotes; escapes may need more, which the loop
        // below reserves as it goes.
        writer.ensureCapacity(writer.count, value.length + 2)
        val chars = writer.buffer as CharArray
        var end = writer.count
        chars[end++] = '"'
        val length: Int = value.length
        // The raw copy is kept as it is if no copied character has a nonzero marker.
        value.toCharArray(chars, end, 0, length)
        val start = end
        end += length
        var index = start
        while (index < end) {
            val ch = chars[index]
            val markers = JsonEscapes.escapeMarkers
            if (ch.code >= markers.size || markers[ch.code].toInt() == 0) { index++; continue }
            // from the first character that needs escaping, copy the rest of the string escaping as needed
            var sourceIndex = index - start
            val sourceLength = value.length
            while (sourceIndex < sourceLength) {
                // Reserves two slots before each character to cover the backslash form; longer
                // escape strings reserve their own length.
                writer.ensureCapacity(index, 2)
                val charAt = value[sourceIndex]
                val escapeTable = JsonEscapes.escapeMarkers
                if (charAt.code < escapeTable.size) {
                    val marker = escapeTable[charAt.code]
                    if (marker.toInt() != 0) {
                        if (marker.toInt() == 1) {
                            val escape = JsonEscapes.escapeStrings[charAt.code]!!
                            writer.ensureCapacity(index, escape.length)
                            val buffer = writer.buffer as CharArray
                            escape.toCharArray(buffer, index, 0, escape.length)
                            index += escape.length
                            writer.count = index
                        } else {
                            val buffer = writer.buffer as CharArray
                            buffer[index] = '\\'
                            buffer[index + 1] = marker.toInt().toChar()
                            index += 2
                            writer.count = index
                        }
                    } else {
                        val buffer = writer.buffer as CharArray
                        buffer[index++] = charAt
                    }
                } else {
                    val buffer = writer.buffer as CharArray
                    buffer[index++] = charAt
                }
                sourceIndex++
            }
            // Closes the quote after the escaped text and moves count past it.
            writer.ensureCapacity(index, 1)
            (writer.buffer as CharArray)[index] = '"'
            writer.count = index + 1
            return
        }
        // Nothing needed escaping, so the closing quote goes right after the copied text.
        chars[end] = '"'
        writer.count = end + 1
    }

    fun onStart() {}

    fun onStop() {}

    fun scheduleTask(value: Long, key: String) {
        com.google.android.gms.internal.auth.r_2(this, key, value, 0)
    }

    fun createTask(key: String, enabled: Boolean): com.google.android.gms.internal.auth.r_2 {
        return com.google.android.gms.internal.auth.r_2(this, key, enabled, 1)
    }

    override fun toString(): String {
        return when (kind) {
            // Kinds 3 and 11 print as result records, so value must then be a
            // PushRegistrationStatus or a PermissionType.
            3 -> "DeviceAddResponse(isSuccess=" + flag + ", tokenState=" + (value as PushRegistrationStatus) + ")"
            11 -> "PermissionResult(isGranted=" + flag + ", type=" + (value as PermissionType) + ")"
            else -> super.toString()
        }
    }
}
