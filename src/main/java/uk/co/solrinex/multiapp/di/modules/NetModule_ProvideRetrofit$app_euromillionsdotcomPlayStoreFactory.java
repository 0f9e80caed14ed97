/*
 * Supplies a Retrofit instance from a Gson and an OkHttpClient: get() asks both providers, then
 * passes the two values with the held NetModule to the module's Retrofit method. Java evaluates
 * arguments left to right, so gsonProvider is always called before okHttpClientProvider, and any
 * side effects of building the client happen second.
 */
package uk.co.solrinex.multiapp.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are called on every get(), and this class caches neither value.
    return proxyProvideRetrofit$app_euromillionsdotcomPlayStore(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory create(
      NetModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit$app_euromillionsdotcomPlayStore(NetModule instance,
      Gson gson, OkHttpClient okHttpClient) {
    // A null from the module is rejected with NullPointerException before it reaches any
    // dependent.
    return Preconditions.checkNotNull(instance.provideRetrofit$app_euromillionsdotcomPlayStore(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
