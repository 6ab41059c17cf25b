/*
 * Declares the Retrofit HTTP endpoints the app uses to talk to its care backend, covering client
 * profiles and images, attachments, allergies, contacts, family members, schedules, forms and
 * visits, admin time, to-do items, messages, plans and startup configuration. Retrofit turns the
 * annotated interface into an implementation. Each method returns a lazy Call that sends nothing
 * until execute() or enqueue() is called, and a Call can run only once, so a retry needs clone().
 * Every method takes the Authorization header value as its first argument, so each caller must
 * supply the token on every request. Request bodies and responses pass through whichever converter
 * the Retrofit instance registers.
 */
package com.cytetro.care2.network.service;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.ClientInjectedData;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.DataDictionary;
import com.cytetro.care2.domain.partner.DiseaseClassification;
import com.cytetro.care2.domain.partner.EmployeeConfig;
import com.cytetro.care2.domain.partner.EmployeeDetails;
import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.FileUploadApi;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.PartnerConfigParam;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.SecurityRight;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.TxPlan;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.VisitStatus;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.network.data.AddAdminTimeRequest;
import com.cytetro.care2.network.data.AddAdminTimeResponse;
import com.cytetro.care2.network.data.AddAllergyBody;
import com.cytetro.care2.network.data.AddAllergyResponse;
import com.cytetro.care2.network.data.AddScheduleRequest;
import com.cytetro.care2.network.data.AddScheduleResponse;
import com.cytetro.care2.network.data.AdminTimeRequest;
import com.cytetro.care2.network.data.AttachFileBody;
import com.cytetro.care2.network.data.ClientDetailsResponse;
import com.cytetro.care2.network.data.ClientGroupDetailRequest;
import com.cytetro.care2.network.data.ClientGroupDetailResponse;
import com.cytetro.care2.network.data.ClientGroupResponse;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.data.ClientImageRequest;
import com.cytetro.care2.network.data.ClientProfileFieldsResponse;
import com.cytetro.care2.network.data.ClientProfileValuesResponse;
import com.cytetro.care2.network.data.ClientStartUpDataBody;
import com.cytetro.care2.network.data.ClientStartUpDataResponse;
import com.cytetro.care2.network.data.ClientVisitIdListBody;
import com.cytetro.care2.network.data.ContactBody;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.CreateIncompleteVisitResponse;
import com.cytetro.care2.network.data.CreateMessageResponse;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.data.CrediblePlanSignatureEditBody;
import com.cytetro.care2.network.data.CrediblePlanStartUpDataResponse;
import com.cytetro.care2.network.data.CurrentDocumentationRequest;
import com.cytetro.care2.network.data.DataInjectionsRequest;
import com.cytetro.care2.network.data.DeviceRegistrationBody;
import com.cytetro.care2.network.data.DiscardIncompleteVisitsRequest;
import com.cytetro.care2.network.data.DiscontinueAllergyBody;
import com.cytetro.care2.network.data.EditAdminTimeRequest;
import com.cytetro.care2.network.data.EditScheduleItemRequest;
import com.cytetro.care2.network.data.EmployeeData;
import com.cytetro.care2.network.data.EmployeeDetailsRequest;
import com.cytetro.care2.network.data.FamilyMemberBody;
import com.cytetro.care2.network.data.FormFullStructureRequest;
import com.cytetro.care2.network.data.FormFullStructureResponse;
import com.cytetro.care2.network.data.FormGroupsResponse;
import com.cytetro.care2.network.data.GetDomainConfigResponse;
import com.cytetro.care2.network.data.GetLocationAddressResponse;
import com.cytetro.care2.network.data.GetSignAndSubmitDropdownDataResponse;
import com.cytetro.care2.network.data.GetSsoAuthenticationResponse;
import com.cytetro.care2.network.data.GetStartupDataRequest;
import com.cytetro.care2.network.data.GetStartupDataResponse;
import com.cytetro.care2.network.data.GetToDoItemsResponse;
import com.cytetro.care2.network.data.MarkAsReadData;
import com.cytetro.care2.network.data.NoAllergiesBody;
import com.cytetro.care2.network.data.PostEmployeeImageRequest;
import com.cytetro.care2.network.data.PostEmployeeSignatureRequest;
import com.cytetro.care2.network.data.PostHipaaLogsRequest;
import com.cytetro.care2.network.data.SaveAndSubmitResponse;
import com.cytetro.care2.network.data.SaveAnswersRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.network.data.ScheduleLookupDataResponse;
import com.cytetro.care2.network.data.SendMessageData;
import com.cytetro.care2.network.data.SetPinResponse;
import com.cytetro.care2.network.data.TxPlusResponse;
import com.cytetro.care2.network.data.TxPlusSaveAnswersRequest;
import com.cytetro.care2.network.data.UpdateAllergyBody;
import com.cytetro.care2.network.data.VisitPdfResponse;
import com.cytetro.care2.network.data.VisitsRequest;
import com.cytetro.care2.network.data.VisitsResponse;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * No path here starts with a slash, so each one is resolved relative to the base URL and keeps any
 * path segment the base URL already holds. A leading slash would replace that segment instead.
 * Retrofit builds each request from the annotations, not from the method name.
 */
