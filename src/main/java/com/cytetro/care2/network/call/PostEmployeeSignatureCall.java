/*
 * Stores an employee signature locally and posts it, replacing the local row with the server's
 * signature on success. The constructor stores the signature: with no id it gets a negative id
 * from NegativeIdGenerator and is inserted, and with an id it is inserted or replaced. It then
 * executes. On a non-null result, success deletes the row under oldId, gives the result the local
 * employee id and stores it. Failure and offline leave the local row unchanged.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.PostEmployeeSignatureRequest;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

public class PostEmployeeSignatureCall extends AbstractCall<EmployeeSignature> {

    private final EmployeeSignature employeeSignature;
    /**
     * The key the local row was stored under, either generated and negative or the existing id,
     * kept so success can delete that row.
     */
    private final long              oldId;

    public PostEmployeeSignatureCall(final EmployeeSignature employeeSignature) {

        this.employeeSignature = employeeSignature;

        if ( this.employeeSignature.getEmployeeSignatureId() == null ) {
            this.oldId = NegativeIdGenerator.getNew();

            this.employeeSignature.setEmployeeSignatureId( this.oldId );

            DBManager.insert( this.employeeSignature );
        }
        else {
            this.oldId = this.employeeSignature.getEmployeeSignatureId();

            DBManager.insertOrReplace( this.employeeSignature );
        }

        this.execute();
    }

    @Override
    protected void offline() {
        // Nothing to do; the signature is already stored in the constructor
    }

    @Override
    protected void success(final int statusCode, final EmployeeSignature result) {

        if ( result != null ) {
            // If the returned signature has the same id as oldId, the delete is followed by
            // insertOrReplace under the same key, leaving one row.
            DBManager.deleteByKey( EmployeeSignature.class, this.oldId );

            // The result takes the employee id of the local signature before it is stored.
            result.setEmployeeId( this.employeeSignature.getEmployeeId() );

            DBManager.insertOrReplace( result );
        }
    }


    @Override
    protected void failure(int status, ErrorBody error) {
    }

    @Override
    protected Call<EmployeeSignature> getCall() {
        String token = SessionManager.getInstance().getTokenForWebService();
        // Only the signature and its creation date go in the body; the employee id is not sent.
        PostEmployeeSignatureRequest body = new PostEmployeeSignatureRequest(this.employeeSignature.getSignature(), this.employeeSignature.getDateCreated());

        return ServiceManager.getCareService().postEmployeeSignature(token, body);
    }
}
