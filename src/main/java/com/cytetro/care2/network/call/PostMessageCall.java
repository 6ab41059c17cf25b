/*
 * Sends an employee message and tracks its delivery status on the stored EmployeeMessage row. The
 * constructor builds the request body once from the recipient and the text, with the flag false. A
 * message with a null id is inserted with STATUS_OFFLINE; then the call executes. On success with
 * a non-null response the status becomes STATUS_OK and the two returned message ids are copied
 * before the update. Failure sets STATUS_FAILED, and offline changes nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateMessageResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.SendMessageData;

import retrofit2.Call;

public final class PostMessageCall extends AbstractCall<CreateMessageResponse> {

    private final EmployeeMessage   message;
    private final SendMessageData   body;

    public PostMessageCall( final EmployeeMessage message ) {
        // Initialize members
        this.message = message;

        // The body is captured here, so later changes to the message object do not change what is
        // sent.
        this.body = new SendMessageData(
            message.getToEmployeeId(),
            message.getMessage(),
            false
        );

        // Update database
        if ( message.getId() == null ) {
            // A message that already has an id is neither inserted nor reset, and it keeps its
            // current status.
            message.setStatus(
                EmployeeMessage.STATUS_OFFLINE
            );

            DBManager.insert( message );
        }

        // Attempt to send message
        this.execute();
    }

    @Override
    protected Call <CreateMessageResponse> getCall() {
        final SessionManager sessionManager =
            SessionManager.getInstance();

        final String authorization =
            sessionManager.getTokenForWebService();

        return ServiceManager
            .getCareService()
                .postCreateMessage(
                    authorization,
                    this.body
                );
    }

    @Override
    protected void success( final int status, final CreateMessageResponse result ) {
        // A null response leaves the status unchanged, so a new message stays STATUS_OFFLINE.
        if ( result != null ) {
            this.message.setStatus( EmployeeMessage.STATUS_OK );
            this.message.setNewEmployeeMessageId( result.getNewEmployeeMessageId() );
            this.message.setReadEmployeeMessageId( result.getReadEmployeeMessageId() );

            DBManager.update( this.message );
        }
    }

    @Override
    protected void failure( final int status, final ErrorBody error ) {
        // Update database
        this.message.setStatus( EmployeeMessage.STATUS_FAILED );

        // update relies on the row already existing, either inserted by the constructor or stored
        // earlier with an id.
        DBManager.update( this.message );
    }

    @Override
    protected void offline() {}

}