public interface CareService {
    /**
     * The query string is fixed in the annotation. Repeating tableNameList three times sends three
     * values under one name, so Clients, ClientsExt and ClientVisit are all requested in a single
     * call.
     */
    @GET("clients/profiles/datadictionary-fields/configuration?tableNameList=Clients&tableNameList=ClientsExt&tableNameList=ClientVisit")
    Call<ClientProfileFieldsResponse> getClientProfileFields(@Header("Authorization") String auth);

    /**
     * The client ids go in a serialized POST body rather than in the URL, even though the call
     * only reads values. The response is parsed as a list.
     */
    @POST("clients/profiles/datadictionary-fields/values/get")
    Call<List<ClientProfileValuesResponse>> getClientProfileValues(
            @Header("Authorization") String auth,
            @Body ClientIdListBody clientIdListBody);

    /**
     * The three size arguments are primitives, so they are always sent as query parameters. For
     * example, width 200, height 150 and preserveAspectRatio true give
     * ?width=200&height=150&preserveAspectRatio=true after the client id segment.
     */
    @GET("clients/{clientId}/profileimage")
    Call<ClientImage> getClientProfileImage(
            @Header("Authorization") String auth,
            @Path("clientId") long clientId,
            @Query("width") int width,
            @Query("height") int height,
            @Query("preserveAspectRatio") boolean preserveAspectRatio);

    /**
     * This posts to the same path that the GET above reads. Call<Void> discards any response body,
     * so success can only be judged from the HTTP status.
     */
    @POST("clients/{clientId}/profileimage")
    Call<Void> uploadClientProfileImage(
            @Header("Authorization") String auth,
            @Path("clientId") long clientId,
            @Body ClientImageRequest body);

    /**
     * The domain name travels as the domainName query parameter. Passing null drops that parameter
     * altogether, because Retrofit omits null query values.
     */
    @GET("care/login/IsSsoEnabled?")
    Call<GetDomainConfigResponse> getDomainConfig(
            @Header("Authorization") String auth,
            @Query("domainName") String domainName);

    /**
     * Besides the token, the app version and device platform are sent as custom headers. Retrofit
     * leaves out any header whose value is null.
     */
    @GET("care/login/SsoAuthentication?")
    Call<GetSsoAuthenticationResponse> getSsoAuthentication(
            @Header("Authorization") String auth,
            @Header("x-app-version") String appVersion,
            @Header("x-device-platform") String devicePlatform,
            @Query("domainName") String domainName);

    /**
     * This and the next two admin GETs take only the token and each parse a JSON list into their
     * own type. Nothing here orders them, so callers decide the sequence.
     */
    @GET("admin/GetEmployeeConfig")
    Call<List<EmployeeConfig>> getEmployeeConfig(@Header("Authorization") String auth);

    @GET("admin/GetPartnerConfig")
    Call<List<PartnerConfigParam>> getPartnerConfig(@Header("Authorization") String auth);

    @GET("admin/GetSecurityMatrix")
    Call<List<SecurityRight>> getSecurityMatrix(@Header("Authorization") String auth);

    /**
     * from and count are object types, so passing null leaves them off the URL. A non-null
     * DateTime is turned into text by the Retrofit string converter, which falls back to
     * toString(), Joda's ISO-8601 form.
     */
    @GET("admin/lookupdictionary")
    Call<List<LookupDictionary>> getLookupDictionary(
            @Header("Authorization") String auth,
            @Query("from") DateTime from,
            @Query("count") Integer count);

    @GET("admin/GetVisitType")
    Call<List<VisitType>> getVisitTypes(@Header("Authorization") String auth);

