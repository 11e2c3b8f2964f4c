package app.proto

import app.options.OptionsHolder

class LineConfig(val options: OptionsHolder)
