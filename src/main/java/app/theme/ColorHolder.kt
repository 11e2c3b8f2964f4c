package app.theme

import app.inapp.model.InAppColor

/** Holds the colour of an in-app widget style. */
class ColorHolder(val color: InAppColor)
