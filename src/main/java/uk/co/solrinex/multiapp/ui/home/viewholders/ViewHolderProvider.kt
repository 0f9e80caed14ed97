package uk.co.solrinex.multiapp.ui.home.viewholders

/**
 * Binds one model to a row; T may be nullable for rows that show no data.
 */
interface ViewHolderProvider<T> {
    fun bind(model: T)
}