    /**
     * This posts a ClientStartUpDataBody and parses one aggregate response. It is a different
     * endpoint and request type from getStartupData further down, which posts under care/startup.
     */
    @POST("clients/start-up-data/get")
    Call<ClientStartUpDataResponse> getStartUpData(
            @Header("Authorization") String auth,
            @Body ClientStartUpDataBody body);

    @POST("employees/{employeeId}/todo-list/get")
    Call<GetToDoItemsResponse> getToDoItems(
            @Header("Authorization") String auth,
            @Path("employeeId") long employeeId,
            @Query("getDropDowns") boolean getDropDowns);

    @GET("employees/{employeeId}/profileImage")
    Call<EmployeeImage> getEmployeeProfileImage(
            @Header("Authorization") String auth,
            @Path("employeeId") long employeeId);

    /**
     * fromDate is an object-typed query value, so a null DateTime drops the parameter and only the
     * employee id in the path remains.
     */
    @GET("employees/{employeeId}/activesignature")
    Call<EmployeeSignature> getEmployeeSignatureFromDate(
            @Header("Authorization") String auth,
            @Path("employeeId") long employeeId,
            @Query("fromDate") DateTime fromDate);

    @POST("employees/{employeeId}/profileImage")
    Call<Void> postEmployeeProfileImage(
            @Header("Authorization") String auth,
            @Path("employeeId") long employeeId,
            @Body PostEmployeeImageRequest body);

    /**
     * The employee is not in the path here, unlike the GET above, so whatever identifies the
     * employee must travel in the request body. The reply is parsed as an EmployeeSignature.
     */
    @POST("employees/activesignature")
    Call<EmployeeSignature> postEmployeeSignature(
            @Header("Authorization") String auth,
            @Body PostEmployeeSignatureRequest body);

    @POST("admin/AddHipaaLogEntry")
    Call<Void> postHipaaLogs(
            @Header("Authorization") String auth,
            @Body PostHipaaLogsRequest body);

    /**
     * startDate and endDate bound the range. clientId is a boxed Long, so null leaves the clientId
     * parameter off while the dates still go out.
     */
    @GET("schedules")
    Call<List<ScheduleItem>> getSchedule(
            @Header("Authorization") String auth,
            @Query("startDate") DateTime startDate,
            @Query("endDate") DateTime endDate,
            @Query("clientId") Long clientId);

    /**
     * Neither the path nor the query carries an id, so the item to change is identified only by
     * what the EditScheduleItemRequest contains.
     */
    @PUT("schedules/Update")
    Call<Void> putScheduleItem(
            @Header("Authorization") String auth,
            @Body EditScheduleItemRequest body);

    @DELETE("schedules/getClientGroup\"")
    Call<Void> deleteScheduleItem(
            @Header("Authorization") String auth,
            @Query("planId") long planId);

    @GET("schedules/getScheduleLookupData")
    Call<ScheduleLookupDataResponse> getScheduleDropdown(@Header("Authorization") String auth);

    @POST("schedules/Add")
    Call<AddScheduleResponse> addSchedule(
            @Header("Authorization") String auth,
            @Body AddScheduleRequest body);

    /**
     * This is a GET with only the token. The list of client groups comes back unfiltered by any
     * argument from this side.
     */
    @GET("schedules/getClientGroup")
    Call<List<ClientGroupResponse>> getGroupVisit(@Header("Authorization") String auth);

    @GET("forms/employee/GetFormGroups")
    Call<List<FormGroupsResponse>> getFormGroups(
            @Header("Authorization") String auth);

    /**
     * Like createIncompleteVisit further down, this returns a list of
     * CreateIncompleteVisitResponse. This one is keyed only by the plan id in the path, while
     * createIncompleteVisit posts a full request body.
     */
    @GET("forms/{planId}/GetOrCreateIncompleteVisit")
    Call<List<CreateIncompleteVisitResponse>> getOrCreateIncompleteVisit(
            @Header("Authorization") String auth,
            @Path("planId") long planId);

    @GET("forms/{planId}/incomplete-visits/get")
    Call<List<CreateIncompleteVisitResponse>> getIncompleteVisits(
            @Header("Authorization") String auth,
            @Path("planId") long planId);

