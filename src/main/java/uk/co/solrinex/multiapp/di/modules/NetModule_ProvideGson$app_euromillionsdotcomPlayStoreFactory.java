/*
 * Supplies a Gson instance from the held NetModule: get() delegates to the static proxy, which
 * calls the module and rejects null. The Retrofit factory in this package takes a Provider<Gson>
 * of this type.
 */
package uk.co.solrinex.multiapp.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGson$app_euromillionsdotcomPlayStore(module);
  }

  public static NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory create(
      NetModule module) {
    return new NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory(module);
  }

  public static Gson proxyProvideGson$app_euromillionsdotcomPlayStore(NetModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGson$app_euromillionsdotcomPlayStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
