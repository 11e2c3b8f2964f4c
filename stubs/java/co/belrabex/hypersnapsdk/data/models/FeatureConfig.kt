// Stand-in for the KYC vendor's feature config (outside code): only the override builder.
package co.belrabex.hypersnapsdk.data.models

class FeatureConfig {
    class Override(val brand: String?, val enable: Boolean) {
        class OverrideBuilder {
            private var brand: String? = null
            private var enable = false

            fun brand(brand: String): OverrideBuilder = apply { this.brand = brand }

            fun enable(enable: Boolean): OverrideBuilder = apply { this.enable = enable }

            fun build(): Override = Override(brand, enable)
        }

        companion object {
            @JvmStatic
            fun builder(): OverrideBuilder = OverrideBuilder()
        }
    }
}
