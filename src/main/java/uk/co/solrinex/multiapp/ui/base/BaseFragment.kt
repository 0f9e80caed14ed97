/*
 * Base for fragments that receive an injected view model of type VM and inflate a fixed layout.
 * Subclasses implement inject to fill vm, and it runs in onAttach before anything reads it.
 * onCreateView then registers that instance with the fragment's ViewModelProviders through a
 * factory from ViewModelUtil, and onViewCreated calls observeVm. Subscriptions added to
 * disposables are cleared in onDestroy.
 */
package uk.co.solrinex.multiapp.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uk.co.solrinex.multiapp.util.ViewModelUtil

abstract class BaseFragment<VM: ViewModel>(layout: Int): Fragment() {

    @Inject lateinit var vm: VM
    private val layout: Int = layout
    internal val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory = ViewModelUtil.createFor(vm)
        ViewModelProviders.of(this, factory).get(vm::class.java)
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeVm()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    abstract fun inject()

    abstract fun observeVm()
}
