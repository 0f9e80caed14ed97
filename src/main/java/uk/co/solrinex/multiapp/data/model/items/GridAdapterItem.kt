/*
 * Defines two grid item types sharing one interface that exposes an optional country and language,
 * plus image and text resource ids.
 */
package uk.co.solrinex.multiapp.data.model.items

import uk.co.solrinex.multiapp.data.model.enums.Country
import uk.co.solrinex.multiapp.data.model.enums.Language

object GridAdapterItem {

    interface IGridAdapterItem{
        /**
         * Nullable in the interface; CountryGridAdapterItem narrows country to non-null and
         * LanguageGridAdapterItem narrows language to non-null.
         */
        val country: Country?
        val language: Language?
        val imageResourceId: Int
        val textResourceId: Int
    }

    class CountryGridAdapterItem(
        override val country: Country,
        override val language: Language?,
        override val imageResourceId: Int,
        override val textResourceId: Int
    ): IGridAdapterItem

    class LanguageGridAdapterItem(
        override val country: Country?,
        override val language: Language,
        override val imageResourceId: Int,
        override val textResourceId: Int
    ): IGridAdapterItem
}
