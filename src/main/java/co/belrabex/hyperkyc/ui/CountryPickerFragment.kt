package co.belrabex.hyperkyc.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inapp.util.OnClickDispatcher
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.data.models.KycCountry
import co.belrabex.hyperkyc.data.network.CountryNameComparator
import co.belrabex.hyperkyc.databinding.HkRvItemCountryBinding
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import com.google.gson.Gson

/**
 * Lists the countries the user can pick from ([ARG_COUNTRIES], by name) and keeps the one picked;
 * Continue makes it the session's country and hands it to the main screen.
 */
class CountryPickerFragment : Fragment(R.layout.hk_fragment_country_picker) {

    var selectedCountry: KycCountry? = null

    private val mainVM: MainVM by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countries = Gson().fromJson(requireArguments().getString(ARG_COUNTRIES), Array<KycCountry>::class.java)
            .sortedWith(CountryNameComparator())
        view.findViewById<RecyclerView>(R.id.rvCountries)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<CountryVH>() {
                override fun getItemCount() = countries.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    CountryVH(HkRvItemCountryBinding.inflate(layoutInflater, parent, false))

                override fun onBindViewHolder(holder: CountryVH, position: Int) {
                    holder.binding.tvName.text = countries[position].name
                    holder.binding.ivCheck.visibility =
                        if (countries[position] == selectedCountry) View.VISIBLE else View.INVISIBLE
                    holder.binding.root.setOnClickListener(
                        OnClickDispatcher(1, holder.binding, this@CountryPickerFragment, countries[position], holder)
                    )
                }
            }
        }
        view.findViewById<View>(R.id.btnPrimary)!!.setOnClickListener {
            val country = selectedCountry ?: return@setOnClickListener
            mainVM.selectedCountry = country
            mainVM.moduleResult.complete(mapOf("countryId" to country.id, "countryName" to country.name))
        }
    }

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
                fragment.view?.findViewById<RecyclerView>(R.id.rvCountries)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /** The countries offered, as a JSON array of {"id", "name"}. */
        const val ARG_COUNTRIES = "countries"
    }
}
