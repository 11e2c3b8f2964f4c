package modules

/**
 * A module switch of the remote config: an enabled flag with either a second flag or a kind.
 */
class ModuleConfig private constructor(val isEnabled: Boolean, val isSecondaryEnabled: Boolean, val kind: Int) {
    constructor(isEnabled: Boolean, isSecondaryEnabled: Boolean) : this(isEnabled, isSecondaryEnabled, 0)
    constructor(isEnabled: Boolean, kind: Int) : this(isEnabled, false, kind)
}
