package co.belrabex.hyperkyc.ui

import androidx.appcompat.app.AppCompatActivity

/** Base of the KYC SDK's activities. */
abstract class BaseActivity : AppCompatActivity()
