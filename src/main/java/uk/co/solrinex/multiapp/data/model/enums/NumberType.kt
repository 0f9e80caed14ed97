package uk.co.solrinex.multiapp.data.model.enums

/**
 * How an additional-information value is formatted.
 */
enum class NumberType {
    /**
     * ResultInformationDao returns information_types.number_type under the name type, beside the
     * value.
     */
    CurrencyDecimal, NumberDecimal, NumberInteger
}
