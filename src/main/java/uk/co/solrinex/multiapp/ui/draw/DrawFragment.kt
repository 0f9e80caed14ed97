/*
 * Base for draw screens: reads a Lottery and an optional back flag from the fragment arguments
 * before the base onCreate, then hands both to the hosting MainActivity's setHomeAsUp before the
 * base view is created.
 */
package uk.co.solrinex.multiapp.ui.draw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import uk.co.solrinex.R
import uk.co.solrinex.multiapp.data.model.lottery.Lottery
import uk.co.solrinex.multiapp.ui.base.BaseFragment
import uk.co.solrinex.multiapp.ui.main.MainActivity

abstract class DrawFragment<VM : ViewModel> (val layout : Int): BaseFragment<VM>(layout){

    internal lateinit var lottery : Lottery
    internal var back: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments must hold a Lottery under this key; if it is missing, the cast throws.
        lottery = arguments?.getSerializable(resources.getString(R.string.argument_lottery)) as Lottery
        // back stays true when the arguments lack this key.
        if (arguments?.getSerializable("back") != null) {
            back = arguments?.getSerializable("back") as Boolean
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).setHomeAsUp(lottery, back)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
