/*
 * Logs a GPS event for an entity to the web service and can open map directions to a stored
 * address. A caller goes through the permission dispatcher's check to reach onGpsLogEvent. That
 * method reads the device's last known location and geocodes the entity's address, and lets the
 * subclass build a GpsEventLog from both. It sends the log through LogGpsEventInteractor on an io
 * thread and reports success or failure on the main thread. System permission results are
 * forwarded to the dispatcher, which calls back into the rationale, denied and never-ask handlers
 * here, while onGpsNavigation uses up tempAddress, which subclasses set beforehand.
 */
package com.cytetro.care2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.interactors.calls.LogGpsEventInteractor;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import java9.util.Optional;

import permissions.dispatcher.PermissionRequest;

public abstract class GPSLogActivity extends NavActivity implements GPSNavigation {

    /**
     * Created in onCreateAfter, and maybeCurrentLocationGPS uses it, so location reads must only
     * happen after creation.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;
    protected View rootView;
    /**
     * Destination for the next onGpsNavigation call; it is cleared as soon as it is read, so each
     * stored address is used at most once.
     */
    protected String tempAddress;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout frameLayout) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher match its own request code and then either run the
        // pending log call or show one of the denial messages.
        GPSLogActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Either Optional may be empty: the current one when no last location is available, and the
     * entity one when the address is empty or cannot be geocoded.
     */
    protected abstract GpsEventLog buildEventLog(String entityId, long entityIdLong, Optional<Location> currentLocation, Optional<Location> entityLocation,
                                                 GpsEventLog.EventType eventType);

    abstract void onGpsLogSuccess(long entityIdLong, GpsEventLog.EventType eventType);

    abstract void onGpsLogFail(long entityIdLong, GpsEventLog.EventType eventType);

    protected void onGpsLogEvent(String entityIdName, long entityId, String entityAddress, GpsEventLog.EventType eventType) {
        // A failure in either lookup becomes an empty Optional, so zip always gets two values and
        // a log is built even with no location at all. Only building the log or the network call
        // can reach onGpsLogFail. The deferred block creates the interactor and reads the session
        // token only when the built log is subscribed to.
        Single.zip(
                maybeCurrentLocationGPS().onErrorReturn(throwable -> Optional.empty()),
                maybeEntityLocation(entityAddress).onErrorReturn(throwable -> Optional.empty()),
                (currentLocation, entityLocation) -> buildEventLog(entityIdName, entityId, currentLocation, entityLocation, eventType)
        ).flatMapCompletable(
                gpsEventLog -> Completable.defer(
                        () -> new LogGpsEventInteractor(
                                ServiceManager.getRxCareService(),
                                SchedulerProviderImpl.getInstance(),
                                SessionManager.getInstance().getTokenForWebService()
                        )
                                .execute(gpsEventLog)).subscribeOn(Schedulers.io())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // The disposable is not stored, so this chain cannot be cancelled from the
                    // activity.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Both outcomes run on the main thread because of observeOn, so subclass
                        // handlers may touch views.
                        onGpsLogSuccess(entityId, eventType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onGpsLogFail(entityId, eventType);
                    }
                });
    }

    protected void onGpsNavigation() {
        // Without a stored address there is nothing to navigate to, and tempAddress stays null.
        if (tempAddress == null)
            return;
        // The address is URI-encoded and used as the destination parameter of a maps directions
        // URL, so spaces and commas in it survive.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(tempAddress));
        tempAddress = null;
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Starting only when some app resolves the intent avoids an ActivityNotFoundException on
        // devices with nothing that can open the link.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    /**
     * Lint is suppressed, so callers must already hold the location permission, as the dispatcher
     * ensures. A null last location or a failed lookup becomes an empty value. The listener is
     * not bound to this activity, so it still runs if the activity stops.
     */
    @SuppressLint("MissingPermission")
    protected Single<Optional<Location>> maybeCurrentLocationGPS() {
        return new Single<Optional<Location>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super Optional<Location>> observer) {
                fusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
                    // A failed task is treated like a missing location, so this single always
                    // emits a value instead of an error.
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location != null)
                        observer.onSuccess(Optional.of(location));
                    else
                        observer.onSuccess(Optional.empty());
                });
            }
        };
    }

    /**
     * Geocoding runs synchronously inside subscribeActual and blocks whichever thread subscribes;
     * in onGpsLogEvent that is an io thread.
     */
    protected Single<Optional<Location>> maybeEntityLocation(String entityAddress) {
        return new Single<Optional<Location>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super Optional<Location>> observer) {
                // The provider name only labels this Location; only latitude and longitude are
                // filled in from the geocoder.
                Location entityLocation = new Location("Entity");
                double longitude, latitude;
                // A null or empty address gives an empty value without calling the geocoder.
                if (TextUtils.isEmpty(entityAddress)) {
                    observer.onSuccess(Optional.empty());
                    return;
                }
                Geocoder geocoder = new Geocoder(GPSLogActivity.this);
                try {
                    // Asks for at most one match and uses the first one. No match and an
                    // IOException both give an empty value rather than an error.
                    List<Address> addresses = geocoder.getFromLocationName(entityAddress, 1);
                    if (addresses.size() > 0) {
                        latitude = addresses.get(0).getLatitude();
                        longitude = addresses.get(0).getLongitude();
                        entityLocation.setLatitude(latitude);
                        entityLocation.setLongitude(longitude);
                        observer.onSuccess(Optional.of(entityLocation));
                    } else {
                        observer.onSuccess(Optional.empty());
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    observer.onSuccess(Optional.empty());
                }
            }
        };
    }

    /**
     * Uses the same lookup as maybeEntityLocation, but emits the input address itself when it
     * geocodes to at least one match, which tells a caller whether the address resolves.
     */
    protected Single<Optional<String>> maybeValidAddress(String entityAddress) {
        return new Single<Optional<String>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super Optional<String>> observer) {
                double longitude, latitude;
                if (TextUtils.isEmpty(entityAddress)) {
                    observer.onSuccess(Optional.empty());
                    return;
                }
                Geocoder geocoder = new Geocoder(GPSLogActivity.this);
                try {
                    List<Address> addresses = geocoder.getFromLocationName(entityAddress, 1);
                    if (addresses.size() > 0) {
                        latitude = addresses.get(0).getLatitude();
                        longitude = addresses.get(0).getLongitude();
                        observer.onSuccess(Optional.of(entityAddress));
                    } else {
                        observer.onSuccess(Optional.empty());
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    observer.onSuccess(Optional.empty());
                }
            }
        };
    }

    /**
     * The dispatcher calls this when the system says a rationale is due. The dialog cannot be
     * dismissed, so the user must pick allow, which requests the permission again, or deny, which
     * shows the denied message.
     */
    void onShowLocationRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.deny, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("Requesting Location permission")
                .setMessage("Credible Care requires Location permission")
                .show();
    }

    /**
     * Called by the dispatcher when the permission is refused but can still be asked again, and
     * when the rationale dialog is denied; it needs rootView found in onCreateAfter.
     */
    void onShowLocationDenied() {
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Called when a refusal arrives with no rationale due, which the dispatcher reads as the user
     * choosing never to be asked again.
     */
    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work",
                Snackbar.LENGTH_LONG).show();
    }

}
