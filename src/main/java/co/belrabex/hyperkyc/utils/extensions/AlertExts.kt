package co.belrabex.hyperkyc.utils.extensions

import android.content.DialogInterface

fun onPositiveButtonClick(function: () -> Unit, dialog: DialogInterface, which: Int) = function()

fun onNegativeButtonClick(function: () -> Unit, dialog: DialogInterface, which: Int) = function()

fun onNeutralButtonClick(function: () -> Unit, dialog: DialogInterface, which: Int) = function()
