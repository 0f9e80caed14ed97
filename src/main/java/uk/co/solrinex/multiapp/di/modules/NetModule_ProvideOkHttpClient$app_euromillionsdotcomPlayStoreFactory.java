/*
 * Supplies an OkHttpClient: each get() obtains a Cache from cacheProvider and hands it to the held
 * NetModule, so the client is built around whatever Cache that provider yields. This factory
 * stores no result, so two get() calls can produce two clients unless the module or a scoping
 * wrapper reuses one.
 */
package uk.co.solrinex.multiapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory(NetModule module,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient$app_euromillionsdotcomPlayStore(module, cacheProvider.get());
  }

  public static NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory create(
      NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory(module, cacheProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient$app_euromillionsdotcomPlayStore(
      NetModule instance, Cache cache) {
    // A null client from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_euromillionsdotcomPlayStore(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