    /**
     * This fetches the dropdown lists used when signing and submitting. The same
     * SaveAndSubmitRequest type then goes to putSignAndSubmitData or postSaveAndSubmit.
     */
    @GET("forms/GetListsForSignAndSubmit")
    Call<GetSignAndSubmitDropdownDataResponse> getListsForSignAndSubmit(@Header("Authorization") String auth);

    /**
     * This POST splits its inputs: the date range, page, perPage, sort and count go on the query
     * string, and VisitsRequest goes in the body. Retrofit adds query values in parameter order
     * and skips nulls, so page 2 and perPage 25 with every other value null give
     * ?page=2&perPage=25.
     */
    @POST("forms/visits")
    Call<List<VisitsResponse>> getVisits(
            @Header("Authorization") String auth,
            @Query("fromDate") DateTime fromDate,
            @Query("toDate") DateTime toDate,
            @Query("page") Integer page,
            @Query("perPage") Integer perPage,
            @Query("sort") String sort,
            @Query("count") Integer count,
            @Body VisitsRequest body);

    /**
     * Searching uses POST with an AdminTimeRequest body. Add, edit and delete share the AdminTime
     * path and differ only by HTTP method.
     */
    @POST("admintime/search")
    Call<List<AdminTime>> getAdminTimes(
            @Header("Authorization") String auth,
            @Body AdminTimeRequest body);

    @POST("AdminTime")
    Call<AddAdminTimeResponse> addAdminTime(
            @Header("Authorization") String auth,
            @Body AddAdminTimeRequest body);

    /**
     * The path carries no id, so the record to edit is named by the body. The reply is read as a
     * String, which needs a converter that can produce one.
     */
    @PUT("AdminTime")
    Call<String> editAdminTime(
            @Header("Authorization") String auth,
            @Body EditAdminTimeRequest body);

    /**
     * Retrofit forbids a body on DELETE, so the id travels as the adminTimeId query parameter
     * instead.
     */
    @DELETE("AdminTime")
    Call<String> deleteAdminTime(
            @Header("Authorization") String auth,
            @Query("adminTimeId") long adminTimeId);

    /**
     * employeeId is a primitive long and is always sent. The response is a JSON object read into a
     * map with Long keys.
     */
    @GET("admintime/types")
    Call<Map<Long, String>> getAdminTimeTypes(
            @Header("Authorization") String auth,
            @Query("employeeId") long employeeId);

    @POST("forms/fullStructure")
    Call<List<FormFullStructureResponse>> getFormFullStructures(
            @Header("Authorization") String auth,
            @Body FormFullStructureRequest body);

    /**
     * Answers are saved with a PUT that returns nothing to parse. Submitting them goes through the
     * SaveAndSubmit calls below.
     */
    @PUT("forms/SaveAnswers")
    Call<Void> putSavedAnswers(
            @Header("Authorization") String auth,
            @Body SaveAnswersRequest body);

    @PUT("forms/updateincompletevisit")
    Call<Void> putSignAndSubmitData(
            @Header("Authorization") String auth,
            @Body SaveAndSubmitRequest body);

    /**
     * Two overloads share the SaveAndSubmit endpoint. Retrofit parses each overload as its own
     * method, and this one sends no x-sec-pin header.
     */
    @POST("forms/SaveAndSubmit")
    Call<SaveAndSubmitResponse> postSaveAndSubmit(
            @Header("Authorization") String auth,
            @Body SaveAndSubmitRequest body);

    /**
     * This is the same request as the overload above plus an x-sec-pin header. If secPin is null,
     * Retrofit drops the header and the request matches the overload without it.
     */
    @POST("forms/SaveAndSubmit")
    Call<SaveAndSubmitResponse> postSaveAndSubmit(
            @Header("Authorization") String auth,
            @Header("x-sec-pin") String secPin,
            @Body SaveAndSubmitRequest body);

    /**
     * The temporary visit id goes in the path and the documentation in the body. Call<Void> means
     * only the status reports the outcome.
     */
    @POST("care/visits/temp/{visitTempId}/credible-plan/documentation")
    Call<Void> addCrediblePlanCurrentDocumentation(
            @Header("Authorization") String auth,
            @Path("visitTempId") long visitTempId,
            @Body CurrentDocumentationRequest body);

    @GET("clients/{clientId}/credible-plan/get")
    Call<CrediblePlanListResponse> getCrediblePlanList(
            @Header("Authorization") String auth,
            @Path("clientId") long clientId);

