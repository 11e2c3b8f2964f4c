/*
 * Looks up an InAppPosition from its name, for example "bottomLeft" gives BOTTOM_LEFT, using a
 * fixed map of five entries.
 */
package app.inapp.mapping;

import com.moengage.inapp.model.enums.InAppPosition;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The field is typed Object, so callers must cast it to a Map before they can look up a key.
 */
public abstract class InAppPositionMap {
    // Maps position names to in-app positions
    public static final Object positionMap = MapsKt.mapOf(new Pair("top", InAppPosition.TOP), new Pair("bottom", InAppPosition.BOTTOM), new Pair("bottomLeft", InAppPosition.BOTTOM_LEFT), new Pair("bottomRight", InAppPosition.BOTTOM_RIGHT), new Pair("any", InAppPosition.ANY));
}
