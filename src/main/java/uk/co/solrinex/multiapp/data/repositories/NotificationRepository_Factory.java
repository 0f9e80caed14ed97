/*
 * Builds a NotificationRepository for Dagger from the AppDatabase, a WebService, an
 * EncryptionHelper and a HelloRepository. Because it takes a HelloRepository, each get() can lead
 * that repository's provider to ask for a LotteryRepository and an AdRepository in turn. Every
 * get() asks all four providers again, and newNotificationRepository builds an instance directly
 * from values already held.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<WebService> webServiceProvider;

  private final Provider<EncryptionHelper> encryptionHelperProvider;

  private final Provider<HelloRepository> helloRepositoryProvider;

  public NotificationRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.webServiceProvider = webServiceProvider;
    this.encryptionHelperProvider = encryptionHelperProvider;
    this.helloRepositoryProvider = helloRepositoryProvider;
  }

  @Override
  public NotificationRepository get() {
    // The providers are asked left to right, so the HelloRepository is requested last, after the
    // database, web service and encryption helper.
    return newNotificationRepository(dbProvider.get(), webServiceProvider.get(), encryptionHelperProvider.get(), helloRepositoryProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    return new NotificationRepository_Factory(dbProvider, webServiceProvider, encryptionHelperProvider, helloRepositoryProvider);
  }

  public static NotificationRepository newNotificationRepository(AppDatabase db, WebService webService,
      EncryptionHelper encryptionHelper, HelloRepository helloRepository) {
    return new NotificationRepository(db, webService, encryptionHelper, helloRepository);
  }
}
