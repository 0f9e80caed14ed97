/*
 * Builds an AdRepository for Dagger. get() takes an AppDatabase from the provider on each call and
 * passes it to the static newAdRepository, which can also be called directly with a database
 * already in hand.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;

public final class AdRepository_Factory implements Factory<AdRepository> {
  private final Provider<AppDatabase> dbProvider;

  public AdRepository_Factory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AdRepository get() {
    return newAdRepository(dbProvider.get());
  }

  public static AdRepository_Factory create(Provider<AppDatabase> dbProvider) {
    return new AdRepository_Factory(dbProvider);
  }

  public static AdRepository newAdRepository(AppDatabase db) {
    return new AdRepository(db);
  }
}