    /**
     * Saving posts the whole plan in the body, while deleting, below, needs only the plan id in
     * the path, since DELETE carries no body.
     */
    @POST("care/credible-plan/save")
    Call<SaveCrediblePlanResponse> saveCrediblePlan(
            @Header("Authorization") String auth,
            @Body SaveCrediblePlanRequest body);

    /**
     * fillOptionListsForRuleSets is primitive and is always sent as true or false.
     */
    @GET("care/credible-plan/start-up-data/get")
    Call<CrediblePlanStartUpDataResponse> getCrediblePlanStartUpData(
            @Header("Authorization") String auth,
            @Query("fillOptionListsForRuleSets") boolean fillOptionListsForRuleSets);

    @DELETE("care/credible-plan/{crediblePlanId}")
    Call<Void> deleteCrediblePlan(
            @Header("Authorization") String auth,
            @Path("crediblePlanId") long crediblePlanId);

    /**
     * This sends an array of edit bodies in a single request. An empty array is not skipped here;
     * the call still goes out with whatever the converter writes for an empty array.
     */
    @POST("credible-plan/signatures")
    Call<Void> putCrediblePlanSignature(
            @Header("Authorization") String auth,
            @Body CrediblePlanSignatureEditBody[] body);

    /**
     * Every filter is an object type, so any filter passed as null is left off. A call with only
     * since set sends just the since parameter.
     */
    @GET("employees/messages")
    Call<List<EmployeeMessage>> getEmployeeMessages(@Header("Authorization") String auth,
                                                    @Query("fromEmployeeId") Long fromEmployeeId,
                                                    @Query("toEmployeeId") Long toEmployeeId,
                                                    @Query("status") String status,
                                                    @Query("since") DateTime since);

    @POST("employees/messages/create")
    Call<CreateMessageResponse> postCreateMessage(@Header("Authorization") String auth,
                                                  @Body SendMessageData body);

    /**
     * Several messages are marked in one PUT by sending a list, and the reply is parsed as a list
     * of CreateMessageResponse.
     */
    @PUT("employees/messages/markasread")
    Call<List<CreateMessageResponse>> putMarkAsRead(@Header("Authorization") String auth,
                                                    @Body List<MarkAsReadData> body);

    @GET("employees/withmessaging")
    Call<List<EmployeeData>> getEmployeesWithMessaging(@Header("Authorization") String auth);

    /**
     * This fetches one visit's PDF by the id in the path. getVisitPdfs below posts an id list to
     * get many visits' PDFs in one call.
     */
    @GET("care/visits/{clientVisitId}/pdf")
    Call<VisitPdfResponse> getVisitPdf(@Header("Authorization") String auth,
                                       @Path("clientVisitId") long clientVisitId);

    @POST("care/visits/pdf-list")
    Call<List<VisitPdfResponse>> getVisitPdfs(@Header("Authorization") String auth,
                                              @Body ClientVisitIdListBody body);

    @GET("clients/{clientId}/attachments/list")
    Call<List<Attachment>> getAttachmentList(@Header("Authorization") String auth,
                                             @Path("clientId") long clientId);

    @POST("clients/{clientId}/attachments/attach-file")
    Call<Attachment> attachFile(@Header("Authorization") String auth,
                                @Path("clientId") long clientId,
                                @Body AttachFileBody body);

    @GET("clients/{clientId}/attachments")
    @Streaming
    Call<ResponseBody> getAttachment(@Header("Authorization") String auth,
                                     @Path("clientId") long clientId,
                                     @Query("guid") String guid);

    /**
     * Updating identifies the attachment by a numeric id in the path, while fetching and deleting
     * identify it by the guid query value.
     */
    @PUT("clients/{clientId}/attachments/{attachmentId}/update")
    Call<Void> updateAttachment(@Header("Authorization") String auth,
                                @Path("clientId") long clientId,
                                @Path("attachmentId") long attachmentId,
                                @Body AttachFileBody body);

    /**
     * Retrofit allows no body on DELETE, so the attachment is chosen by the guid query value under
     * the client path.
     */
    @DELETE("clients/{clientId}/attachments")
    Call<Void> deleteAttachment(@Header("Authorization") String auth,
                                @Path("clientId") long clientId,
                                @Query("guid") String guid);

    /**
     * Both data-injection calls post the same DataInjectionsRequest type to the sibling paths itc
     * and idd. They differ only in the list type parsed from the reply.
     */
    @POST("forms/datainjections/itc")
    Call<List<TxPlan>> getInjectedTxPlan(@Header("Authorization") String auth,
                                         @Body DataInjectionsRequest body);

