/*
 * Checks that greenDAO entities survive a write and a reload through the user database that
 * DBManager opens, and through a plain in-memory Android database. It also opens the base database
 * and runs the relation and query patterns the screens rely on. Before each test, session data for
 * employee 42 is stored and DBManager.init is called. After each test, the databases are closed
 * and Koin is stopped, so every test starts from fresh static state. The generic pass,
 * checkAllDaos, fills every DAO of a session by reflection and records each mismatch as text
 * rather than stopping at the first one. The fixture tests insert rows through DBManager, call
 * DBManager.refresh, and then assert on the loaded rows.
 */
package com.cytetro.care2.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.ClientGroupVisitNotes;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.domain.partner.NegativeId;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.DaoMaster;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.QuestionViewFactory;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * The user database as the app opens it (DBManager.init with the session's key, through the
 * SQLCipher stand-in) and the base database: every registered entity survives a write and a
 * reload column for column, each Property names the column that holds its field, and the
 * relations and queries the screens build find the right rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    /**
     * Employee stored in the session. The agenda test expects item 4, which belongs to EMPLOYEE_ID
     * + 1, to be left out of loadScheduleItemList even though no employee condition is passed to
     * it.
     */
    private static final long EMPLOYEE_ID = 42L;
    /** Rows per entity: boolean property i is set in row r when bit r of (i + 1) is set. */
    private static final int ROWS = 6;

    /**
     * Robolectric's application context, handed to SessionManager and DBManager.init.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * DaoSession of the user database, taken from DBManager.getUserDb again for every test, so it
     * always points at the database that openUserDatabase just opened.
     */
    private DaoSession session;

    @Before
    public void openUserDatabase() {
        // The session is stored before DBManager.init because init opens the user database with
        // what the session hands over; the token is set to expire an hour from now.
        SessionManager.getInstance().setSessionData(context, "caregiver", "demo", "Password1!",
                EMPLOYEE_ID, "token", DateTime.now().plusHours(1), false);
        // Robolectric has no AndroidKeyStore, so the key SessionManager hands over is null here;
        // the SQLCipher stand-in takes it either way.
        assertTrue(DBManager.init(context));
        session = DBManager.getUserDb();
    }

    @After
    public void closeDatabases() {
        // Closing here and stopping Koin only when GlobalContext has one lets the next test's init
        // open the databases again; stopKoin is not called when Koin was never started.
        DBManager.close();
        if (org.koin.core.context.GlobalContext.INSTANCE.getOrNull() != null) {
            org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        }
    }

    @Test
    public void everyEntityRoundTripsThroughTheEncryptedAndThePlainDatabase() throws Exception {
        // Collects mismatches from both databases, so a single failure message lists all of them.
        List<String> faults = new ArrayList<>();
        checkAllDaos(session, faults);

        // A plain Android database makes greenDAO bind through the SQLiteStatement overloads.
        SQLiteDatabase plain = SQLiteDatabase.create(null);
        // The false argument creates the tables without IF NOT EXISTS, which works because the
        // in-memory database is new and empty.
        DaoMaster.createAllTables(new org.greenrobot.greendao.database.StandardDatabase(plain), false);
        // Runs the same checks on a session over the plain database, appending to the same list.
        checkAllDaos(new DaoMaster(plain).newSession(), faults);
        plain.close();

        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void baseDatabaseOpensWithItsReferenceTables() {
        // Base database session, which DBManager.init is expected to have opened as well.
        com.cytetro.care2.domain.base.dao.DaoSession base = DBManager.getBaseDb();
        assertTrue(DBManager.isBaseDbOpen());
        for (AbstractDao<?, ?> dao : base.getAllDaos()) {
            // Reading each table runs the DAO's select against the delivered schema.
            dao.queryBuilder().limit(1).list();
        }
        // The base session is expected to register exactly five DAOs.
        assertEquals(5, base.getAllDaos().size());
    }

    @Test
    public void clientRelationsAndTheQueriesScreensBuildFindTheClientsRows() {
        // Client 8 exists so that rows belonging to it can show that the relations and queries
        // keep to client 7.
        Client client = new Client();
        client.setClientId(7L);
        DBManager.insert(client);
        Client other = new Client();
        other.setClientId(8L);
        DBManager.insert(other);

        AllergyReaction reaction = new AllergyReaction();
        reaction.setId(3L);
        DBManager.insert(reaction);
        // Allergies 1 and 2 belong to client 7 and allergy 3 to client 8. All three share reaction
        // 3, so the reaction's list holds 3 entries while client 7's list holds 2.
        for (long id = 1; id <= 3; id++) {
            Allergy allergy = new Allergy();
            allergy.setClientAllergyId(id);
            allergy.setClientId(id == 3 ? 8L : 7L);
            allergy.setReactionId(3L);
            DBManager.insert(allergy);
        }
        // Among client 7's contacts, only 11 is an undeleted visit address: 12 is deleted, 13 is
        // not a visit address, and 14 belongs to client 8. The screens' query must therefore
        // return just 11.
        Contact visitAddress = contact(11L, 7L, true, false, "B");
        contact(12L, 7L, true, true, "A");
        contact(13L, 7L, false, false, "C");
        contact(14L, 8L, true, false, "D");
        // Dependents 21 and 22 link client 7 to client 8, with 22 deleted, and 23 runs the other
        // way. The filtered query finds only 21, while _queryClient_FamilyMembers(7) returns 21
        // and 22 whatever their IsDeleted value.
        ClientDependent dependent = dependent(21L, 7L, 8L, false);
        dependent(22L, 7L, 8L, true);
        dependent(23L, 8L, 7L, false);
        DBManager.refresh();

        Client loaded = DBManager.load(Client.class, 7L);
        // Client 7's allergy relation is expected to list ids 1 and 2 in that order.
        assertEquals(Arrays.asList(1L, 2L), ids(loaded.getAllergies()));
        // The to-one relation from allergy 1 leads back to client 7.
        assertEquals(7L, (long) DBManager.load(Allergy.class, 1L).getClient().getClientId());
        assertEquals(3, DBManager.load(AllergyReaction.class, 3L).getAllergyList().size());

        // EvvOptionSelectionActivity / AdjustEvvRecordsActivity: the client's visit addresses.
        List<Contact> contacts = DBManager.getQueryBuilder(Contact.class)
                .where(ContactDao.Properties.ClientId.eq(7L), ContactDao.Properties.IsMobileVisitDestAddress.eq(true),
                        ContactDao.Properties.IsDeleted.eq(false))
                .orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name).list();
        assertEquals(1, contacts.size());
        assertEquals(visitAddress.getClientContactId(), contacts.get(0).getClientContactId());

        List<ClientDependent> dependents = DBManager.getQueryBuilder(ClientDependent.class)
                .where(ClientDependentDao.Properties.ClientId.eq(7L), ClientDependentDao.Properties.IsDeleted.eq(false))
                .orderAsc(ClientDependentDao.Properties.Name).list();
        assertEquals(1, dependents.size());
        assertEquals(dependent.getDependentId(), dependents.get(0).getDependentId());
        assertEquals(7L, (long) dependents.get(0).getClient().getClientId());
        assertEquals(8L, (long) dependents.get(0).getDependentClient().getClientId());
        assertEquals(Arrays.asList(21L, 22L), ids(DBManager.getUserDb().getClientDependentDao()._queryClient_FamilyMembers(7L)));
    }

    @Test
    public void agendaKeepsTheEmployeesUndeletedItemsOfTheDayAndSyncKeepsLocalEdits() {
        // Items 1 (09:00) and 2 (23:00) fall inside [day, day + 1). Item 3 is deleted, item 4
        // belongs to another employee, and item 5 starts exactly at the next midnight, which the
        // lt upper bound excludes.
        DateTime day = new DateTime(2024, 3, 5, 0, 0);
        scheduleItem(1L, day.plusHours(9), EMPLOYEE_ID, false, "server");
        scheduleItem(2L, day.plusHours(23), EMPLOYEE_ID, false, "server");
        scheduleItem(3L, day.plusHours(10), EMPLOYEE_ID, true, "server");
        scheduleItem(4L, day.plusHours(11), EMPLOYEE_ID + 1, false, "server");
        scheduleItem(5L, day.plusDays(1), EMPLOYEE_ID, false, "server");
        DBManager.refresh();

        // The bounds are epoch milliseconds, the same form checkDao uses when it queries DateTime
        // columns.
        long from = day.getMillis();
        long to = day.plusDays(1).getMillis();
        List<ScheduleItem> agenda = DBManager.loadScheduleItemList(
                ScheduleItemDao.Properties.DateAndTimePlannedUtc.ge(from),
                ScheduleItemDao.Properties.DateAndTimePlannedUtc.lt(to),
                ScheduleItemDao.Properties.IsDeleted.eq(false));
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L)), new TreeSet<>(ids(agenda)));
        // Applies the employee condition explicitly on DateAndTimePlanned, which the fixture fills
        // with the same instant as the UTC column, so it also counts items 1 and 2.
        assertEquals(2, DBManager.count(ScheduleItem.class, ScheduleItemDao.Properties.DateAndTimePlanned.ge(from),
                ScheduleItemDao.Properties.DateAndTimePlanned.lt(to), ScheduleItemDao.Properties.IsDeleted.eq(false),
                ScheduleItemDao.Properties.EmployeeId.eq(EMPLOYEE_ID)));

        // GetScheduleItemListCall: a response row whose key is stored already is skipped.
        ScheduleItem edited = new ScheduleItem();
        // Key 1 is already stored with status "server", so insertOrIgnore is expected to keep that
        // status while inserting the new key 6 with its response status.
        edited.setPlannerId(1L);
        edited.setVisitStatus("from response");
        ScheduleItem fresh = new ScheduleItem();
        fresh.setPlannerId(6L);
        fresh.setVisitStatus("from response");
        DBManager.insertOrIgnore(ScheduleItem.class, Arrays.asList(edited, fresh));
        DBManager.refresh();
        assertEquals("server", DBManager.load(ScheduleItem.class, 1L).getVisitStatus());
        assertEquals("from response", DBManager.load(ScheduleItem.class, 6L).getVisitStatus());
    }

    @Test
    public void negativeIdsCountDownAcrossSessionsAndHipaaLogsQueueUntilSent() {
        // Ids count down from -1. After DBManager.refresh the next id is -3, so the counter is
        // read back from storage, and the NegativeId row with key 1 holds the last id issued.
        assertEquals(-1L, NegativeIdGenerator.getNew());
        assertEquals(-2L, NegativeIdGenerator.getNew());
        DBManager.refresh();
        assertEquals(-3L, NegativeIdGenerator.getNew());
        assertEquals(-3L, DBManager.load(NegativeId.class, 1L).getNegativeId());

        // One log carries a client and one is left empty. Both are stored, and deleteAll then
        // leaves a count of 0.
        HipaaLog first = new HipaaLog();
        first.setClientId(7L);
        DBManager.insert(first);
        DBManager.insert(new HipaaLog());
        DBManager.refresh();
        assertEquals(2, DBManager.loadAll(HipaaLog.class).size());
        DBManager.deleteAll(HipaaLog.class);
        assertEquals(0, DBManager.count(HipaaLog.class));
    }

    @Test
    public void cleaningAnIncompleteVisitRemovesItsRowsAndTheNotesOfGroupVisitsLeftWithout() {
        List<IncompleteVisit> visits = new ArrayList<>();
        // For visit ids 1 and 2, this builds a visit with plan id 10 * id, an answer tracker, a
        // saved answer, a schedule item in group 5 with planner id 10 * id, and notes for that
        // schedule item.
        for (long id = 1; id <= 2; id++) {
            IncompleteVisit visit = new IncompleteVisit();
            visit.setVisitTempId(id);
            visit.setPlanId(10 * id);
            DBManager.insert(visit);
            visits.add(visit);

            AnswerTracker tracker = new AnswerTracker();
            tracker.setIncompleteVisitId(id);
            DBManager.insert(tracker);
            FormSavedAnswer answer = new FormSavedAnswer();
            answer.setIncompleteVisitId(id);
            DBManager.insert(answer);

            ScheduleItem groupVisit = new ScheduleItem();
            groupVisit.setPlannerId(10 * id);
            groupVisit.setPlannerGroupId(5L);
            DBManager.insert(groupVisit);
            ClientGroupVisitNotes notes = new ClientGroupVisitNotes();
            notes.setScheduleItemId(10 * id);
            DBManager.insert(notes);
        }

        // Only visit 1 is cleaned. Visit 2's tracker and answer must remain, and so must the notes
        // for schedule item 20, while the notes for item 10 must be gone.
        DBManager.cleanIncompleteVisitList(visits.subList(0, 1));
        DBManager.refresh();

        assertEquals(Arrays.asList(2L), ids(DBManager.loadAll(IncompleteVisit.class)));
        assertEquals(2L, (long) DBManager.loadAll(AnswerTracker.class).get(0).getIncompleteVisitId());
        assertEquals(1, DBManager.count(AnswerTracker.class));
        assertEquals(2L, (long) DBManager.loadAll(FormSavedAnswer.class).get(0).getIncompleteVisitId());
        assertEquals(1, DBManager.count(FormSavedAnswer.class));
        List<ClientGroupVisitNotes> notes = DBManager.loadAll(ClientGroupVisitNotes.class);
        assertEquals(1, notes.size());
        assertEquals(20L, (long) notes.get(0).getScheduleItemId());
    }

    @Test
    public void aFormulaCountsADropDownAnswerThatNamesNoStoredChoiceAsZero() {
        // Category 1: a drop-down, a number, and a calculated field adding them up.
        String[] formats = {"DD", "NUM", "CAL"};
        // Ends up holding question 3, the calculated one, after the loop.
        FormQuestion sum = null;
        for (int ord = 1; ord <= 3; ord++) {
            FormQuestion question = new FormQuestion((long) ord);
            question.setQuestionFormat(formats[ord - 1]);
            question.setOrd(ord);
            question.setCategoryId(1L);
            // Only question 3 carries a formula; it references questions 1 and 2 by their order
            // numbers.
            question.setCalc(ord == 3 ? "Q1+Q2" : null);
            DBManager.insert(question);
            sum = question;
        }
        // The drop-down holds a lookup dictionary's id, which no FormAnswer row has.
        String[] answers = {"7", "3"};
        // Question 1 is answered 7 and question 2 is answered 3, both with the same first two
        // constructor values, 5L and 1L.
        for (long questionId = 1; questionId <= 2; questionId++) {
            FormSavedAnswer answer = new FormSavedAnswer(5L, 1L, questionId);
            answer.setSavedAnswer(answers[(int) questionId - 1]);
            DBManager.insert(answer);
        }
        DBManager.refresh();

        // The drop-down counts as 0, so Q1+Q2 evaluates to 0 + 3 = "3".
        assertEquals("3", QuestionViewFactory.newFactory(5L).evalFormulaOf(sum, false));
    }

    // ----- generic round trip -----

    private void checkAllDaos(DaoSession session, List<String> faults) throws Exception {
        // Both the encrypted and the plain session are expected to register 133 DAOs.
        assertEquals(133, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            try {
                // Any Throwable from one DAO is recorded under the DAO's class name, and the loop
                // moves on to the next DAO.
                checkDao(session, dao, faults);
            } catch (Throwable t) {
                faults.add(dao.getClass().getSimpleName() + ": " + t);
            }
        }
    }

    /**
     * Inserts rows, then compares load and refresh results with the values the entities held when
     * inserted, then queries each plain or DateTime property column. It finishes with deleteAll
     * and clear, so the table is empty again for the later tests in the same database.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void checkDao(DaoSession session, AbstractDao dao, List<String> faults) throws Exception {
        String daoName = dao.getClass().getSimpleName();
        // AbstractDao is declared as AbstractDao<T, K>, so the first type argument of the DAO's
        // superclass is the entity class.
        Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Property[] properties = dao.getProperties();
        Property pk = dao.getPkProperty();

        // Rows with a distinct value in every column, then one left as the no-argument
        // constructor makes it (nulls and defaults).
        List<Object[]> expected = new ArrayList<>();
        // Runs rows 0 to ROWS inclusive: ROWS fully filled rows plus a last row that keeps the
        // constructor's defaults.
        for (int row = 0; row <= ROWS; row++) {
            Object entity = type.getDeclaredConstructor().newInstance();
            Object[] values = new Object[properties.length];
            for (Property p : properties) {
                Method setter = setter(type, p);
                // NOT NULL columns kept through a converter (option enums) always need a value.
                if (row < ROWS || p.primaryKey || setter.getParameterTypes()[0].isEnum()) {
                    Object value = valueFor(setter.getParameterTypes()[0], p, row);
                    setter.invoke(entity, value);
                }
                // The expected value is read back through the getter, so it reflects whatever the
                // setter stored, including conversions or defaults.
                values[p.ordinal] = getter(type, p).invoke(entity);
            }
            dao.insert(entity);
            expected.add(values);
        }
        // Clears the identity scope so that load reads the database rather than the inserted
        // instances.
        session.clear();

        for (Object[] values : expected) {
            Object key = values[pk.ordinal];
            compare(daoName + " load", properties, type, values, dao.load(key), faults);
            // Clearing again makes refresh fill a new blank instance from the row instead of
            // reusing the one just loaded.
            session.clear();
            Object blank = type.getDeclaredConstructor().newInstance();
            setter(type, pk).invoke(blank, key);
            dao.refresh(blank);
            compare(daoName + " refresh", properties, type, values, blank, faults);
        }

        // Each Property's column holds that property's value: a query on it finds the rows
        // that carry the value.
        for (Property p : properties) {
            Class<?> javaType = getter(type, p).getReturnType();
            for (int row = 0; row < ROWS; row++) {
                Object value = expected.get(row)[p.ordinal];
                // DateTime values are queried as their epoch milliseconds, the form the column
                // stores.
                Object dbValue = value instanceof DateTime ? (Object) ((DateTime) value).getMillis() : value;
                // Columns of any other non-plain type are skipped at their first row.
                if (!isPlain(javaType) && !(value instanceof DateTime)) {
                    break;
                }
                // Expects every row holding an equal value, including the default row. Boolean
                // columns repeat values, so several keys can be wanted.
                Set<Object> wanted = new HashSet<>();
                for (Object[] values : expected) {
                    if (same(value, values[p.ordinal])) {
                        wanted.add(values[pk.ordinal]);
                    }
                }
                Set<Object> found = new HashSet<>();
                for (Object entity : (List<Object>) dao.queryBuilder().where(p.eq(dbValue)).list()) {
                    found.add(getter(type, pk).invoke(entity));
                }
                if (!wanted.equals(found)) {
                    faults.add(daoName + " query " + p.name + " = " + value + ": " + found + " instead of " + wanted);
                    // Only the first mismatching value of a column is reported.
                    break;
                }
            }
        }
        dao.deleteAll();
        session.clear();
    }

    private static boolean isPlain(Class<?> type) {
        // These are the Java types whose values are passed to p.eq unchanged.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    private static void compare(String what, Property[] properties, Class<?> type, Object[] values, Object entity,
                                List<String> faults) throws Exception {
        if (entity == null) {
            // The message shows the value at ordinal 0 to identify the row.
            faults.add(what + ": row " + values[0] + " not found");
            return;
        }
        for (Property p : properties) {
            Object actual = getter(type, p).invoke(entity);
            if (!same(values[p.ordinal], actual)) {
                faults.add(what + " " + p.name + ": " + actual + " instead of " + values[p.ordinal]);
            }
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof DateTime && b instanceof DateTime) {
            // DateTimes count as equal when they share the same instant, whatever their zone or
            // chronology.
            return ((DateTime) a).getMillis() == ((DateTime) b).getMillis();
        }
        return Objects.equals(a, b);
    }

    private static Object valueFor(Class<?> type, Property p, int row) {
        // For example, row 0 with ordinal 3 gives 1003 and row 2 gives 3003, so values stay
        // distinct per row and column while ordinals stay below 1000.
        int n = 1000 * (row + 1) + p.ordinal;
        if (type == long.class || type == Long.class) return (long) n;
        if (type == int.class || type == Integer.class) return n;
        if (type == short.class || type == Short.class) return (short) n;
        if (type == double.class || type == Double.class) return n + 0.5;
        if (type == float.class || type == Float.class) return n + 0.5f;
        // Bit row of (ordinal + 1). Ordinal 2 gives 3 (binary 11), which is true in rows 0 and 1
        // and false in rows 2 to 5.
        if (type == boolean.class || type == Boolean.class) return (((p.ordinal + 1) >> row) & 1) == 1;
        if (type == String.class) return p.name + "#" + row;
        // A date n minutes after a fixed base instant, so each row and column gets a different
        // minute.
        if (type == DateTime.class) return new DateTime(1_600_000_000_000L + n * 60_000L);
        if (type == Date.class) return new Date(1_600_000_000_000L + n * 60_000L);
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            // Cycles through the constants. Ordinal 1 on a three-constant enum gives indexes 1, 2,
            // 0, 1, and so on across the rows.
            return constants[(row + p.ordinal) % constants.length];
        }
        throw new IllegalStateException("no value for " + type + " " + p.name);
    }

    private static Method setter(Class<?> type, Property p) {
        String name = "set" + Character.toUpperCase(p.name.charAt(0)) + p.name.substring(1);
        Method found = null;
        // Among one-argument instance methods named set plus the capitalised name, this keeps the
        // first one found, unless an overload whose parameter type equals the getter's return type
        // turns up.
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                // Prefer the overload taking the getter's type.
                if (found == null || m.getParameterTypes()[0] == getter(type, p).getReturnType()) {
                    found = m;
                }
            }
        }
        if (found == null) {
            throw new IllegalStateException("no " + name);
        }
        return found;
    }

    private static Method getter(Class<?> type, Property p) {
        String cap = Character.toUpperCase(p.name.charAt(0)) + p.name.substring(1);
        // Tries getX, isX, then the uncapitalised forms, then the bare name, and returns the first
        // public no-argument method found.
        for (String name : new String[]{"get" + cap, "is" + cap, "get" + p.name, "is" + p.name, p.name}) {
            try {
                return type.getMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalStateException("no getter for " + type.getSimpleName() + "." + p.name);
    }

    // ----- fixtures -----

    private static List<Long> ids(List<? extends com.cytetro.care2.domain.interfaces.IEntity> list) {
        // Ids in the list's order, which lets relation results be compared with ordered lists.
        return EntityUtils.toIdList(list);
    }

    private static Contact contact(long id, long clientId, boolean visitAddress, boolean deleted, String name) {
        Contact contact = new Contact();
        contact.setClientContactId(id);
        contact.setClientId(clientId);
        contact.setIsMobileVisitDestAddress(visitAddress);
        contact.setIsDeleted(deleted);
        contact.setName(name);
        // Contact fixture that is inserted right away and returned so tests can compare its id.
        DBManager.insert(contact);
        return contact;
    }

    private static ClientDependent dependent(long id, long clientId, long dependentClientId, boolean deleted) {
        ClientDependent dependent = new ClientDependent();
        dependent.setDependentId(id);
        dependent.setClientId(clientId);
        dependent.setDependentClientId(dependentClientId);
        dependent.setIsDeleted(deleted);
        DBManager.insert(dependent);
        return dependent;
    }

    private static void scheduleItem(long plannerId, DateTime when, long employeeId, boolean deleted, String status) {
        ScheduleItem item = new ScheduleItem();
        item.setPlannerId(plannerId);
        item.setDateAndTimePlanned(when);
        // The planned time and its UTC column get the same instant, so queries on either column
        // pick out the same items.
        item.setDateAndTimePlannedUtc(when);
        item.setEmployeeId(employeeId);
        item.setIsDeleted(deleted);
        item.setVisitStatus(status);
        DBManager.insert(item);
    }
}
