package uk.co.solrinex.multiapp.data.model.enums

/**
 * How a result's balls are laid out in rows.
 */
enum class DrawType {
    /**
     * Lottery defaults to NonInt. The three main draws set Standard.
     */
    Standard, Headered, NonInt
}