    @POST("forms/datainjections/idd")
    Call<List<DataDictionary>> getClientDataDictionary(@Header("Authorization") String auth,
                                                       @Body DataInjectionsRequest body);

    @PUT("employees/todo-list/{toDoListId}/complete")
    Call<Void> completeToDoItem(@Header("Authorization") String auth,
                                @Path("toDoListId") long toDoListId);

    @PUT("employees/todo-list/{toDoListId}/update")
    Call<Void> updateToDoItem(@Header("Authorization") String auth,
                              @Path("toDoListId") long toDoListId,
                              @Body ToDoItem body);

    @POST("employees/{employeeId}/todo-list/add-item")
    Call<ToDoItem> addToDoItem(@Header("Authorization") String auth,
                               @Path("employeeId") long employeeId,
                               @Body ToDoItem addToDoItem);

    @DELETE("employees/todo-list/{toDoListId}/delete")
    Call<Void> deleteToDoItem(@Header("Authorization") String auth,
                              @Path("toDoListId") long toDoListId);

    @GET("admin/diagnosis/diseaseclassifications")
    Call<List<DiseaseClassification>> getDiagnosisClassifications(@Header("Authorization") String auth);

    @PUT("txplus/SaveAnswers")
    Call<Void> putTxPlusSavedAnswers(
            @Header("Authorization") String auth,
            @Body TxPlusSaveAnswersRequest body);

    /**
     * Every allergy call puts the client id in the path. Only add parses a reply; update,
     * discontinue and the no-allergy flag return nothing.
     */
    @PUT("clients/{clientId}/no-allergy/update")
    Call<Void> putNoAllergies(@Header("Authorization") String auth, @Path("clientId") long clientId, @Body NoAllergiesBody body);

    @POST("clients/{clientId}/allergy/add")
    Call<AddAllergyResponse> addAllergy(@Header("Authorization") String auth, @Path("clientId") long clientId,
                                        @Body AddAllergyBody body);

    @PUT("clients/{clientId}/allergy/update")
    Call<Void> updateAllergy(@Header("Authorization") String auth, @Path("clientId") long clientId,
                             @Body UpdateAllergyBody body);

    @PUT("clients/{clientId}/allergy/discontinue")
    Call<Void> discontinueAllergy(@Header("Authorization") String auth, @Path("clientId") long clientId,
                                  @Body DiscontinueAllergyBody body);


    /**
     * Delete needs both the client id and the allergy id in the path, because a DELETE here
     * carries no body.
     */
    @DELETE("clients/{clientId}/allergy/{clientAllergyId}/delete")
    Call<Void> deleteAllergy(@Header("Authorization") String auth, @Path("clientId") long clientId,
                             @Path("clientAllergyId") long clientAllergyId);

    /**
     * Adding returns the created Contact. Update and delete name it by contactId in the path
     * alongside the client id.
     */
    @POST("clients/{clientId}/contacts/add")
    Call<Contact> addContact(@Header("Authorization") String auth, @Path("clientId") long clientId,
                             @Body ContactBody body);

    @PUT("clients/{clientId}/contacts/{contactId}/update")
    Call<Void> updateContact(@Header("Authorization") String auth, @Path("clientId") long clientId,
                             @Path("contactId") long contactId, @Body ContactBody body);

    @DELETE("clients/{clientId}/contacts/{contactId}/delete")
    Call<Void> deleteContact(@Header("Authorization") String auth, @Path("clientId") long clientId,
                             @Path("contactId") long contactId);

    /**
     * Family member calls follow the same add, update and delete pattern as contacts, under the
     * family_members path segment.
     */
    @POST("clients/{clientId}/family_members/add")
    Call<ClientDependent> addFamilyMember(@Header("Authorization") String auth,
                                          @Path("clientId") long clientId,
                                          @Body FamilyMemberBody body);

    @PUT("clients/{clientId}/family_members/{dependentId}/update")
    Call<Void> editFamilyMember(@Header("Authorization") String auth,
                                @Path("clientId") long clientId,
                                @Path("dependentId") long dependentId,
                                @Body FamilyMemberBody body);

    @DELETE("clients/{clientId}/family_members/{dependentId}/delete")
    Call<Void> deleteFamilyMember(@Header("Authorization") String auth,
                                  @Path("clientId") long clientId,
                                  @Path("dependentId") long dependentId);

