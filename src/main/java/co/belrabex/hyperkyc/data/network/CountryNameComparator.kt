/*
 * Orders KycCountry values by name, using Kotlin's compareValues to compare the two names in their
 * natural order.
 */
package co.belrabex.hyperkyc.data.network

import co.belrabex.hyperkyc.data.models.KycCountry
import java.util.Comparator

class CountryNameComparator : Comparator<KycCountry> {
    override fun compare(o1: KycCountry, o2: KycCountry): Int {
        return compareValues(o1.name, o2.name)
    }
}
