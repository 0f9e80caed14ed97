/*
 * Sets the notificationRepository field of a ReminderReceiver through Dagger. injectMembers asks
 * the provider for a repository on every call and hands it to the static setter, which assigns the
 * field directly. The field therefore cannot be private, and it stays unset until injection has
 * run on that receiver.
 */
package uk.co.solrinex.multiapp.data.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReminderReceiver_MembersInjector implements MembersInjector<ReminderReceiver> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public ReminderReceiver_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  public static MembersInjector<ReminderReceiver> create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new ReminderReceiver_MembersInjector(notificationRepositoryProvider);
  }

  @Override
  public void injectMembers(ReminderReceiver instance) {
    // Each call fetches from the provider, so injecting two receivers asks for two repositories;
    // whether they are the same object depends on the provider.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  public static void injectNotificationRepository(ReminderReceiver instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }
}
