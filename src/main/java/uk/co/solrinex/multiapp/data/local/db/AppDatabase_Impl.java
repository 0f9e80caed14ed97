/*
 * Stores lottery configuration, draw results, jackpots and user tickets in a single SQLite file
 * through Room, at schema version 26 with 27 tables. createOpenHelper builds a RoomOpenHelper
 * around an anonymous delegate that creates, drops and checks the tables, and turns on foreign
 * keys each time a connection opens. It then hands that delegate to the configured
 * SupportSQLiteOpenHelper factory. The same table list is written out in five places: creation,
 * dropping, validation, invalidation tracking and clearAllTables, so a table change has to be made
 * in all of them. DAO instances are built lazily, one per interface per database object, each
 * constructed with this database.
 */
package uk.co.solrinex.multiapp.data.local.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import uk.co.solrinex.multiapp.data.local.db.dao.AdDao;
import uk.co.solrinex.multiapp.data.local.db.dao.AdDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.BallDao;
import uk.co.solrinex.multiapp.data.local.db.dao.BallDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao;
import uk.co.solrinex.multiapp.data.local.db.dao.BallSetDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.GameDao;
import uk.co.solrinex.multiapp.data.local.db.dao.GameDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.GeneralDao;
import uk.co.solrinex.multiapp.data.local.db.dao.GeneralDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.GroupDao;
import uk.co.solrinex.multiapp.data.local.db.dao.GroupDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.HelloDao;
import uk.co.solrinex.multiapp.data.local.db.dao.HelloDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.InformationTypeDao;
import uk.co.solrinex.multiapp.data.local.db.dao.InformationTypeDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.LocationDao;
import uk.co.solrinex.multiapp.data.local.db.dao.LocationDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.LotteryDao;
import uk.co.solrinex.multiapp.data.local.db.dao.LotteryDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.MachineDao;
import uk.co.solrinex.multiapp.data.local.db.dao.MachineDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.MessageDao;
import uk.co.solrinex.multiapp.data.local.db.dao.MessageDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.NextJackpotDao;
import uk.co.solrinex.multiapp.data.local.db.dao.NextJackpotDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.NotificationDao;
import uk.co.solrinex.multiapp.data.local.db.dao.NotificationDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.PrizeDao;
import uk.co.solrinex.multiapp.data.local.db.dao.PrizeDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.PrizeTypeDao;
import uk.co.solrinex.multiapp.data.local.db.dao.PrizeTypeDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ReminderDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ReminderDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultBallDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultBallDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultInformationDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultInformationDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultJackpotDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ResultJackpotDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.ResynchronizeDao;
import uk.co.solrinex.multiapp.data.local.db.dao.ResynchronizeDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.RevisionDao;
import uk.co.solrinex.multiapp.data.local.db.dao.RevisionDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.TicketDao;
import uk.co.solrinex.multiapp.data.local.db.dao.TicketDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.UpdateDao;
import uk.co.solrinex.multiapp.data.local.db.dao.UpdateDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.UserTicketBallDao;
import uk.co.solrinex.multiapp.data.local.db.dao.UserTicketBallDao_Impl;
import uk.co.solrinex.multiapp.data.local.db.dao.UserTicketDao;
import uk.co.solrinex.multiapp.data.local.db.dao.UserTicketDao_Impl;

