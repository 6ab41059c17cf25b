/*
 * Keeps one employee's profile image in the local database in step with the server. The
 * constructor checks the stored image before deciding whether to call execute(). success() then
 * inserts or updates the row for that employee id, and a 404 failure removes it.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.dao.EmployeeImageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public class GetEmployeeImageCall extends AbstractCall<EmployeeImage> {

    private final long employeeId;

    /**
     * The fetch is skipped only when the employee's stored image exists with an entity id of 0 or
     * less.
     */
    public GetEmployeeImageCall(final long employeeId) {
        this.employeeId = employeeId;
        final EmployeeImage oldImage = DBManager.load(EmployeeImage.class, EmployeeImageDao.Properties.EmployeeId.eq(employeeId));
        if (oldImage == null || oldImage.getEntityId() > 0) {
            execute();
        }
    }

    public long getEmployeeId() {
        return employeeId;
    }

    @Override
    protected Call<EmployeeImage> getCall() {
        return ServiceManager
            .getCareService()
            .getEmployeeProfileImage(
                SessionManager.getInstance().getTokenForWebService(),
                employeeId
            );
    }

    @Override
    protected void success(final int code, final EmployeeImage response) {
        // The stored row is read again when the response arrives, so the insert-or-update choice
        // follows the database as it is at that moment.
        final EmployeeImage oldImage = DBManager.load(EmployeeImage.class, EmployeeImageDao.Properties.EmployeeId.eq(employeeId));
        if (oldImage == null) {
            // A new row is tied to the requested employee by setting employeeId on the response
            // before inserting it.
            response.setEmployeeId(employeeId);
            DBManager.insert(response);
        } else {
            // For an existing row only the image data is copied, so its other columns, including
            // the entity id checked in the constructor, keep their stored values.
            oldImage.setImageData(response.getImageData());
            DBManager.update(oldImage);
        }
    }

    @Override
    protected void failure(int code, ErrorBody body) {
        // Only a 404 removes the stored image; any other error code keeps it.
        if (code != 404) {
            return;
        }

        DBManager.delete(EmployeeImage.class, EmployeeImageDao.Properties.EmployeeId.eq(employeeId));
    }

    @Override
    protected void offline() {

    }
}
