package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.PostEmployeeImageRequest;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

/**
 * Stores an employee image locally, then uploads it. A generated negative id marks a row not yet
 * confirmed by the server.
 */
public class PostEmployeeImageCall extends AbstractCall<Void> {

    private final EmployeeImage employeeImage;
    private final long          oldId;


    public PostEmployeeImageCall(final EmployeeImage employeeImage){

        this.employeeImage = employeeImage;

        // If an id does not exist, generate and set one
        // before storing in DB
        if ( this.employeeImage.getId() == null ) {
            this.oldId = NegativeIdGenerator.getNew();

            this.employeeImage.setId( this.oldId );

            DBManager.insert( this.employeeImage );
        }
        else {
            this.oldId = this.employeeImage.getId();

            // A caller-supplied id overwrites the row stored under that key.
            DBManager.insertOrReplace( this.employeeImage );
        }

        // Runs only after the row is stored, which is why offline() has nothing to do.
        this.execute();
    }

    @Override
    protected Call<Void> getCall() {

        String token = SessionManager.getInstance().getTokenForWebService();
        PostEmployeeImageRequest request = new PostEmployeeImageRequest( this.employeeImage.getImageData() );

        return ServiceManager.getCareService().postEmployeeProfileImage(token, this.employeeImage.getEmployeeId(), request);
    }

    @Override
    protected void offline() {
        // Nothing to do; the image is already stored in the constructor
    }

    @Override
    protected void success(int statusCode, Void result) {
        // If the id above was generated, delete the entry from the database with that ID,
        // set the ID to null so a new ID can be generated and then store the entry with the
        // new ID
        if ( this.oldId < 0 ) {
            DBManager.deleteByKey( EmployeeImage.class, this.oldId );

            this.employeeImage.setId( null );

            DBManager.insert( this.employeeImage );
        }
    }

    @Override
    protected void failure(int status, ErrorBody error) {
    }

}