/**
 * Concrete database behind AppDatabase. It supplies the open helper that owns schema creation and
 * checks, the invalidation tracker over every table, a full wipe in clearAllTables, and one lazily
 * made instance of each DAO. Every table name is repeated as a literal in each of these parts, so
 * renaming a table in one place but not the others leaves that part pointing at a missing or stale
 * table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs, and from then on holds the one instance
  // for this database object. The fields are volatile so that the unlocked null check in a getter
  // sees a fully constructed DAO written by another thread; the double-checked locking in the
  // getters relies on this.
  private volatile AdDao _adDao;

  private volatile HelloDao _helloDao;

  private volatile GameDao _gameDao;

  private volatile MessageDao _messageDao;

  private volatile UpdateDao _updateDao;

  private volatile ResynchronizeDao _resynchronizeDao;

  private volatile LotteryDao _lotteryDao;

  private volatile ResultDao _resultDao;

  private volatile ResultBallDao _resultBallDao;

  private volatile PrizeDao _prizeDao;

  private volatile ResultInformationDao _resultInformationDao;

  private volatile ResultJackpotDao _resultJackpotDao;

  private volatile NextJackpotDao _nextJackpotDao;

  private volatile TicketDao _ticketDao;

  private volatile RevisionDao _revisionDao;

  private volatile GroupDao _groupDao;

  private volatile MachineDao _machineDao;

  private volatile BallDao _ballDao;

  private volatile BallSetDao _ballSetDao;

  private volatile InformationTypeDao _informationTypeDao;

  private volatile LocationDao _locationDao;

  private volatile PrizeTypeDao _prizeTypeDao;

  private volatile UserTicketDao _userTicketDao;

  private volatile UserTicketBallDao _userTicketBallDao;

  private volatile NotificationDao _notificationDao;

  private volatile ReminderDao _reminderDao;

  private volatile GeneralDao _generalDao;

  // Builds the SupportSQLiteOpenHelper through which the file is opened; nothing is opened here.
  // The RoomOpenHelper wraps the delegate below together with two hash strings. When the file is
  // first opened, RoomOpenHelper compares the identity hash stored in the file with the expected
  // one. It then runs creation, migration or validation through the delegate, as the file's state
  // requires.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(26) sets the schema version the helper reports to SQLite. A file at a lower version
    // goes through the upgrade path and the migrations from the configuration. A new file goes
    // through createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Runs on a brand new file, and again after dropAllTables when a destructive migration
      // applies. Every statement uses IF NOT EXISTS, so a table that already exists is left alone
      // rather than raising an error, even if its columns differ; such differences only surface in
      // validateMigration. Some references point forward, for example results names lotteries
      // before lotteries is created. SQLite accepts this because foreign key targets are resolved
      // when rows are written, not when tables are declared.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The integer id key has no AUTOINCREMENT, so ids come from whoever writes the row. games,
        // messages, resynchronizes and general all reference this id. Their matching rows are
        // deleted with a hellos row once foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hellos` (`ticketScanner` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text column position, so there is at most one ads row per position. Only
        // position, url and source are required; the rest may be NULL. With no foreign keys, these
        // rows are unaffected by deletes in any other table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ads` (`position` TEXT NOT NULL, `url` TEXT NOT NULL, `source` TEXT NOT NULL, `mode` INTEGER, `time` INTEGER, `visits` INTEGER, `skip_label` TEXT, `skip_delay` INTEGER, `last_shown` INTEGER, `visits_remaining` INTEGER, PRIMARY KEY(`position`))");
        // ON DELETE CASCADE means deleting the hellos row with id 5 deletes every games row with
        // hello_id 5. ON UPDATE NO ACTION means changing a hellos id that games rows still use is
        // rejected at the end of the statement, rather than rewritten into them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`hello_id` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `label` TEXT NOT NULL, `url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`hello_id`) REFERENCES `hellos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`hello_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`hello_id`) REFERENCES `hellos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resynchronizes` (`hello_id` INTEGER NOT NULL, `configuration` INTEGER NOT NULL, `results` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`hello_id`) REFERENCES `hellos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // No foreign keys, and url is the only column that may be NULL; can_continue is a required
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `updates` (`can_continue` INTEGER NOT NULL, `url` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // result_id alone is the key, so the writer must keep it unique across all lotteries. The
        // lotteries reference uses NO ACTION both ways, so a lottery that still has results cannot
        // be deleted or renumbered while foreign keys are on; its results must be removed first.
        // revision_id, ball_set_id and machine_id carry no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `results` (`lottery_id` INTEGER NOT NULL, `result_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, `result_date` INTEGER, `revision_id` INTEGER, `draw_number` INTEGER, `ball_set_id` INTEGER, `machine_id` INTEGER, `last_updated` INTEGER, PRIMARY KEY(`result_id`), FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // All four columns form the key, so a row only counts as a duplicate when result_id,
        // ball_id, value and drawn all match. ON UPDATE CASCADE carries a change to
        // results.result_id into these rows, and deleting the result deletes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `result_balls` (`result_id` INTEGER NOT NULL, `ball_id` INTEGER NOT NULL, `value` TEXT NOT NULL, `drawn` INTEGER NOT NULL, PRIMARY KEY(`result_id`, `ball_id`, `value`, `drawn`), FOREIGN KEY(`result_id`) REFERENCES `results`(`result_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // One row per (prize_type_id, group_id, result_id) in that key order, which the validation
        // below must repeat exactly. Like result_balls, these rows follow their result on update
        // and on delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prizes` (`prize_type_id` INTEGER NOT NULL, `result_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `winners` INTEGER NOT NULL, `amount` REAL NOT NULL, `total_amount` REAL NOT NULL, `rollover` INTEGER NOT NULL, PRIMARY KEY(`prize_type_id`, `group_id`, `result_id`), FOREIGN KEY(`result_id`) REFERENCES `results`(`result_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // AUTOINCREMENT makes SQLite record the highest id ever used in sqlite_sequence and never
        // hand out an id again, even after its row is deleted. Since only this surrogate id is the
        // key, two rows may share the same result_id and information_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `result_information` (`result_id` INTEGER NOT NULL, `information_id` INTEGER NOT NULL, `value` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`result_id`) REFERENCES `results`(`result_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `result_jackpots` (`result_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `prize_id` INTEGER NOT NULL, `jackpot` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`result_id`) REFERENCES `results`(`result_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // One row per (lottery_id, group_id). Like results, it references lotteries with NO ACTION
        // both ways, so existing rows block deleting or renumbering their lottery.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `next_jackpots` (`lottery_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `value` REAL NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`lottery_id`, `group_id`), FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // lottery_id is both the primary key and the foreign key, so each lottery has at most one
        // tickets row, and deleting the lottery deletes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`lottery_id` INTEGER NOT NULL, `label` TEXT, `url` TEXT NOT NULL, `active` INTEGER NOT NULL, `disable` INTEGER NOT NULL, PRIMARY KEY(`lottery_id`), FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Root of most references in this schema; ids are supplied by the writer. The order column
        // is backtick-quoted because ORDER is an SQL keyword, and any query naming it has to quote
        // it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lotteries` (`id` INTEGER NOT NULL, `order` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `draw_countdown` INTEGER NOT NULL, `lottery_name` TEXT NOT NULL, `results_max_age_day` INTEGER NOT NULL, `can_be_selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Cascades in both directions. Deleting a lottery removes its revisions, and through
        // chained cascades also the groups, machines, balls, ball_sets, information_types and
        // locations rows that reference those revisions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `revisions` (`lottery_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `balls_in_order` INTEGER NOT NULL, `multiple_draws_per_day` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The key is the autoincrement id, not group_id, so the same group_id can appear in
        // several rows, for example once under each revision.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`group_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `machines` (`machine_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Like groups and machines, balls rows hang off revisions with cascades both ways. ball_id
        // is not unique by itself; only the autoincrement id is. quantity and max_value are
        // required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balls` (`ball_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `max_value` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ball_sets` (`ball_set_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unlike the other tables under revisions, information_types takes its key from the writer
        // (id without AUTOINCREMENT), so inserting an existing id conflicts. group_id and currency
        // may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_types` (`id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `number_type` INTEGER NOT NULL, `group_id` INTEGER, `currency` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`country_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `country` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`revision_id`) REFERENCES `revisions`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // A three-part key and no foreign key. Deleting a revision does not remove prize_types
        // rows, unlike the tables that reference revisions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prize_types` (`prize_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `revision_id` INTEGER NOT NULL, `prize_name` TEXT NOT NULL, `currency` TEXT, `prize_order` INTEGER NOT NULL, PRIMARY KEY(`prize_id`, `group_id`, `revision_id`))");
        // Autoincrement ids and a delete cascade from lotteries. Deleting a lottery removes its
        // user tickets, and through the user_ticket_balls cascade, their balls too. days is
        // required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tickets` (`lottery_id` INTEGER NOT NULL, `name` TEXT, `ogName` TEXT, `saved_to_checker` INTEGER NOT NULL, `generated` INTEGER NOT NULL, `days` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // ticket_id points at user_tickets.id. Deleting a ticket removes its balls, while changing
        // a ticket id that balls still use is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ticket_balls` (`ticket_id` INTEGER NOT NULL, `value` TEXT NOT NULL, `ballId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`ticket_id`) REFERENCES `user_tickets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per (lottery_id, type), declared in that key order although type is the first
        // column. With no foreign key, rows stay after their lottery is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`type` INTEGER NOT NULL, `lottery_id` INTEGER NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`lottery_id`, `type`))");
        // Cascades both ways on lotteries. Renumbering a lottery id moves its reminders with it,
        // and deleting the lottery removes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `lottery_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`lottery_id`) REFERENCES `lotteries`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The disabled column references hellos(id) with a delete cascade. Deleting the hellos row
        // whose id equals a general row's disabled value deletes that general row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `general` (`disabled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`disabled`) REFERENCES `hellos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds the identity hash in its own table. That table is left out of dropAllTables, the
        // invalidation tracker and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps a single row, overwritten each time the tables
        // are created. The hash literal is the same string passed as the identity hash to
        // RoomOpenHelper, and the two must stay equal or opening the file fails the identity
        // check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"992d83d04b5dc5d2a4c5e9d7976ba8dd\")");
      }

      // Used when a destructive migration applies, followed by createAllTables. It removes every
      // app table but not room_master_table, whose row createAllTables then rewrites. IF EXISTS
      // lets it run on a file missing some of these tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `hellos`");
        _db.execSQL("DROP TABLE IF EXISTS `ads`");
        _db.execSQL("DROP TABLE IF EXISTS `games`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `resynchronizes`");
        _db.execSQL("DROP TABLE IF EXISTS `updates`");
        _db.execSQL("DROP TABLE IF EXISTS `results`");
        _db.execSQL("DROP TABLE IF EXISTS `result_balls`");
        _db.execSQL("DROP TABLE IF EXISTS `prizes`");
        _db.execSQL("DROP TABLE IF EXISTS `result_information`");
        _db.execSQL("DROP TABLE IF EXISTS `result_jackpots`");
        _db.execSQL("DROP TABLE IF EXISTS `next_jackpots`");
        _db.execSQL("DROP TABLE IF EXISTS `tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `lotteries`");
        _db.execSQL("DROP TABLE IF EXISTS `revisions`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `machines`");
        _db.execSQL("DROP TABLE IF EXISTS `balls`");
        _db.execSQL("DROP TABLE IF EXISTS `ball_sets`");
        _db.execSQL("DROP TABLE IF EXISTS `information_types`");
        _db.execSQL("DROP TABLE IF EXISTS `locations`");
        _db.execSQL("DROP TABLE IF EXISTS `prize_types`");
        _db.execSQL("DROP TABLE IF EXISTS `user_tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `user_ticket_balls`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `reminders`");
        _db.execSQL("DROP TABLE IF EXISTS `general`");
      }

      // Runs once the tables have been created on a new file. It only forwards the event to the
      // callbacks registered on the database builder, in the order they were added. A null
      // mCallbacks means none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The list size is read once, before the loop, so each registered callback is called
          // exactly once per event.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time a connection is opened, after any create or upgrade step. So whatever must
      // hold on every connection is set here, not in onCreate.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection on the database object, where RoomDatabase uses mDatabase to
        // tell whether it is open.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that writes to the tables listed
        // in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they receive a connection that already enforces foreign keys and
        // has tracking set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It drops Room's FTS content sync triggers from the file,
      // even though this schema declares no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the file against the expected schema one table at a time, in a fixed order. For
      // each table it builds a TableInfo from literals, reads the actual table with
      // TableInfo.read, and compares the two. The first mismatch throws IllegalStateException, and
      // later tables are not checked. RoomOpenHelper runs this after migrations, so a migration
      // whose result differs from createAllTables fails here instead of running against the wrong
      // shape. Differences that count: a column, a type, nullability, a key position or a foreign
      // key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, the type, whether the column is NOT NULL, and its
        // 1-based position in the primary key, where 0 means not part of the key. Here id is 1 and
        // the other three are 0, matching PRIMARY KEY(`id`).
        final HashMap<String, TableInfo.Column> _columnsHellos = new HashMap<String, TableInfo.Column>(4);
        _columnsHellos.put("ticketScanner", new TableInfo.Column("ticketScanner", "INTEGER", true, 0));
        _columnsHellos.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsHellos.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0));
        _columnsHellos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // An empty foreign key set states that hellos must have no foreign keys; a migration that
        // adds one fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHellos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHellos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHellos = new TableInfo("hellos", _columnsHellos, _foreignKeysHellos, _indicesHellos);
        final TableInfo _existingHellos = TableInfo.read(_db, "hellos");
        // On a missing table, TableInfo.read finds no columns, so an absent table also fails here
        // rather than passing silently.
        if (! _infoHellos.equals(_existingHellos)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions, so the differing column or key can be found by comparing the two.
          throw new IllegalStateException("Migration didn't properly handle hellos(uk.co.solrinex.multiapp.data.local.db.entities.HelloEntity).\n"
                  + " Expected:\n" + _infoHellos + "\n"
                  + " Found:\n" + _existingHellos);
        }
        // Nullable columns are described with false for NOT NULL. A migration that adds mode,
        // time, visits or the skip and visit counters as NOT NULL columns would fail here.
        final HashMap<String, TableInfo.Column> _columnsAds = new HashMap<String, TableInfo.Column>(10);
        _columnsAds.put("position", new TableInfo.Column("position", "TEXT", true, 1));
        _columnsAds.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsAds.put("source", new TableInfo.Column("source", "TEXT", true, 0));
        _columnsAds.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0));
        _columnsAds.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsAds.put("visits", new TableInfo.Column("visits", "INTEGER", false, 0));
        _columnsAds.put("skip_label", new TableInfo.Column("skip_label", "TEXT", false, 0));
        _columnsAds.put("skip_delay", new TableInfo.Column("skip_delay", "INTEGER", false, 0));
        _columnsAds.put("last_shown", new TableInfo.Column("last_shown", "INTEGER", false, 0));
        _columnsAds.put("visits_remaining", new TableInfo.Column("visits_remaining", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAds = new TableInfo("ads", _columnsAds, _foreignKeysAds, _indicesAds);
        final TableInfo _existingAds = TableInfo.read(_db, "ads");
        if (! _infoAds.equals(_existingAds)) {
          throw new IllegalStateException("Migration didn't properly handle ads(uk.co.solrinex.multiapp.data.local.db.entities.AdEntity).\n"
                  + " Expected:\n" + _infoAds + "\n"
                  + " Found:\n" + _existingAds);
        }
        final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(5);
        _columnsGames.put("hello_id", new TableInfo.Column("hello_id", "INTEGER", true, 0));
        _columnsGames.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsGames.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsGames.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes, in order: the referenced table, the ON DELETE action, the ON
        // UPDATE action, the child columns and the parent columns. Here hello_id references
        // hellos.id with delete CASCADE and update NO ACTION, matching the games statement above.
        // Swapping the two action strings describes a different key and fails the check.
        _foreignKeysGames.add(new TableInfo.ForeignKey("hellos", "CASCADE", "NO ACTION",Arrays.asList("hello_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
        final TableInfo _existingGames = TableInfo.read(_db, "games");
        if (! _infoGames.equals(_existingGames)) {
          throw new IllegalStateException("Migration didn't properly handle games(uk.co.solrinex.multiapp.data.local.db.entities.GameEntity).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(4);
        _columnsMessages.put("hello_id", new TableInfo.Column("hello_id", "INTEGER", true, 0));
        _columnsMessages.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsMessages.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessages.add(new TableInfo.ForeignKey("hellos", "CASCADE", "NO ACTION",Arrays.asList("hello_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(uk.co.solrinex.multiapp.data.local.db.entities.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsResynchronizes = new HashMap<String, TableInfo.Column>(4);
        _columnsResynchronizes.put("hello_id", new TableInfo.Column("hello_id", "INTEGER", true, 0));
        _columnsResynchronizes.put("configuration", new TableInfo.Column("configuration", "INTEGER", true, 0));
        _columnsResynchronizes.put("results", new TableInfo.Column("results", "INTEGER", true, 0));
        _columnsResynchronizes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResynchronizes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResynchronizes.add(new TableInfo.ForeignKey("hellos", "CASCADE", "NO ACTION",Arrays.asList("hello_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesResynchronizes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResynchronizes = new TableInfo("resynchronizes", _columnsResynchronizes, _foreignKeysResynchronizes, _indicesResynchronizes);
        final TableInfo _existingResynchronizes = TableInfo.read(_db, "resynchronizes");
        if (! _infoResynchronizes.equals(_existingResynchronizes)) {
          throw new IllegalStateException("Migration didn't properly handle resynchronizes(uk.co.solrinex.multiapp.data.local.db.entities.ResynchronizeEntity).\n"
                  + " Expected:\n" + _infoResynchronizes + "\n"
                  + " Found:\n" + _existingResynchronizes);
        }
        final HashMap<String, TableInfo.Column> _columnsUpdates = new HashMap<String, TableInfo.Column>(3);
        _columnsUpdates.put("can_continue", new TableInfo.Column("can_continue", "INTEGER", true, 0));
        // url is the one optional column in updates, so it alone is marked false for NOT NULL.
        _columnsUpdates.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsUpdates.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdates = new TableInfo("updates", _columnsUpdates, _foreignKeysUpdates, _indicesUpdates);
        final TableInfo _existingUpdates = TableInfo.read(_db, "updates");
        if (! _infoUpdates.equals(_existingUpdates)) {
          throw new IllegalStateException("Migration didn't properly handle updates(uk.co.solrinex.multiapp.data.local.db.entities.UpdateEntity).\n"
                  + " Expected:\n" + _infoUpdates + "\n"
                  + " Found:\n" + _existingUpdates);
        }
        final HashMap<String, TableInfo.Column> _columnsResults = new HashMap<String, TableInfo.Column>(9);
        _columnsResults.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 0));
        // result_id is key position 1 even though lottery_id is put first. The columns are held in
        // a map keyed by name, so the order of put calls does not affect the comparison.
        _columnsResults.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 1));
        _columnsResults.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsResults.put("result_date", new TableInfo.Column("result_date", "INTEGER", false, 0));
        _columnsResults.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", false, 0));
        _columnsResults.put("draw_number", new TableInfo.Column("draw_number", "INTEGER", false, 0));
        _columnsResults.put("ball_set_id", new TableInfo.Column("ball_set_id", "INTEGER", false, 0));
        _columnsResults.put("machine_id", new TableInfo.Column("machine_id", "INTEGER", false, 0));
        _columnsResults.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResults = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are NO ACTION, matching the results statement. A migration that recreates
        // results with a cascading lottery reference would fail here.
        _foreignKeysResults.add(new TableInfo.ForeignKey("lotteries", "NO ACTION", "NO ACTION",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesResults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResults = new TableInfo("results", _columnsResults, _foreignKeysResults, _indicesResults);
        final TableInfo _existingResults = TableInfo.read(_db, "results");
        if (! _infoResults.equals(_existingResults)) {
          throw new IllegalStateException("Migration didn't properly handle results(uk.co.solrinex.multiapp.data.local.db.entities.ResultEntity).\n"
                  + " Expected:\n" + _infoResults + "\n"
                  + " Found:\n" + _existingResults);
        }
        final HashMap<String, TableInfo.Column> _columnsResultBalls = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 to 4 follow PRIMARY KEY(`result_id`, `ball_id`, `value`, `drawn`) exactly,
        // so every column of result_balls is part of the key.
        _columnsResultBalls.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 1));
        _columnsResultBalls.put("ball_id", new TableInfo.Column("ball_id", "INTEGER", true, 2));
        _columnsResultBalls.put("value", new TableInfo.Column("value", "TEXT", true, 3));
        _columnsResultBalls.put("drawn", new TableInfo.Column("drawn", "INTEGER", true, 4));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResultBalls = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResultBalls.add(new TableInfo.ForeignKey("results", "CASCADE", "CASCADE",Arrays.asList("result_id"),Arrays.asList("result_id")));
        final HashSet<TableInfo.Index> _indicesResultBalls = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResultBalls = new TableInfo("result_balls", _columnsResultBalls, _foreignKeysResultBalls, _indicesResultBalls);
        final TableInfo _existingResultBalls = TableInfo.read(_db, "result_balls");
        if (! _infoResultBalls.equals(_existingResultBalls)) {
          throw new IllegalStateException("Migration didn't properly handle result_balls(uk.co.solrinex.multiapp.data.local.db.entities.ResultBallEntity).\n"
                  + " Expected:\n" + _infoResultBalls + "\n"
                  + " Found:\n" + _existingResultBalls);
        }
        final HashMap<String, TableInfo.Column> _columnsPrizes = new HashMap<String, TableInfo.Column>(7);
        // Key positions follow the PRIMARY KEY clause, not the put order: prize_type_id is 1,
        // group_id is 2 and result_id is 3, though result_id is added second. Giving result_id
        // position 2 would describe a key ordered (prize_type_id, result_id, group_id) and fail.
        _columnsPrizes.put("prize_type_id", new TableInfo.Column("prize_type_id", "INTEGER", true, 1));
        _columnsPrizes.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 3));
        _columnsPrizes.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 2));
        _columnsPrizes.put("winners", new TableInfo.Column("winners", "INTEGER", true, 0));
        _columnsPrizes.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsPrizes.put("total_amount", new TableInfo.Column("total_amount", "REAL", true, 0));
        _columnsPrizes.put("rollover", new TableInfo.Column("rollover", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrizes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPrizes.add(new TableInfo.ForeignKey("results", "CASCADE", "CASCADE",Arrays.asList("result_id"),Arrays.asList("result_id")));
        final HashSet<TableInfo.Index> _indicesPrizes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrizes = new TableInfo("prizes", _columnsPrizes, _foreignKeysPrizes, _indicesPrizes);
        final TableInfo _existingPrizes = TableInfo.read(_db, "prizes");
        if (! _infoPrizes.equals(_existingPrizes)) {
          throw new IllegalStateException("Migration didn't properly handle prizes(uk.co.solrinex.multiapp.data.local.db.entities.PrizeEntity).\n"
                  + " Expected:\n" + _infoPrizes + "\n"
                  + " Found:\n" + _existingPrizes);
        }
        final HashMap<String, TableInfo.Column> _columnsResultInformation = new HashMap<String, TableInfo.Column>(4);
        _columnsResultInformation.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 0));
        _columnsResultInformation.put("information_id", new TableInfo.Column("information_id", "INTEGER", true, 0));
        _columnsResultInformation.put("value", new TableInfo.Column("value", "REAL", true, 0));
        // The autoincrement id is checked only as an INTEGER NOT NULL column at key position 1.
        // The AUTOINCREMENT keyword itself is not part of what TableInfo compares.
        _columnsResultInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResultInformation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResultInformation.add(new TableInfo.ForeignKey("results", "CASCADE", "CASCADE",Arrays.asList("result_id"),Arrays.asList("result_id")));
        final HashSet<TableInfo.Index> _indicesResultInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResultInformation = new TableInfo("result_information", _columnsResultInformation, _foreignKeysResultInformation, _indicesResultInformation);
        final TableInfo _existingResultInformation = TableInfo.read(_db, "result_information");
        if (! _infoResultInformation.equals(_existingResultInformation)) {
          throw new IllegalStateException("Migration didn't properly handle result_information(uk.co.solrinex.multiapp.data.local.db.entities.ResultInformationEntity).\n"
                  + " Expected:\n" + _infoResultInformation + "\n"
                  + " Found:\n" + _existingResultInformation);
        }
        final HashMap<String, TableInfo.Column> _columnsResultJackpots = new HashMap<String, TableInfo.Column>(5);
        _columnsResultJackpots.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 0));
        _columnsResultJackpots.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
        _columnsResultJackpots.put("prize_id", new TableInfo.Column("prize_id", "INTEGER", true, 0));
        _columnsResultJackpots.put("jackpot", new TableInfo.Column("jackpot", "REAL", true, 0));
        _columnsResultJackpots.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResultJackpots = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysResultJackpots.add(new TableInfo.ForeignKey("results", "CASCADE", "CASCADE",Arrays.asList("result_id"),Arrays.asList("result_id")));
        final HashSet<TableInfo.Index> _indicesResultJackpots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResultJackpots = new TableInfo("result_jackpots", _columnsResultJackpots, _foreignKeysResultJackpots, _indicesResultJackpots);
        final TableInfo _existingResultJackpots = TableInfo.read(_db, "result_jackpots");
        if (! _infoResultJackpots.equals(_existingResultJackpots)) {
          throw new IllegalStateException("Migration didn't properly handle result_jackpots(uk.co.solrinex.multiapp.data.local.db.entities.ResultJackpotEntity).\n"
                  + " Expected:\n" + _infoResultJackpots + "\n"
                  + " Found:\n" + _existingResultJackpots);
        }
        final HashMap<String, TableInfo.Column> _columnsNextJackpots = new HashMap<String, TableInfo.Column>(4);
        // A two-part key: lottery_id at position 1 and group_id at 2, matching PRIMARY
        // KEY(`lottery_id`, `group_id`).
        _columnsNextJackpots.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 1));
        _columnsNextJackpots.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 2));
        _columnsNextJackpots.put("value", new TableInfo.Column("value", "REAL", true, 0));
        _columnsNextJackpots.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextJackpots = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNextJackpots.add(new TableInfo.ForeignKey("lotteries", "NO ACTION", "NO ACTION",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNextJackpots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNextJackpots = new TableInfo("next_jackpots", _columnsNextJackpots, _foreignKeysNextJackpots, _indicesNextJackpots);
        final TableInfo _existingNextJackpots = TableInfo.read(_db, "next_jackpots");
        if (! _infoNextJackpots.equals(_existingNextJackpots)) {
          throw new IllegalStateException("Migration didn't properly handle next_jackpots(uk.co.solrinex.multiapp.data.local.db.entities.NextJackpotEntity).\n"
                  + " Expected:\n" + _infoNextJackpots + "\n"
                  + " Found:\n" + _existingNextJackpots);
        }
        final HashMap<String, TableInfo.Column> _columnsTickets = new HashMap<String, TableInfo.Column>(5);
        // lottery_id is both key position 1 and the child column of the lotteries foreign key
        // below, matching the one-ticket-per-lottery shape of the tickets table.
        _columnsTickets.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 1));
        _columnsTickets.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsTickets.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsTickets.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsTickets.put("disable", new TableInfo.Column("disable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTickets = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTickets.add(new TableInfo.ForeignKey("lotteries", "CASCADE", "NO ACTION",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTickets = new TableInfo("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
        final TableInfo _existingTickets = TableInfo.read(_db, "tickets");
        if (! _infoTickets.equals(_existingTickets)) {
          throw new IllegalStateException("Migration didn't properly handle tickets(uk.co.solrinex.multiapp.data.local.db.entities.TicketEntity).\n"
                  + " Expected:\n" + _infoTickets + "\n"
                  + " Found:\n" + _existingTickets);
        }
        final HashMap<String, TableInfo.Column> _columnsLotteries = new HashMap<String, TableInfo.Column>(7);
        _columnsLotteries.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // The column is registered under the plain name order; the backtick quoting is only needed
        // in SQL text.
        _columnsLotteries.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsLotteries.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        _columnsLotteries.put("draw_countdown", new TableInfo.Column("draw_countdown", "INTEGER", true, 0));
        _columnsLotteries.put("lottery_name", new TableInfo.Column("lottery_name", "TEXT", true, 0));
        _columnsLotteries.put("results_max_age_day", new TableInfo.Column("results_max_age_day", "INTEGER", true, 0));
        _columnsLotteries.put("can_be_selected", new TableInfo.Column("can_be_selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLotteries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLotteries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLotteries = new TableInfo("lotteries", _columnsLotteries, _foreignKeysLotteries, _indicesLotteries);
        final TableInfo _existingLotteries = TableInfo.read(_db, "lotteries");
        if (! _infoLotteries.equals(_existingLotteries)) {
          throw new IllegalStateException("Migration didn't properly handle lotteries(uk.co.solrinex.multiapp.data.local.db.entities.LotteryEntity).\n"
                  + " Expected:\n" + _infoLotteries + "\n"
                  + " Found:\n" + _existingLotteries);
        }
        final HashMap<String, TableInfo.Column> _columnsRevisions = new HashMap<String, TableInfo.Column>(5);
        _columnsRevisions.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 0));
        _columnsRevisions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRevisions.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0));
        _columnsRevisions.put("balls_in_order", new TableInfo.Column("balls_in_order", "INTEGER", true, 0));
        _columnsRevisions.put("multiple_draws_per_day", new TableInfo.Column("multiple_draws_per_day", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRevisions = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE for both delete and update, in that argument order, matching ON UPDATE CASCADE
        // ON DELETE CASCADE on revisions.
        _foreignKeysRevisions.add(new TableInfo.ForeignKey("lotteries", "CASCADE", "CASCADE",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRevisions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRevisions = new TableInfo("revisions", _columnsRevisions, _foreignKeysRevisions, _indicesRevisions);
        final TableInfo _existingRevisions = TableInfo.read(_db, "revisions");
        if (! _infoRevisions.equals(_existingRevisions)) {
          throw new IllegalStateException("Migration didn't properly handle revisions(uk.co.solrinex.multiapp.data.local.db.entities.RevisionEntity).\n"
                  + " Expected:\n" + _infoRevisions + "\n"
                  + " Found:\n" + _existingRevisions);
        }
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(5);
        _columnsGroups.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
        _columnsGroups.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGroups.put("groupOrder", new TableInfo.Column("groupOrder", "INTEGER", true, 0));
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroups.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          throw new IllegalStateException("Migration didn't properly handle groups(uk.co.solrinex.multiapp.data.local.db.entities.GroupEntity).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        final HashMap<String, TableInfo.Column> _columnsMachines = new HashMap<String, TableInfo.Column>(4);
        _columnsMachines.put("machine_id", new TableInfo.Column("machine_id", "INTEGER", true, 0));
        _columnsMachines.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsMachines.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMachines.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMachines = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMachines.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMachines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMachines = new TableInfo("machines", _columnsMachines, _foreignKeysMachines, _indicesMachines);
        final TableInfo _existingMachines = TableInfo.read(_db, "machines");
        if (! _infoMachines.equals(_existingMachines)) {
          throw new IllegalStateException("Migration didn't properly handle machines(uk.co.solrinex.multiapp.data.local.db.entities.MachineEntity).\n"
                  + " Expected:\n" + _infoMachines + "\n"
                  + " Found:\n" + _existingMachines);
        }
        final HashMap<String, TableInfo.Column> _columnsBalls = new HashMap<String, TableInfo.Column>(6);
        _columnsBalls.put("ball_id", new TableInfo.Column("ball_id", "INTEGER", true, 0));
        _columnsBalls.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsBalls.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBalls.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsBalls.put("max_value", new TableInfo.Column("max_value", "INTEGER", true, 0));
        _columnsBalls.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalls = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBalls.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBalls = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalls = new TableInfo("balls", _columnsBalls, _foreignKeysBalls, _indicesBalls);
        final TableInfo _existingBalls = TableInfo.read(_db, "balls");
        if (! _infoBalls.equals(_existingBalls)) {
          throw new IllegalStateException("Migration didn't properly handle balls(uk.co.solrinex.multiapp.data.local.db.entities.BallEntity).\n"
                  + " Expected:\n" + _infoBalls + "\n"
                  + " Found:\n" + _existingBalls);
        }
        final HashMap<String, TableInfo.Column> _columnsBallSets = new HashMap<String, TableInfo.Column>(4);
        _columnsBallSets.put("ball_set_id", new TableInfo.Column("ball_set_id", "INTEGER", true, 0));
        _columnsBallSets.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsBallSets.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBallSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBallSets = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBallSets.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBallSets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBallSets = new TableInfo("ball_sets", _columnsBallSets, _foreignKeysBallSets, _indicesBallSets);
        final TableInfo _existingBallSets = TableInfo.read(_db, "ball_sets");
        if (! _infoBallSets.equals(_existingBallSets)) {
          throw new IllegalStateException("Migration didn't properly handle ball_sets(uk.co.solrinex.multiapp.data.local.db.entities.BallSetEntity).\n"
                  + " Expected:\n" + _infoBallSets + "\n"
                  + " Found:\n" + _existingBallSets);
        }
        final HashMap<String, TableInfo.Column> _columnsInformationTypes = new HashMap<String, TableInfo.Column>(7);
        _columnsInformationTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInformationTypes.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsInformationTypes.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsInformationTypes.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsInformationTypes.put("number_type", new TableInfo.Column("number_type", "INTEGER", true, 0));
        // group_id and currency are the only optional columns in information_types, hence false
        // for NOT NULL.
        _columnsInformationTypes.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0));
        _columnsInformationTypes.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationTypes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInformationTypes.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInformationTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformationTypes = new TableInfo("information_types", _columnsInformationTypes, _foreignKeysInformationTypes, _indicesInformationTypes);
        final TableInfo _existingInformationTypes = TableInfo.read(_db, "information_types");
        if (! _infoInformationTypes.equals(_existingInformationTypes)) {
          throw new IllegalStateException("Migration didn't properly handle information_types(uk.co.solrinex.multiapp.data.local.db.entities.InformationTypeEntity).\n"
                  + " Expected:\n" + _infoInformationTypes + "\n"
                  + " Found:\n" + _existingInformationTypes);
        }
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(4);
        _columnsLocations.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0));
        _columnsLocations.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 0));
        _columnsLocations.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocations.add(new TableInfo.ForeignKey("revisions", "CASCADE", "CASCADE",Arrays.asList("revision_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(_db, "locations");
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle locations(uk.co.solrinex.multiapp.data.local.db.entities.LocationEntity).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
        final HashMap<String, TableInfo.Column> _columnsPrizeTypes = new HashMap<String, TableInfo.Column>(6);
        // prize_types has a three-part key in the order prize_id, group_id, revision_id, and the
        // empty set below confirms it has no foreign key to revisions.
        _columnsPrizeTypes.put("prize_id", new TableInfo.Column("prize_id", "INTEGER", true, 1));
        _columnsPrizeTypes.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 2));
        _columnsPrizeTypes.put("revision_id", new TableInfo.Column("revision_id", "INTEGER", true, 3));
        _columnsPrizeTypes.put("prize_name", new TableInfo.Column("prize_name", "TEXT", true, 0));
        _columnsPrizeTypes.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsPrizeTypes.put("prize_order", new TableInfo.Column("prize_order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrizeTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrizeTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrizeTypes = new TableInfo("prize_types", _columnsPrizeTypes, _foreignKeysPrizeTypes, _indicesPrizeTypes);
        final TableInfo _existingPrizeTypes = TableInfo.read(_db, "prize_types");
        if (! _infoPrizeTypes.equals(_existingPrizeTypes)) {
          throw new IllegalStateException("Migration didn't properly handle prize_types(uk.co.solrinex.multiapp.data.local.db.entities.PrizeTypeEntity).\n"
                  + " Expected:\n" + _infoPrizeTypes + "\n"
                  + " Found:\n" + _existingPrizeTypes);
        }
        final HashMap<String, TableInfo.Column> _columnsUserTickets = new HashMap<String, TableInfo.Column>(8);
        _columnsUserTickets.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 0));
        _columnsUserTickets.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserTickets.put("ogName", new TableInfo.Column("ogName", "TEXT", false, 0));
        _columnsUserTickets.put("saved_to_checker", new TableInfo.Column("saved_to_checker", "INTEGER", true, 0));
        _columnsUserTickets.put("generated", new TableInfo.Column("generated", "INTEGER", true, 0));
        _columnsUserTickets.put("days", new TableInfo.Column("days", "TEXT", true, 0));
        _columnsUserTickets.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsUserTickets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTickets = new HashSet<TableInfo.ForeignKey>(1);
        // Delete CASCADE and update NO ACTION toward lotteries, the same pair used by tickets but
        // not by reminders, which cascades both ways.
        _foreignKeysUserTickets.add(new TableInfo.ForeignKey("lotteries", "CASCADE", "NO ACTION",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTickets = new TableInfo("user_tickets", _columnsUserTickets, _foreignKeysUserTickets, _indicesUserTickets);
        final TableInfo _existingUserTickets = TableInfo.read(_db, "user_tickets");
        if (! _infoUserTickets.equals(_existingUserTickets)) {
          throw new IllegalStateException("Migration didn't properly handle user_tickets(uk.co.solrinex.multiapp.data.local.db.entities.UserTicketEntity).\n"
                  + " Expected:\n" + _infoUserTickets + "\n"
                  + " Found:\n" + _existingUserTickets);
        }
        final HashMap<String, TableInfo.Column> _columnsUserTicketBalls = new HashMap<String, TableInfo.Column>(4);
        _columnsUserTicketBalls.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 0));
        _columnsUserTicketBalls.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        _columnsUserTicketBalls.put("ballId", new TableInfo.Column("ballId", "INTEGER", true, 0));
        _columnsUserTicketBalls.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTicketBalls = new HashSet<TableInfo.ForeignKey>(1);
        // Child column ticket_id against parent column id on user_tickets; the parent column is
        // id, not ticket_id.
        _foreignKeysUserTicketBalls.add(new TableInfo.ForeignKey("user_tickets", "CASCADE", "NO ACTION",Arrays.asList("ticket_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserTicketBalls = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTicketBalls = new TableInfo("user_ticket_balls", _columnsUserTicketBalls, _foreignKeysUserTicketBalls, _indicesUserTicketBalls);
        final TableInfo _existingUserTicketBalls = TableInfo.read(_db, "user_ticket_balls");
        if (! _infoUserTicketBalls.equals(_existingUserTicketBalls)) {
          throw new IllegalStateException("Migration didn't properly handle user_ticket_balls(uk.co.solrinex.multiapp.data.local.db.entities.UserTicketBallEntity).\n"
                  + " Expected:\n" + _infoUserTicketBalls + "\n"
                  + " Found:\n" + _existingUserTicketBalls);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(3);
        // type is key position 2 and lottery_id is 1, matching PRIMARY KEY(`lottery_id`, `type`)
        // even though type is declared first in the table.
        _columnsNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 2));
        _columnsNotifications.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 1));
        _columnsNotifications.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(uk.co.solrinex.multiapp.data.local.db.entities.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        final HashMap<String, TableInfo.Column> _columnsReminders = new HashMap<String, TableInfo.Column>(5);
        _columnsReminders.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsReminders.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0));
        _columnsReminders.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0));
        _columnsReminders.put("lottery_id", new TableInfo.Column("lottery_id", "INTEGER", true, 0));
        _columnsReminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminders = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades both ways toward lotteries; this must stay in step with the reminders statement
        // in createAllTables.
        _foreignKeysReminders.add(new TableInfo.ForeignKey("lotteries", "CASCADE", "CASCADE",Arrays.asList("lottery_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReminders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminders = new TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final TableInfo _existingReminders = TableInfo.read(_db, "reminders");
        if (! _infoReminders.equals(_existingReminders)) {
          throw new IllegalStateException("Migration didn't properly handle reminders(uk.co.solrinex.multiapp.data.local.db.entities.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        final HashMap<String, TableInfo.Column> _columnsGeneral = new HashMap<String, TableInfo.Column>(2);
        _columnsGeneral.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0));
        _columnsGeneral.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneral = new HashSet<TableInfo.ForeignKey>(1);
        // The child column is disabled and the parent column is hellos.id, with delete CASCADE and
        // update NO ACTION.
        _foreignKeysGeneral.add(new TableInfo.ForeignKey("hellos", "CASCADE", "NO ACTION",Arrays.asList("disabled"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGeneral = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneral = new TableInfo("general", _columnsGeneral, _foreignKeysGeneral, _indicesGeneral);
        final TableInfo _existingGeneral = TableInfo.read(_db, "general");
        if (! _infoGeneral.equals(_existingGeneral)) {
          throw new IllegalStateException("Migration didn't properly handle general(uk.co.solrinex.multiapp.data.local.db.entities.GeneralEntity).\n"
                  + " Expected:\n" + _infoGeneral + "\n"
                  + " Found:\n" + _existingGeneral);
        }
      }

      // Nothing is rebuilt after migrations. Without FTS tables there are no sync triggers to
      // restore, so the trigger removal in onPreMigrate has no counterpart here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "992d83d04b5dc5d2a4c5e9d7976ba8dd", "23c7a45eb5d34207c6b653d487c69489");
    // Takes the context and file name from the Room configuration and installs the RoomOpenHelper
    // as the callback. Every create, upgrade and open of the file therefore goes through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from whichever factory the configuration carries. Changing the
    // factory on the builder changes how the file is opened without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables the invalidation tracker watches: the 27 created above, with no FTS shadow
  // tables and no views, hence the two empty maps. Observers are only told about tables named
  // here, so a table added to createAllTables must also be added to this list.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hellos","ads","games","messages","resynchronizes","updates","results","result_balls","prizes","result_information","result_jackpots","next_jackpots","tickets","lotteries","revisions","groups","machines","balls","ball_sets","information_types","locations","prize_types","user_tickets","user_ticket_balls","notifications","reminders","general");
  }

  // Deletes every row from every app table while keeping the tables themselves and
  // room_master_table. assertNotMainThread throws when called on the main thread unless the
  // builder allowed main-thread queries. Parents such as hellos and lotteries are deleted before
  // their children, so foreign key checks are deferred or switched off around the deletes.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used from API 21 (LOLLIPOP) onward. On older versions the method
    // instead switches foreign keys off entirely for the duration of the wipe.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred foreign keys are checked at commit instead of after each statement. By then
        // every table is empty, so deleting lotteries before results, or hellos before games,
        // cannot fail. SQLite clears this setting by itself when the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes run in the same table order used throughout this class, not in dependency order;
      // the deferral or disabling above is what makes that order acceptable.
      _db.execSQL("DELETE FROM `hellos`");
      _db.execSQL("DELETE FROM `ads`");
      _db.execSQL("DELETE FROM `games`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `resynchronizes`");
      _db.execSQL("DELETE FROM `updates`");
      _db.execSQL("DELETE FROM `results`");
      _db.execSQL("DELETE FROM `result_balls`");
      _db.execSQL("DELETE FROM `prizes`");
      _db.execSQL("DELETE FROM `result_information`");
      _db.execSQL("DELETE FROM `result_jackpots`");
      _db.execSQL("DELETE FROM `next_jackpots`");
      _db.execSQL("DELETE FROM `tickets`");
      _db.execSQL("DELETE FROM `lotteries`");
      _db.execSQL("DELETE FROM `revisions`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `machines`");
      _db.execSQL("DELETE FROM `balls`");
      _db.execSQL("DELETE FROM `ball_sets`");
      _db.execSQL("DELETE FROM `information_types`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `prize_types`");
      _db.execSQL("DELETE FROM `user_tickets`");
      _db.execSQL("DELETE FROM `user_ticket_balls`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `reminders`");
      _db.execSQL("DELETE FROM `general`");
      // If any delete throws, this line is skipped, and endTransaction in the finally block rolls
      // back the whole wipe, leaving every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back. Either way, the
      // older path restores foreign keys right after.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, and beginTransaction nests inside any transaction
      // the caller already held. So the file is rebuilt to reclaim space only when no outer
      // transaction remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one AdDao for this database using double-checked locking. The unlocked read serves
  // every call after the first. Only a call that finds null takes the lock on this database
  // object, checks again, and builds AdDao_Impl with this database. The second check stops two
  // threads that both saw null from building two instances.
  @Override
  public AdDao adDao() {
    if (_adDao != null) {
      return _adDao;
    } else {
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new AdDao_Impl(this);
        }
        return _adDao;
      }
    }
  }

  // The lock is this database object, shared by every DAO getter. First calls to different getters
  // on different threads wait for each other; calls after the first never lock.
  @Override
  public HelloDao helloDao() {
    if (_helloDao != null) {
      return _helloDao;
    } else {
      synchronized(this) {
        if(_helloDao == null) {
          _helloDao = new HelloDao_Impl(this);
        }
        return _helloDao;
      }
    }
  }

  // Returning the field from inside the synchronized block hands back the instance set by
  // whichever thread took the lock first, not one built by the caller.
  @Override
  public GameDao gameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }

  // A DAO built here lasts as long as this database object. Nothing in this class resets the
  // field, so later calls always get the same instance.
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Construction happens under the lock and before the assignment. If the constructor throws, the
  // field stays null and the next call tries again.
  @Override
  public UpdateDao updateDao() {
    if (_updateDao != null) {
      return _updateDao;
    } else {
      synchronized(this) {
        if(_updateDao == null) {
          _updateDao = new UpdateDao_Impl(this);
        }
        return _updateDao;
      }
    }
  }

  @Override
  public ResynchronizeDao resynchronizeDao() {
    if (_resynchronizeDao != null) {
      return _resynchronizeDao;
    } else {
      synchronized(this) {
        if(_resynchronizeDao == null) {
          _resynchronizeDao = new ResynchronizeDao_Impl(this);
        }
        return _resynchronizeDao;
      }
    }
  }

  @Override
  public LotteryDao lotteryDao() {
    if (_lotteryDao != null) {
      return _lotteryDao;
    } else {
      synchronized(this) {
        if(_lotteryDao == null) {
          _lotteryDao = new LotteryDao_Impl(this);
        }
        return _lotteryDao;
      }
    }
  }

  @Override
  public ResultDao resultDao() {
    if (_resultDao != null) {
      return _resultDao;
    } else {
      synchronized(this) {
        if(_resultDao == null) {
          _resultDao = new ResultDao_Impl(this);
        }
        return _resultDao;
      }
    }
  }

  @Override
  public ResultBallDao resultBallDao() {
    if (_resultBallDao != null) {
      return _resultBallDao;
    } else {
      synchronized(this) {
        if(_resultBallDao == null) {
          _resultBallDao = new ResultBallDao_Impl(this);
        }
        return _resultBallDao;
      }
    }
  }

  @Override
  public PrizeDao prizeDao() {
    if (_prizeDao != null) {
      return _prizeDao;
    } else {
      synchronized(this) {
        if(_prizeDao == null) {
          _prizeDao = new PrizeDao_Impl(this);
        }
        return _prizeDao;
      }
    }
  }

  @Override
  public ResultInformationDao resultInformationDao() {
    if (_resultInformationDao != null) {
      return _resultInformationDao;
    } else {
      synchronized(this) {
        if(_resultInformationDao == null) {
          _resultInformationDao = new ResultInformationDao_Impl(this);
        }
        return _resultInformationDao;
      }
    }
  }

  @Override
  public ResultJackpotDao resultJackpotDao() {
    if (_resultJackpotDao != null) {
      return _resultJackpotDao;
    } else {
      synchronized(this) {
        if(_resultJackpotDao == null) {
          _resultJackpotDao = new ResultJackpotDao_Impl(this);
        }
        return _resultJackpotDao;
      }
    }
  }

  @Override
  public NextJackpotDao nextJackpotDao() {
    if (_nextJackpotDao != null) {
      return _nextJackpotDao;
    } else {
      synchronized(this) {
        if(_nextJackpotDao == null) {
          _nextJackpotDao = new NextJackpotDao_Impl(this);
        }
        return _nextJackpotDao;
      }
    }
  }

  @Override
  public TicketDao ticketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        if(_ticketDao == null) {
          _ticketDao = new TicketDao_Impl(this);
        }
        return _ticketDao;
      }
    }
  }

  // The field only ever goes from null to one non-null value. So the two volatile reads on the
  // fast path, the check and the return, always see the same instance once it is set.
  @Override
  public RevisionDao revisionDao() {
    if (_revisionDao != null) {
      return _revisionDao;
    } else {
      synchronized(this) {
        if(_revisionDao == null) {
          _revisionDao = new RevisionDao_Impl(this);
        }
        return _revisionDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public MachineDao machineDao() {
    if (_machineDao != null) {
      return _machineDao;
    } else {
      synchronized(this) {
        if(_machineDao == null) {
          _machineDao = new MachineDao_Impl(this);
        }
        return _machineDao;
      }
    }
  }

  @Override
  public BallDao ballDao() {
    if (_ballDao != null) {
      return _ballDao;
    } else {
      synchronized(this) {
        if(_ballDao == null) {
          _ballDao = new BallDao_Impl(this);
        }
        return _ballDao;
      }
    }
  }

  @Override
  public BallSetDao ballSetDao() {
    if (_ballSetDao != null) {
      return _ballSetDao;
    } else {
      synchronized(this) {
        if(_ballSetDao == null) {
          _ballSetDao = new BallSetDao_Impl(this);
        }
        return _ballSetDao;
      }
    }
  }

  @Override
  public InformationTypeDao informationTypeDao() {
    if (_informationTypeDao != null) {
      return _informationTypeDao;
    } else {
      synchronized(this) {
        if(_informationTypeDao == null) {
          _informationTypeDao = new InformationTypeDao_Impl(this);
        }
        return _informationTypeDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public PrizeTypeDao prizeTypeDao() {
    if (_prizeTypeDao != null) {
      return _prizeTypeDao;
    } else {
      synchronized(this) {
        if(_prizeTypeDao == null) {
          _prizeTypeDao = new PrizeTypeDao_Impl(this);
        }
        return _prizeTypeDao;
      }
    }
  }

  @Override
  public UserTicketDao userTicketDao() {
    if (_userTicketDao != null) {
      return _userTicketDao;
    } else {
      synchronized(this) {
        if(_userTicketDao == null) {
          _userTicketDao = new UserTicketDao_Impl(this);
        }
        return _userTicketDao;
      }
    }
  }

  @Override
  public UserTicketBallDao userTicketBallDao() {
    if (_userTicketBallDao != null) {
      return _userTicketBallDao;
    } else {
      synchronized(this) {
        if(_userTicketBallDao == null) {
          _userTicketBallDao = new UserTicketBallDao_Impl(this);
        }
        return _userTicketBallDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  // Last of the 27 getters, one for each DAO field. Adding a DAO to AppDatabase means adding a
  // volatile field and a getter of this same form.
  @Override
  public GeneralDao generalDao() {
    if (_generalDao != null) {
      return _generalDao;
    } else {
      synchronized(this) {
        if(_generalDao == null) {
          _generalDao = new GeneralDao_Impl(this);
        }
        return _generalDao;
      }
    }
  }
}