    /**
     * This posts the same ClientIdListBody type that getClientProfileValues uses and parses a list
     * of ClientDetailsResponse.
     */
    @POST("clients/detailList")
    Call<List<ClientDetailsResponse>> getClientDetails(@Header("Authorization") String auth,
                                                       @Body ClientIdListBody clientIdListBody);

    /**
     * The caseload GET takes no filter and parses the reply straight into domain Client objects.
     */
    @GET("care/clients")
    Call<List<Client>> getCaseload(@Header("Authorization") String auth);

    @POST("employees/detailList")
    Call<List<EmployeeDetails>> getEmployeeDetails(@Header("Authorization") String auth,
                                                   @Body EmployeeDetailsRequest clientIdListBody);

    @GET("forms/client/{clientId}/GetClientInjectedDataHTMLs")
    Call<ClientInjectedData> getClientInjectedData(@Header("Authorization") String auth,
                                                   @Path("clientId") long clientId);

    /**
     * clientId is primitive and always sent. count is a boxed Integer, so null leaves it off the
     * URL.
     */
    @GET("TxPlan")
    Call<List<TxPlanViewData>> getTxPlan(
            @Header("Authorization") String auth,
            @Query("clientId") long clientId,
            @Query("count") Integer count);

    @GET("TxPlus")
    Call<List<TxPlusResponse>> getTxPlus(
            @Header("Authorization") String auth,
            @Query("clientId") long clientId);

    /**
     * This posts a GetStartupDataRequest to the care/startup path. It is a separate endpoint from
     * getStartUpData near the top, which posts a ClientStartUpDataBody.
     */
    @POST("care/startup/get-startup-data")
    Call<GetStartupDataResponse> getStartupData(@Header("Authorization") String auth,
                                                @Body GetStartupDataRequest body);

    @POST("forms/visits/discardIncompleteVisits")
    Call<Void> discardIncompleteVisits(@Header("Authorization") String auth,
    @Body DiscardIncompleteVisitsRequest body);

    @GET("admin/file-upload-api/startupdata")
    Call<FileUploadApi> getFileUploadApiStartupData(@Header("Authorization") String auth);

    /**
     * A visit is created here from a full request body, while getOrCreateIncompleteVisit takes
     * only the plan id.
     */
    @POST("forms/CreateIncompleteVisit")
    Call<List<CreateIncompleteVisitResponse>> createIncompleteVisit(
            @Header("Authorization") String auth,
            @Body CreateIncompleteVisitRequest body);

    /**
     * The request is a list of envelopes, while the reply is read as a single
     * EvvTransactionEnvelopeSerializable.
     */
    @POST("care/visits/evv/transactions")
    Call<EvvTransactionEnvelopeSerializable> saveAdjustedEvvTransaction(@Header("Authorization") String auth,
                                                                        @Body List<EvvTransactionEnvelopeSerializable> body);

    @PUT("employees/{employeeId}/set-pin")
    Call<SetPinResponse> setPin(@Header("Authorization") String auth,
                                @Header("x-sec-pin") String pin,
                                @Path("employeeId") long employeeId);

    @POST("admin/push-notifications/device-registration")
    Call<Void> postDeviceRegistration(@Header("Authorization") String auth, @Body DeviceRegistrationBody body);

    /**
     * The coordinates are primitive doubles and are always sent through Double.toString. For
     * example, 40.5 and -73.25 give ?latitude=40.5&longitude=-73.25.
     */
    @GET("care/gps/search-place-for-position")
    Call<GetLocationAddressResponse> getSearchedLocationAddress(
            @Header("Authorization") String auth,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    /**
     * This takes the same boxed from and count pair as getLookupDictionary, and either one is
     * dropped when null.
     */
    @GET("admin/visitstatuses")
    Call<List<VisitStatus>> getVisitStatuses(@Header("Authorization") String auth,
                                             @Query("from") DateTime from,
                                             @Query("count") Integer count);

    /**
     * The group to describe is carried in the ClientGroupDetailRequest body, and the reply is
     * parsed as a list of detail entries.
     */
    @POST("GroupVisits/GetClientGroupDetail")
    Call<List<ClientGroupDetailResponse>> getClientGroupDetail(@Header("Authorization") String auth,
                                                               @Body ClientGroupDetailRequest body);
}
