/*
 * Supplies an EncryptionHelper by calling the held AppModule's provideEncryptionHelper on every
 * get(). It needs no other dependency, so create takes only the module.
 */
package uk.co.solrinex.multiapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class AppModule_ProvideEncryptionHelperFactory implements Factory<EncryptionHelper> {
  private final AppModule module;

  public AppModule_ProvideEncryptionHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EncryptionHelper get() {
    return proxyProvideEncryptionHelper(module);
  }

  public static AppModule_ProvideEncryptionHelperFactory create(AppModule module) {
    return new AppModule_ProvideEncryptionHelperFactory(module);
  }

  public static EncryptionHelper proxyProvideEncryptionHelper(AppModule instance) {
    // A null result from the module fails here with NullPointerException rather than reaching the
    // class being injected.
    return Preconditions.checkNotNull(instance.provideEncryptionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
