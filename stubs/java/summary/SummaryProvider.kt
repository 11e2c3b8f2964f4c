package summary

import androidx.preference.Preference

/**
 * Stand-in for androidx.preference's Preference.SummaryProvider: only what the project calls.
 */
interface SummaryProvider {
    fun provideSummary(preference: Preference): CharSequence?
}
