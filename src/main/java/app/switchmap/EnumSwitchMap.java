package app.switchmap;

import app.model.AttributeType;

/**
 * Maps AttributeType ordinals to 1-based case labels. A constant missing at run time leaves its slot
 * 0, which matches no label.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$rule$ValueKind;

    static {
        int[] map = new int[AttributeType.values().length];
        try {
            map[AttributeType.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AttributeType.TIMESTAMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$rule$ValueKind = map;
    }
}
