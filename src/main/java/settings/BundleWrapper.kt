package settings

import environment.Environment2

/**
 * The environment setting the app chose.
 */
class BundleWrapper(val environment: Environment2)
