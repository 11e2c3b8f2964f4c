package co.belrabex.hyperkyc.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.belrabex.hyperkyc.data.models.KycCountry
import co.belrabex.hyperkyc.databinding.HkRvItemCountryBinding

/** Lists the countries the user can pick from and keeps the one picked. */
class CountryPickerFragment : Fragment() {

    var selectedCountry: KycCountry? = null

    class CountryVH(val binding: HkRvItemCountryBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /** A click on a country row: picks that country and shows the row's check mark. */
            @JvmStatic
            fun a(
                binding: HkRvItemCountryBinding,
                fragment: CountryPickerFragment,
                country: KycCountry,
                holder: CountryVH?,
                view: View,
            ) {
                fragment.selectedCountry = country
                binding.ivCheck.visibility = View.VISIBLE
            }
        }
    }
}
