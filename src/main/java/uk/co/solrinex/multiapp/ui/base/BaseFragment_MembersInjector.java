/*
 * Fills the vm field of a BaseFragment with a value taken from a Provider whenever injectMembers
 * is called on an existing fragment.
 */
package uk.co.solrinex.multiapp.ui.base;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<VM extends ViewModel>
    implements MembersInjector<BaseFragment<VM>> {
  private final Provider<VM> vmProvider;

  public BaseFragment_MembersInjector(Provider<VM> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static <VM extends ViewModel> MembersInjector<BaseFragment<VM>> create(
      Provider<VM> vmProvider) {
    return new BaseFragment_MembersInjector<VM>(vmProvider);
  }

  @Override
  public void injectMembers(BaseFragment<VM> instance) {
    injectVm(instance, vmProvider.get());
  }

  /**
   * Static, so subclass injectors in other packages can reach the field through this one method; a
   * null instance throws NullPointerException on the write.
   */
  public static <VM extends ViewModel> void injectVm(BaseFragment<VM> instance, VM vm) {
    instance.vm = vm;
  }
}
