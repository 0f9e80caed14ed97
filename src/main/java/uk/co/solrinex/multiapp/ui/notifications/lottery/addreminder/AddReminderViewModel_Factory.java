/*
 * Creates AddReminderViewModel objects: get() requests a NotificationRepository from the stored
 * provider on every call and passes it to newAddReminderViewModel, which invokes the constructor.
 * The create method and the constructor just keep the provider for later.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;

public final class AddReminderViewModel_Factory implements Factory<AddReminderViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public AddReminderViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public AddReminderViewModel get() {
    return newAddReminderViewModel(notificationRepositoryProvider.get());
  }

  public static AddReminderViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new AddReminderViewModel_Factory(notificationRepositoryProvider);
  }

  /**
   * Usable without a provider when a NotificationRepository is already at hand.
   */
  public static AddReminderViewModel newAddReminderViewModel(NotificationRepository notificationRepository) {
    return new AddReminderViewModel(notificationRepository);
  }
}
