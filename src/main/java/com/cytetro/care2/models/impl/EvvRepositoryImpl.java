/*
 * Stores EVV records for a planner through greenDAO queries on DBManager. Transactions are fetched
 * by planner id, optionally narrowed by manual address or version, and most lookups create and
 * insert the row when none matches; envelopes are fetched or created the same way by transaction
 * id. Each persist method chains these: find or create the transaction and its envelope, save the
 * new entity, fill the transaction's first client verification payload or a new one, then save
 * payload and transaction. A null query builder makes the lookups return false or null.
 */
package com.cytetro.care2.models.impl;

import com.cytetro.care2.domain.partner.EvvAddress;
import com.cytetro.care2.domain.partner.EvvClientPhoto;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.EvvTransactionEnvelope;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionEnvelopeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.EvvRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EvvRepositoryImpl implements EvvRepository {

    /**
     * Expects at most one row per planner, since greenDAO's unique() throws when several match;
     * transactionStartedList below accepts any number.
     */
    @Override
    public boolean transactionStarted(long plannerId) {

        QueryBuilder<EvvTransaction> queryBuilder = DBManager.getQueryBuilder(EvvTransaction.class);

        // A null builder is reported as not started rather than failing.
        if (queryBuilder == null) {
            return false;
        }

        EvvTransaction transaction = queryBuilder
                .where(EvvTransactionDao.Properties.PlannerId.eq(plannerId))
                .unique();

        return transaction != null;
    }

    @Override
    public boolean transactionStartedList(long plannerId) {

        QueryBuilder<EvvTransaction> queryBuilder = DBManager.getQueryBuilder(EvvTransaction.class);

        if (queryBuilder == null) {
            return false;
        }

        List<EvvTransaction> transactionList = queryBuilder.where(EvvTransactionDao.Properties.PlannerId.eq(plannerId)).list();
        return transactionList.size() != 0;
    }

    /**
     * Get-or-create: a planner without a transaction gets a fresh row holding only the planner id.
     */
    @Override
    public EvvTransaction findTransactionBy(long plannerId) {

        QueryBuilder<EvvTransaction> queryBuilder = DBManager.getQueryBuilder(EvvTransaction.class);

        if (queryBuilder == null) {
            return null;
        }

        EvvTransaction transaction = queryBuilder
                .where(EvvTransactionDao.Properties.PlannerId.eq(plannerId))
                .unique();

        if (transaction == null) {
            EvvTransaction newTransaction = new EvvTransaction();
            newTransaction.setPlannerId(plannerId);
            DBManager.insert(newTransaction);

            // Re-running the same builder keeps its planner condition, so this reads back the row
            // just inserted.
            transaction = queryBuilder.unique();
        }
        return transaction;
    }

    /**
     * With fewer than two rows pos is ignored and the first row is returned: for one row and pos 3
     * the result is row 0, for three rows and pos 2 it is the third row. An empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public EvvTransaction findTransactionByPos(long plannerId, int pos) {

        QueryBuilder<EvvTransaction> queryBuilder = DBManager.getQueryBuilder(EvvTransaction.class);

        if (queryBuilder == null) {
            return null;
        }

        List<EvvTransaction> evvTransactions = queryBuilder.where(
                EvvTransactionDao.Properties.PlannerId.eq(plannerId)).list();

        return evvTransactions.get(evvTransactions.size() < 2 ? 0 : pos);
    }

    /**
     * Here pos is matched against the Versions column rather than used as a list index; the first
     * matching row wins.
     */
    @Override
    public EvvTransaction findTransactionEVVByPos(long plannerId, int pos) {

        if (DBManager.getQueryBuilder(EvvTransaction.class) == null) {
            return null;
        }

        List<EvvTransaction> evvTransactions = DBManager.getQueryBuilder(EvvTransaction.class).where(
                EvvTransactionDao.Properties.PlannerId.eq(plannerId), EvvTransactionDao.Properties.Versions.eq(pos)).list();

        if (evvTransactions.size() == 0) {
            EvvTransaction newTransaction = new EvvTransaction();
            newTransaction.setPlannerId(plannerId);
            newTransaction.setVersions(pos);
            DBManager.insert(newTransaction);

            // The newly inserted row is read back as the row with the highest id.
            List<EvvTransaction> newtransactionList = DBManager.getQueryBuilder(EvvTransaction.class).orderDesc(EvvTransactionDao.Properties.Id).limit(1).list();

            return newtransactionList.get(0);
        } else {
            return evvTransactions.get(0);
        }
    }

    /**
     * Keyed on the planner and manual address pair, so each address a planner uses gets its own
     * transaction row, created on first use.
     */
    @Override
    public EvvTransaction findTransactionByAddressId(long plannerId, long evvAddressId) {

        QueryBuilder<EvvTransaction> queryBuilder = DBManager.getQueryBuilder(EvvTransaction.class);

        if (queryBuilder == null) {
            return null;
        }

        EvvTransaction transaction = queryBuilder
                .where(EvvTransactionDao.Properties.PlannerId.eq(plannerId),
                        EvvTransactionDao.Properties.ManualAddressId.eq(evvAddressId))
                .unique();

        if (transaction == null) {
            EvvTransaction newTransaction = new EvvTransaction();
            newTransaction.setPlannerId(plannerId);
            newTransaction.setManualAddressId(evvAddressId);
            DBManager.insert(newTransaction);

            transaction = queryBuilder.unique();
        }
        return transaction;
    }

    /**
     * Unlike the find-or-create lookups, a missing transaction is an error here.
     */
    @Override
    public List<EvvClientVerificationPayload> findClientVerificationPayloadBy(long evvTransactionId) {
        EvvTransaction transaction = DBManager.load(EvvTransaction.class, evvTransactionId);

        if (transaction == null) {
            throw new IllegalArgumentException("EvvTransaction with id " + evvTransactionId + " not found");
        }
        return transaction.getEvvClientVerificationPayloadList();
    }

    @Override
    public EvvSignature findSignatureBy(long evvSignatureId) {
        EvvSignature signature = DBManager.load(EvvSignature.class, evvSignatureId);
        // A missing signature yields a new, unsaved EvvSignature carrying the requested id, so
        // this method never returns null.
        return (signature == null) ? new EvvSignature(evvSignatureId) : signature;
    }

    /**
     * The transaction and its envelope are ensured before the photo is written; the envelope only
     * gets its in-memory link to the transaction and is not saved by this method.
     */
    @Override
    public void persistClientPhoto(EvvClientPhoto clientPhoto, long plannerId, long clientId) {
        EvvTransaction transaction = findTransactionBy(plannerId);
        EvvTransactionEnvelope envelope = findTransactionEnvelopeBy(transaction.getId());
        envelope.setEvvTransaction(transaction);
        List<EvvClientVerificationPayload> payloadList = findClientVerificationPayloadBy(transaction.getId());

        // The photo is saved before the payload that references it.
        DBManager.insertOrReplace(clientPhoto);

        if (payloadList == null) {
            payloadList = new ArrayList<>();
        }
        // Reusing the first existing payload means repeated calls overwrite one payload instead of
        // adding more per transaction.
        EvvClientVerificationPayload payload = (payloadList.isEmpty()) ?
                new EvvClientVerificationPayload() : payloadList.get(0);
        payload.setClientId(clientId);
        payload.setEvvClientPhoto(clientPhoto);
        payload.setEvvTransactionId(transaction.getId());

        DBManager.insertOrReplace(payload);

        // The transaction is saved last, after its payload, with the payload attached.
        transaction.setEvvClientVerificationPayloadList(payload);
        DBManager.insertOrReplace(transaction);
    }

    @Override
    public void persistEvvAddress(EvvAddress evvAddress, long plannerId, long clientId) {
        EvvTransaction transaction = findTransactionBy(plannerId);
        EvvTransactionEnvelope envelope = findTransactionEnvelopeBy(transaction.getId());
        envelope.setEvvTransaction(transaction);

        // The address is saved first; its id is then recorded on the transaction as the manual
        // address.
        DBManager.insertOrReplace(evvAddress);
        List<EvvClientVerificationPayload> payloadList = findClientVerificationPayloadBy(transaction.getId());

        if (payloadList == null) {
            payloadList = new ArrayList<>();
        }
        EvvClientVerificationPayload payload = (payloadList.isEmpty()) ?
                new EvvClientVerificationPayload() : payloadList.get(0);
        payload.setClientId(clientId);
        payload.setEvvTransactionId(transaction.getId());

        DBManager.insertOrReplace(payload);

        transaction.setEvvClientVerificationPayloadList(payload);
        transaction.setManualAddressId(evvAddress.getId());
        transaction.setPlannerId(plannerId);

        DBManager.insertOrReplace(transaction);
    }

    @Override
    public void persistAdjustedEvvAddress(EvvAddress adjustedAddress, long plannerId, long clientId) {
        // Saving the address first gives the id that selects, or creates, the transaction for this
        // planner and address pair.
        DBManager.insertOrReplace(adjustedAddress);
        EvvTransaction transaction = findTransactionByAddressId(plannerId, adjustedAddress.getId());
        // The transaction is written once before its envelope and payload lookups, and again at
        // the end with the payload attached.
        DBManager.insertOrReplace(transaction);
        EvvTransactionEnvelope envelope = findTransactionEnvelopeBy(transaction.getId());

        envelope.setEvvTransaction(transaction);

        List<EvvClientVerificationPayload> payloadList = findClientVerificationPayloadBy(transaction.getId());

        if (payloadList == null) {
            payloadList = new ArrayList<>();
        }
        EvvClientVerificationPayload payload = (payloadList.isEmpty()) ?
                new EvvClientVerificationPayload() : payloadList.get(0);
        payload.setClientId(clientId);
        payload.setEvvTransactionId(transaction.getId());

        DBManager.insertOrReplace(payload);
        transaction.setEvvClientVerificationPayloadList(payload);
        DBManager.insertOrReplace(transaction);
    }


    /**
     * Same chain as the other persist methods, storing the free-text reason on the payload; the
     * envelope is only linked in memory.
     */
    @Override
    public void persistOtherReason(String otherReason, long plannerId, long clientId) {
        EvvTransaction transaction = findTransactionBy(plannerId);
        EvvTransactionEnvelope envelope = findTransactionEnvelopeBy(transaction.getId());
        envelope.setEvvTransaction(transaction);

        List<EvvClientVerificationPayload> payloadList = findClientVerificationPayloadBy(transaction.getId());
        if (payloadList == null) {
            payloadList = new ArrayList<>();
        }
        EvvClientVerificationPayload payload = (payloadList.isEmpty()) ?
                new EvvClientVerificationPayload() : payloadList.get(0);
        payload.setClientId(clientId);
        payload.setEvvTransactionId(transaction.getId());
        payload.setOtherReason(otherReason);

        DBManager.insertOrReplace(payload);
        transaction.setEvvClientVerificationPayloadList(payload);
        DBManager.insertOrReplace(transaction);
    }

    @Override
    public void persistTransaction(long plannerId) {

        EvvTransaction transaction = findTransactionBy(plannerId);

        // The planner's envelope is written, linked to the planner's transaction; both are created
        // if missing.
        EvvTransactionEnvelope envelope = findTransactionEnvelopeBy(transaction.getId());
        envelope.setEvvTransactionId(transaction.getId());
        envelope.setEvvTransaction(transaction);

        // Unlike the other persist methods, the envelope itself is saved here, with its
        // transaction id set.
        DBManager.insertOrReplace(envelope);
    }


    /**
     * Get-or-create by transaction id: a missing envelope is inserted holding only that id and
     * read back through the same builder's condition.
     */
    @Override
    public EvvTransactionEnvelope findTransactionEnvelopeBy(long transactionId) {
        QueryBuilder<EvvTransactionEnvelope> queryBuilder = DBManager.getQueryBuilder(EvvTransactionEnvelope.class);
        if (queryBuilder == null) {
            return null;
        }

        EvvTransactionEnvelope envelope = queryBuilder
                .where(EvvTransactionEnvelopeDao.Properties.EvvTransactionId.eq(transactionId))
                .unique();

        if (envelope == null) {
            EvvTransactionEnvelope newEnvelope = new EvvTransactionEnvelope();
            newEnvelope.setEvvTransactionId(transactionId);
            DBManager.insert(newEnvelope);

            envelope = queryBuilder.unique();
        }
        return envelope;
    }


    /**
     * Returns the planner's transactions whose start event is set, lowest id first; the list is
     * empty when none match.
     */
    @Override
    public List<EvvTransaction> startEventRows(long plannerId) {

        if (DBManager.getQueryBuilder(EvvTransactionEnvelope.class) == null) {
            return null;
        }

        List<EvvTransaction> evvTransactions = DBManager.getQueryBuilder(EvvTransaction.class).where(
                EvvTransactionDao.Properties.PlannerId.eq(plannerId),
                EvvTransactionDao.Properties.StartEventId.isNotNull()).orderAsc(EvvTransactionDao.Properties.Id).list();

        return evvTransactions;
    }

}
