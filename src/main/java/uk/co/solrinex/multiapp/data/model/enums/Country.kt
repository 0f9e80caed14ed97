/*
 * Lists the supported countries with a group id, ISO code, language code, and name and flag
 * resources. Ids run 2 to 11, then 15, 16, 17 and 19. Czech_Republic, Denmark, Finland, Iceland
 * and Slovakia have a null imageResId, so callers must handle a missing flag. No entry passes
 * region, so it is always an empty string.
 */
package uk.co.solrinex.multiapp.data.model.enums

import uk.co.solrinex.R

/**
 * id is the backend's prize group id of the country (1 is the all-countries group); code is ISO 3166.
 */
enum class Country(val id: Int, val code: String, val languageCode: String, val nameResId: Int, val imageResId: Int?, val region: String = "") {
    UK(2, "GB", "en", R.string.country_uk, R.drawable.ic_flag_uk),
    France(3, "FR", "fr", R.string.country_france, R.drawable.ic_flag_france),
    Spain(4, "ES", "es", R.string.country_spain, R.drawable.ic_flag_spain),
    Portugal(5, "PT", "pt", R.string.country_portugal, R.drawable.ic_flag_portugal),
    Ireland(6, "IE", "en", R.string.country_ireland, R.drawable.ic_flag_ireland),
    Switzerland(7, "CH", "de", R.string.country_switzerland, R.drawable.ic_flag_switzerland),
    Belgium(8, "BE", "nl", R.string.country_belgium, R.drawable.ic_flag_belgium),
    Austria(9, "AT", "de", R.string.country_austria, R.drawable.ic_flag_austria),
    Luxembourg(10, "LU", "fr", R.string.country_luxembourg, R.drawable.ic_flag_luxembourg),
    Czech_Republic(11, "CZ", "cs", R.string.country_czech_republic, null),
    Denmark(15, "DK", "da", R.string.country_denmark, null),
    Finland(16, "FI", "fi", R.string.country_finland, null),
    Iceland(17, "IS", "is", R.string.country_iceland, null),
    Slovakia(19, "SK", "sk", R.string.country_slovakia, null)
}
