/*
 * Injects a ViewModelProvider.Factory into MainActivity. injectMembers takes one factory from the
 * held provider and passes it to the static injectVmFactory, which writes the activity's vmFactory
 * field.
 */
package uk.co.solrinex.multiapp.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public MainActivity_MembersInjector(Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new MainActivity_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(MainActivity instance, ViewModelProvider.Factory vmFactory) {
    // This is a direct field write, so vmFactory must be non-private and reachable from this
    // package.
    instance.vmFactory = vmFactory;
  }
}
