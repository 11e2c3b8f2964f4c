package app.switchmap;

import app.rule.ValueKind;

/**
 * Maps ValueKind ordinals to 1-based case labels. A constant missing at run time leaves its slot
 * 0, which matches no label.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$rule$ValueKind;

    static {
        int[] map = new int[ValueKind.values().length];
        try {
            map[ValueKind.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ValueKind.TIMESTAMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$rule$ValueKind = map;
    }
}
