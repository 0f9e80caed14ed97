package uk.co.solrinex.multiapp.ui.base

import androidx.fragment.app.Fragment

/** A screen with no view model: the fragment inflates [layout] itself. */
abstract class BaseFragmentWithoutViewModel(layout: Int): Fragment(layout)
