/*
 * Maps each selectable app language to a Country and a display-name resource. Several languages
 * share one country: English, Polish, Russian and Chinese all point at UK, German points at
 * Austria and Italian at Switzerland.
 */
package uk.co.solrinex.multiapp.data.model.enums

import uk.co.solrinex.R

/**
 * code is ISO 639-1; country is the country this language belongs to.
 */
enum class Language(val code: String, val country: Country, val nameResId: Int) {
    English("en", Country.UK, R.string.language_english),
    French("fr", Country.France, R.string.language_french),
    Spain("es", Country.Spain, R.string.language_spanish),
    Portugal("pt", Country.Portugal, R.string.language_portuguese),
    Germany("de", Country.Austria, R.string.language_german),
    Italy("it", Country.Switzerland, R.string.language_italian),
    Poland("pl", Country.UK, R.string.language_polish),
    Sweden("sv", Country.Finland, R.string.language_swedish),
    Russia("ru", Country.UK, R.string.language_russian),
    Netherlands("nl", Country.Belgium, R.string.language_dutch),
    China("zh", Country.UK, R.string.language_chinese)
}
