package com.fenralin.sahi_trade_app

import io.flutter.embedding.android.FlutterActivity

/**
 * The launcher screen: hosts the Flutter engine, whose plugins the generated registrant adds.
 */
class MainActivity : FlutterActivity()
