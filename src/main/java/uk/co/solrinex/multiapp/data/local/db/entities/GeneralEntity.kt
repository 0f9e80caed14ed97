/*
 * Single immutable flag record; built with no arguments it is disabled and has id 1.
 */
package uk.co.solrinex.multiapp.data.local.db.entities

data class GeneralEntity(
    val disabled: Boolean = true,
    val id: Long = 1
)
