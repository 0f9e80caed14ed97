/*
 * Holds a lottery name as written in one language.
 */
package uk.co.solrinex.multiapp.data.model.lottery

import uk.co.solrinex.multiapp.data.model.enums.Language

class lotteryTranslation(val language: Language, val name: String)
