/*
 * Declares the RxJava-typed Retrofit endpoints for credible plans, client family members and
 * contacts, startup data, visit documentation, GPS event logging and EVV transactions. Every
 * method takes the Authorization header value as an argument, so the caller supplies the complete
 * header text on each call. Path placeholders are filled from the annotated long arguments. Bodies
 * are converted by whatever converter the Retrofit instance was built with. The return type sets
 * how a result arrives: Single emits one response, Maybe may also complete without a value, and
 * Completable reports only success or failure.
 */
package com.cytetro.care2.network.service;

import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.network.data.ClientDetailsResponse;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.data.ContactBody;
import com.cytetro.care2.network.data.CopyCrediblePlanRequest;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.data.CrediblePlanPdfRequest;
import com.cytetro.care2.network.data.CrediblePlanStartUpDataResponse;
import com.cytetro.care2.network.data.CurrentDocumentationRequest;
import com.cytetro.care2.network.data.FamilyMemberBody;
import com.cytetro.care2.network.data.GetStartupDataRequest;
import com.cytetro.care2.network.data.GetStartupDataResponse;
import com.cytetro.care2.network.data.GpsEventLogBody;
import com.cytetro.care2.network.data.SaveCrediblePlanAsTemplateResponse;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RxCareService {

    /**
     * The flag becomes a query parameter, e.g. passing true appends
     * ?fillOptionListsForRuleSets=true to the path.
     */
    @GET("care/credible-plan/start-up-data/get")
    Single<CrediblePlanStartUpDataResponse> getCrediblePlanStartUpData(@Header("Authorization") String bearerToken,
                                                                       @Query("fillOptionListsForRuleSets") boolean fillOptionListsForRuleSets);

    @POST("care/credible-plan/AddNew")
    Single<SaveCrediblePlanResponse> addCrediblePlan(@Header("Authorization") String bearerToken,
                                                     @Body AddCrediblePlanRequest crediblePlanRequest);

    /**
     * This endpoint takes the same AddCrediblePlanRequest body as addCrediblePlan but posts to a
     * different path and returns a different response type, so a caller chooses the endpoint by
     * the response it needs.
     */
    @POST("care/credible-plan/addnew-as-template")
    Single<SaveCrediblePlanAsTemplateResponse> addCrediblePlanAsTemplate(@Header("Authorization") String bearerToken,
                                                                         @Body AddCrediblePlanRequest addCrediblePlanRequest);

    /**
     * This is the only Maybe-typed call here; clientId fills the path, so 42 gives
     * clients/42/credible-plan/get.
     */
    @GET("clients/{clientId}/credible-plan/get")
    Maybe<CrediblePlanListResponse> getCrediblePlans(@Header("Authorization") String bearerToken,
                                                     @Path("clientId") long clientId);

    /**
     * Saving uses PUT with the full request body, while adding a plan uses POST.
     */
    @PUT("care/credible-plan/save")
    Single<SaveCrediblePlanResponse> saveCrediblePlan(@Header("Authorization") String bearerToken,
                                                       @Body SaveCrediblePlanRequest crediblePlanRequest);

    /**
     * The call is Completable, so a successful delete carries no body, only completion or an
     * error.
     */
    @DELETE("care/credible-plan/{crediblePlanId}")
    Completable deleteCrediblePlan(@Header("Authorization") String bearerToken,
                                   @Path("crediblePlanId") long crediblePlanId);

    /**
     * The Java parameter crediblePlanId fills the originalCrediblePlanId placeholder and names the
     * plan to copy, while the body describes the copy.
     */
    @POST("care/credible-plan/{originalCrediblePlanId}/sync-copy")
    Single<SaveCrediblePlanResponse> copyCrediblePlan(@Header("Authorization") String bearerToken,
                                                      @Path("originalCrediblePlanId") long crediblePlanId,
                                                      @Body CopyCrediblePlanRequest crediblePlanRequest);

    /**
     * This call uses POST with a body even though it fetches a PDF object, so the request options
     * travel in CrediblePlanPdfRequest.
     */
    @POST("care/credible-plan/{crediblePlanId}/pdf")
    Single<CrediblePlanPdf> getCrediblePlanPdf(@Header("Authorization") String bearerToken,
                                               @Path("crediblePlanId") long crediblePlanId,
                                               @Body CrediblePlanPdfRequest crediblePlanPdfRequest);

    /**
     * Client ids go in ClientIdListBody, and all returned details arrive as one list in a single
     * emission.
     */
    @POST("clients/detailList")
    Single<List<ClientDetailsResponse>> getClientDetails(@Header("Authorization") String bearerToken,
                                                         @Body ClientIdListBody clientIdListBody);

    /**
     * Family member and contact endpoints share one pattern: add POSTs and returns the created
     * entity, while update (PUT) and delete (DELETE) put both ids in the path and report only
     * completion.
     */
    @POST("clients/{clientId}/family_members/add")
    Single<ClientDependent> addFamilyMember(@Header("Authorization") String bearerToken, @Path("clientId") long clientId,
                                            @Body FamilyMemberBody familyMember);

    @PUT("clients/{clientId}/family_members/{dependentId}/update")
    Completable editFamilyMember(@Header("Authorization") String bearerToken, @Path("clientId") long clientId,
                                            @Path("dependentId") long dependentId, @Body FamilyMemberBody familyMember);

    @DELETE("clients/{clientId}/family_members/{dependentId}/delete")
    Completable deleteClientDependent(@Header("Authorization") String bearerToken,
                                   @Path("clientId") long clientId,
                                   @Path("dependentId") long dependentId);

    @POST("clients/{clientId}/contacts/add")
    Single<Contact> addContact(@Header("Authorization") String bearerToken, @Path("clientId") long clientId,
                                            @Body ContactBody contactBody);

    @PUT("clients/{clientId}/contacts/{contactId}/update")
    Completable updateContact(@Header("Authorization") String bearerToken, @Path("clientId") long clientId,
                              @Path("contactId") long contactId, @Body ContactBody contactBody);

    @DELETE("clients/{clientId}/contacts/{contactId}/delete")
    Completable deleteContact(@Header("Authorization") String bearerToken, @Path("clientId") long clientId,
                                @Path("contactId") long contactId);

    @POST("care/startup/get-startup-data")
    Single<GetStartupDataResponse> getStartupData(@Header("Authorization") String bearerToken,
                                                  @Body GetStartupDataRequest getStartupDataRequest);

    /**
     * visitTempId addresses a temporary visit record in the path, and the call completes without a
     * value.
     */
    @POST("care/visits/temp/{visitTempId}/credible-plan/documentation")
    Completable saveCurrentDocumentation(@Header("Authorization") String bearerToken,
                                         @Path("visitTempId") long visitTempId,
                                         @Body CurrentDocumentationRequest currentDocumentationRequest);

    @POST("care/gps/log-event")
    Single<GpsEventLog> addGpsLogEvent(@Header("Authorization") String bearerToken,
                                       @Body GpsEventLogBody gpsEventLogBody);

    /**
     * One EVV envelope is sent and an envelope of the same type comes back.
     */
    @POST("care/visits/evv/transaction")
    Single<EvvTransactionEnvelopeSerializable> saveEvvTransaction(@Header("Authorization") String bearerToken,
                                                       @Body EvvTransactionEnvelopeSerializable evvTransactionEnvelopeSerializable);

    /**
     * The batch variant sends a list of envelopes but still receives a single envelope in return.
     */
    @POST("care/visits/evv/transactions")
    Single<EvvTransactionEnvelopeSerializable> saveAdjustedEvvTransaction(@Header("Authorization") String bearerToken,
                                                               @Body List<EvvTransactionEnvelopeSerializable> evvTransactionEnvelopeSerializables);
}
