/*
 * Stand-in for the tenant REST API behind <ServiceUrl>/api/ (see StubServer): reference data, the
 * caseload and client record, schedule, visits and forms, EVV and GPS logs, attachments and the
 * upload host, admin time, to-dos, messages, treatment and credible plans, audit logs. Write
 * bodies are mapped to the read shapes the app downloads; ids are assigned here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class CareRoutes {

    /** ErrorBody.ErrorCode the app acts on: the incomplete visit no longer exists. */
    static final int INCOMPLETE_VISIT_DELETED = 100;
    /** ErrorCode of forms/SaveAndSubmit when the re-entered password (x-sec-pin) is wrong. */
    static final int WRONG_PASSWORD = 200;
    /** ErrorCode of forms/SaveAndSubmit when the chosen location no longer exists. */
    static final int UNKNOWN_LOCATION = 300;

    private final StubServer server;
    private final Store store;

    CareRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        normalizeSeed();
        registerReference();
        registerClients();
        registerEmployee();
        registerSchedule();
        registerVisits();
        registerTreatment();
        new PlanRoutes(server).register();
        registerEvvAndGps();
        registerMessages();
        registerAttachments();
        registerToDo();
        registerAdminTime();
        registerAudit();
    }

    // ================================================================ helpers

    /**
     * Seeded schedule items and admin times carry only local wall times; their UTC and week-of
     * values are worked out here in the server's time zone.
     */
    private void normalizeSeed() {
        synchronized (store) {
            for (JsonObject s : store.list("schedules")) {
                String planned = Store.str(s, "DateAndTimePlanned");
                if (planned == null) continue;
                String utc = toUtc(planned);
                if (!s.has("DateAndTimePlannedUtc")) s.addProperty("DateAndTimePlannedUtc", utc);
                if (!s.has("WeekOfTime")) s.addProperty("WeekOfTime", weekOf(planned));
                if (!s.has("WeekOfTimeUtc")) s.addProperty("WeekOfTimeUtc", weekOf(utc));
            }
            for (JsonObject a : store.list("adminTimes")) {
                for (String k : new String[]{"TimeIn", "TimeOut", "RevisedTimeIn", "RevisedTimeOut", "ApprovedDate"}) {
                    String v = Store.str(a, k);
                    if (v != null && !a.has(k + "Utc")) a.addProperty(k + "Utc", toUtc(v));
                }
                if (!a.has("DateCreatedUtc")) a.addProperty("DateCreatedUtc", toUtc(Store.str(a, "TimeIn")));
                if (!a.has("DateUpdatedUtc")) a.addProperty("DateUpdatedUtc", toUtc(Store.str(a, "TimeIn")));
            }
        }
    }

    /** A naive local (server zone) time as naive UTC. */
    static String toUtc(String localNaive) {
        if (localNaive == null) return null;
        return LocalDateTime.parse(Store.naive(localNaive), Store.NAIVE).atZone(java.time.ZoneId.systemDefault())
                .withZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime().format(Store.NAIVE);
    }

    private static JsonArray ids(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonArray()) throw new HttpError(400, "The field " + key + " is required.");
        return e.getAsJsonArray();
    }

    private static Set<Long> idSet(JsonObject body, String key) {
        Set<Long> out = new HashSet<>();
        for (JsonElement e : ids(body, key)) out.add(e.getAsLong());
        return out;
    }

    private static JsonArray docList(JsonObject doc, String key) {
        JsonElement e = doc.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Start of the week (Sunday 00:00) of a naive date time, naive. */
    static String weekOf(String naive) {
        if (naive == null) return null;
        LocalDateTime t = LocalDateTime.parse(naive, Store.NAIVE);
        return t.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).atStartOfDay().format(Store.NAIVE);
    }

    private static boolean inRange(String value, String from, String to) {
        if (value == null) return false;
        if (from != null && value.compareTo(Store.naive(from)) < 0) return false;
        return to == null || value.compareTo(Store.naive(to)) <= 0;
    }

    private JsonObject client(long clientId) {
        JsonObject c = store.find("clients", "clientId", clientId);
        if (c == null) throw new HttpError(404, "Client " + clientId + " not found.");
        return c;
    }

    private JsonObject employee(long employeeId) {
        return store.find("employees", "EmployeeId", employeeId);
    }

    private String employeeName(long employeeId) {
        JsonObject e = employee(employeeId);
        return e == null ? null : Store.str(e, "Name");
    }

    private static String firstName(String full) {
        if (full == null) return null;
        int i = full.indexOf(' ');
        return i < 0 ? full : full.substring(0, i);
    }

    private static String lastName(String full) {
        if (full == null) return null;
        int i = full.indexOf(' ');
        return i < 0 ? "" : full.substring(i + 1);
    }

    /** The entry of a reference list (seeded document) whose idKey equals id. */
    private static JsonObject lookup(JsonArray list, String idKey, Long id) {
        if (id == null) return null;
        for (JsonElement e : list) {
            if (e.isJsonObject() && Store.matches(e.getAsJsonObject(), idKey, id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ================================================================ B. reference data

    private void registerReference() {
        server.on("GET", "admin/GetSecurityMatrix", r -> Response.json(Store.array(store.list("securityMatrix"))));
        server.on("GET", "admin/GetEmployeeConfig", r -> Response.json(Store.array(store.list("employeeConfig"))));
        server.on("GET", "admin/GetPartnerConfig", r -> Response.json(Store.array(store.list("partnerConfig"))));
        server.on("GET", "admin/GetVisitType", r -> Response.json(Store.array(store.list("visitTypes"))));
        server.on("GET", "admin/diagnosis/diseaseclassifications",
                r -> Response.json(Store.array(store.list("diseaseClassifications"))));
        server.on("GET", "admin/lookupdictionary", r -> updatedSince(r, "lookupDictionary"));
        server.on("GET", "admin/visitstatuses", r -> updatedSince(r, "visitStatuses"));
        server.on("POST", "clients/start-up-data/get", r -> Response.json(store.doc("clientStartUpData")));
        server.on("POST", "care/startup/get-startup-data", r -> Response.json(store.doc("startupData")));
        server.on("GET", "forms/employee/GetFormGroups", r -> Response.json(Store.array(store.list("formGroups"))));
        server.on("POST", "forms/fullStructure", this::formStructures);
        server.on("GET", "forms/GetListsForSignAndSubmit", r -> Response.json(store.doc("signAndSubmitLists")));
        server.on("GET", "clients/profiles/datadictionary-fields/configuration", this::profileFields);
        server.on("GET", "schedules/getScheduleLookupData", r -> Response.json(store.doc("scheduleLookupData")));
        server.on("GET", "admintime/types", r -> Response.json(store.doc("adminTimeTypes")));
    }

    /** Entries with DateUpdated after ?from (all when absent), oldest first, at most ?count. */
    private Response updatedSince(Request r, String collection) {
        String from = r.param("from");
        String count = r.param("count");
        List<JsonObject> rows = store.where(collection, o -> from == null
                || (Store.str(o, "DateUpdated") != null && Store.str(o, "DateUpdated").compareTo(Store.naive(from)) > 0));
        rows.sort((a, b) -> String.valueOf(Store.str(a, "DateUpdated")).compareTo(String.valueOf(Store.str(b, "DateUpdated"))));
        if (count != null && !count.isEmpty()) {
            int n = Integer.parseInt(count);
            if (rows.size() > n) rows = rows.subList(0, n);
        }
        return Response.json(Store.array(rows));
    }

    private Response formStructures(Request r) {
        JsonObject body = r.jsonObject();
        JsonObject forms = store.doc("formStructures");
        JsonArray out = new JsonArray();
        for (JsonElement id : ids(body, "FormIdList")) {
            JsonElement f = forms.get(id.getAsString());
            if (f != null) out.add(f);
        }
        return Response.json(out);
    }

    private Response profileFields(Request r) {
        JsonObject doc = store.doc("clientProfileFields");
        List<String> tables = r.params("tableNameList");
        JsonObject out = new JsonObject();
        JsonArray fields = new JsonArray();
        for (JsonElement f : docList(doc, "DataDictionaryFields")) {
            if (tables.isEmpty() || tables.contains(Store.str(f.getAsJsonObject(), "TableName"))) fields.add(f);
        }
        out.add("DataDictionaryFields", fields);
        out.add("DataDictionaryDropDowns", doc.has("DataDictionaryDropDowns") ? doc.get("DataDictionaryDropDowns") : new JsonObject());
        return Response.json(out);
    }

    // ================================================================ C. clients

    private void registerClients() {
        server.on("GET", "care/clients", r -> Response.json(Store.array(store.where("clients",
                c -> caseload(c, r.employeeId())))));
        server.on("POST", "clients/detailList", this::clientDetails);
        server.on("POST", "clients/profiles/datadictionary-fields/values/get", r -> {
            JsonArray out = new JsonArray();
            for (Long id : idSet(r.jsonObject(), "ClientIdList")) {
                JsonObject row = new JsonObject();
                row.addProperty("ClientId", id);
                row.add("FieldsValues", Store.array(store.where("profileValues", "ClientId", id)));
                out.add(row);
            }
            return Response.json(out);
        });
        server.on("GET", "clients/{clientId}/profileimage", r -> {
            JsonObject img = store.find("clientImages", "clientId", r.longVar("clientId"));
            return img == null ? Response.noContent() : Response.json(img);
        });
        server.on("POST", "clients/{clientId}/profileimage", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            String picture = Store.str(r.jsonObject(), "Picture");
            synchronized (store) {
                JsonObject img = store.find("clientImages", "clientId", clientId);
                if (img == null) {
                    img = new JsonObject();
                    img.addProperty("clientImageId", store.nextId("clientImages"));
                    img.addProperty("clientId", clientId);
                    store.add("clientImages", img);
                }
                img.addProperty("imageData", picture);
            }
            return Response.noContent();
        });

        // allergies (write bodies are PascalCase, Allergy is camelCase)
        server.on("PUT", "clients/{clientId}/no-allergy/update", r -> {
            JsonObject c = client(r.longVar("clientId"));
            synchronized (store) {
                c.addProperty("noAllergy", Store.bool(r.jsonObject(), "NoAllergy"));
            }
            return Response.noContent();
        });
        server.on("POST", "clients/{clientId}/allergy/add", r -> {
            long clientId = r.longVar("clientId");
            JsonObject c = client(clientId);
            JsonObject a = new JsonObject();
            long id = store.nextId("allergies");
            a.addProperty("clientAllergyId", id);
            a.addProperty("clientId", clientId);
            allergyFields(r.jsonObject(), a);
            a.addProperty("isDiscontinued", false);
            a.add("discontinuedReason", JsonNull.INSTANCE);
            long emp = r.employeeId();
            String name = employeeName(emp);
            a.addProperty("createdByEmployeeId", emp);
            a.addProperty("createdByEmployeeFirstName", firstName(name));
            a.addProperty("createdByEmployeeLastName", lastName(name));
            a.addProperty("dateCreated", Store.nowNaive());
            synchronized (store) {
                store.add("allergies", a);
                c.addProperty("noAllergy", false);
            }
            JsonObject out = new JsonObject();
            out.addProperty("ClientAllergyId", id);
            return Response.json(out);
        });
        server.on("PUT", "clients/{clientId}/allergy/update", r -> {
            JsonObject body = r.jsonObject();
            JsonObject a = allergy(r.longVar("clientId"), Store.lng(body, "ClientAllergyId"));
            synchronized (store) {
                allergyFields(body, a);
            }
            return Response.noContent();
        });
        server.on("PUT", "clients/{clientId}/allergy/discontinue", r -> {
            JsonObject body = r.jsonObject();
            JsonObject a = allergy(r.longVar("clientId"), Store.lng(body, "ClientAllergyId"));
            synchronized (store) {
                a.addProperty("isDiscontinued", true);
                a.addProperty("discontinuedReason", Store.str(body, "Reason"));
            }
            return Response.noContent();
        });
        server.on("DELETE", "clients/{clientId}/allergy/{clientAllergyId}/delete", r -> {
            JsonObject a = allergy(r.longVar("clientId"), r.longVar("clientAllergyId"));
            store.remove("allergies", o -> o == a);
            return Response.noContent();
        });

        // contacts
        server.on("POST", "clients/{clientId}/contacts/add", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            JsonObject c = new JsonObject();
            c.addProperty("clientContactId", store.nextId("contacts"));
            c.addProperty("clientId", clientId);
            contactFields(r.jsonObject(), c);
            store.add("contacts", c);
            return Response.json(c);
        });
        server.on("PUT", "clients/{clientId}/contacts/{contactId}/update", r -> {
            JsonObject c = child("contacts", "clientContactId", r.longVar("clientId"), r.longVar("contactId"));
            synchronized (store) {
                contactFields(r.jsonObject(), c);
            }
            return Response.noContent();
        });
        server.on("DELETE", "clients/{clientId}/contacts/{contactId}/delete", r -> {
            JsonObject c = child("contacts", "clientContactId", r.longVar("clientId"), r.longVar("contactId"));
            store.remove("contacts", o -> o == c);
            return Response.noContent();
        });

        // family members
        server.on("POST", "clients/{clientId}/family_members/add", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            JsonObject d = new JsonObject();
            d.addProperty("dependentId", store.nextId("dependents"));
            d.addProperty("clientId", clientId);
            familyFields(r.jsonObject(), d);
            store.add("dependents", d);
            return Response.json(d);
        });
        server.on("PUT", "clients/{clientId}/family_members/{dependentId}/update", r -> {
            JsonObject d = child("dependents", "dependentId", r.longVar("clientId"), r.longVar("dependentId"));
            synchronized (store) {
                familyFields(r.jsonObject(), d);
            }
            return Response.noContent();
        });
        server.on("DELETE", "clients/{clientId}/family_members/{dependentId}/delete", r -> {
            JsonObject d = child("dependents", "dependentId", r.longVar("clientId"), r.longVar("dependentId"));
            store.remove("dependents", o -> o == d);
            return Response.noContent();
        });
    }

    /** A client is on an employee's caseload when listed in its _employeeIds. */
    private static boolean caseload(JsonObject client, long employeeId) {
        JsonElement ids = client.get("_employeeIds");
        if (ids == null || !ids.isJsonArray()) return false;
        for (JsonElement e : ids.getAsJsonArray()) if (e.getAsLong() == employeeId) return true;
        return false;
    }

    private Response clientDetails(Request r) {
        JsonArray out = new JsonArray();
        for (Long id : idSet(r.jsonObject(), "ClientIdList")) {
            JsonObject c = store.find("clients", "clientId", id);
            if (c == null) continue;
            JsonObject extra = store.find("clientRecords", "clientId", id);
            JsonObject d = new JsonObject();
            d.add("clientProfile", c);
            d.add("allergies", Store.array(store.where("allergies", "clientId", id)));
            d.add("contacts", Store.array(store.where("contacts", "clientId", id)));
            d.add("medications", Store.array(store.where("medications", "clientId", id)));
            d.add("families", Store.array(store.where("dependents", "clientId", id)));
            d.add("diagnosis", extra != null && extra.has("diagnosis") ? extra.get("diagnosis") : new JsonArray());
            d.add("fileFolders", Store.array(store.list("attachmentFolders")));
            d.add("employeeIds", c.has("_employeeIds") ? c.get("_employeeIds") : new JsonArray());
            d.add("teamIds", extra != null && extra.has("teamIds") ? extra.get("teamIds") : new JsonArray());
            d.add("providers", extra != null && extra.has("providers") ? extra.get("providers") : new JsonArray());
            out.add(d);
        }
        return Response.json(out);
    }

    private JsonObject allergy(long clientId, Long allergyId) {
        JsonObject a = allergyId == null ? null : store.find("allergies", "clientAllergyId", allergyId);
        if (a == null || !Store.matches(a, "clientId", clientId)) {
            throw new HttpError(404, "Allergy " + allergyId + " not found for client " + clientId + ".");
        }
        return a;
    }

    private JsonObject child(String collection, String idKey, long clientId, long id) {
        JsonObject o = store.find(collection, idKey, id);
        if (o == null || !Store.matches(o, "clientId", clientId)) {
            throw new HttpError(404, "Record " + id + " not found for client " + clientId + ".");
        }
        return o;
    }

    private void allergyFields(JsonObject b, JsonObject a) {
        Store.copy(b, "AllergyName", a, "allergyName");
        Store.copy(b, "AdditionalText", a, "additionalText");
        Store.copy(b, "Severity", a, "severity");
        Store.copy(b, "ReactionId", a, "reactionId");
        Store.copy(b, "ReactionNotes", a, "reactionNotes");
        Store.copy(b, "FdbConceptId", a, "fdbConceptId");
        Store.copy(b, "FdbConceptTypeId", a, "fdbConceptTypeId");
        Store.copy(b, "IsMedAllergy", a, "isMedAllergy");
        if (a.has("fdbConceptId") && a.get("fdbConceptId").isJsonNull()) a.addProperty("fdbConceptId", 0);
        if (a.has("fdbConceptTypeId") && a.get("fdbConceptTypeId").isJsonNull()) a.addProperty("fdbConceptTypeId", 0);
    }

    private void contactFields(JsonObject b, JsonObject c) {
        JsonObject startUp = store.doc("clientStartUpData");
        Store.copy(b, "Name", c, "name");
        Store.copy(b, "ContactTypeId", c, "contactTypeId");
        JsonObject type = lookup(docList(startUp, "ContactTypes"), "Id", Store.lng(b, "ContactTypeId"));
        c.addProperty("contactTypeName", Store.str(type, "Name"));
        Store.copy(b, "Relationship", c, "relationship");
        Store.copy(b, "AgencyId", c, "agencyId");
        JsonObject agency = lookup(docList(startUp, "Agencies"), "Id", Store.lng(b, "AgencyId"));
        c.addProperty("agencyName", Store.str(agency, "Name"));
        Store.copy(b, "Phone", c, "phone");
        Store.copy(b, "PhoneMobile", c, "phoneMobile");
        Store.copy(b, "PhoneAlternative", c, "phoneAlternative");
        Store.copy(b, "Email", c, "email");
        Store.copy(b, "Address1", c, "address1");
        Store.copy(b, "Address2", c, "address2");
        Store.copy(b, "City", c, "city");
        Store.copy(b, "StateAbbreviation", c, "stateAbbreviation");
        Store.copy(b, "ZipCode", c, "zipCode");
        Store.copy(b, "IsAbleToReleaseInformation", c, "isAbleToReleaseInformation");
        dateField(b, "DateReleasedInfoStarts", c, "dateReleasedInfoStarts");
        dateField(b, "DateReleasedInfoExpires", c, "dateReleasedInfoExpires");
        Store.copy(b, "Notes", c, "notes");
    }

    private static void familyFields(JsonObject b, JsonObject d) {
        Store.copy(b, "DependentClientId", d, "dependentClientId");
        Store.copy(b, "Name", d, "name");
        Store.copy(b, "RelationshipTypeName", d, "relationType");
        dateField(b, "DateOfBirth", d, "dateOfBirth");
        dateField(b, "DateOfDeath", d, "dateOfDeath");
        Store.copy(b, "Phone", d, "phone");
        Store.copy(b, "Phone2", d, "phone2");
        Store.copy(b, "Address1", d, "address1");
        Store.copy(b, "Address2", d, "address2");
        Store.copy(b, "City", d, "city");
        Store.copy(b, "StateAbbreviation", d, "stateAbbreviation");
        Store.copy(b, "ZipCode", d, "zipCode");
        Store.copy(b, "IsDependent", d, "isDependent");
        Store.copy(b, "IsPrimaryCareGiver", d, "isPrimaryCareGiver");
        Store.copy(b, "Enrolled", d, "isEnrolledWithVo");
        Store.copy(b, "LivingAtHome", d, "isLivingAtHome");
        Store.copy(b, "RemovedFromHome", d, "isRemovedFromHome");
        Store.copy(b, "RightsTerminated", d, "isWithRightsTerminated");
        Store.copy(b, "RoiObtained", d, "isAbleToReleaseInformation");
        dateField(b, "RoiStart", d, "dateReleasedInfoStarts");
        dateField(b, "RoiExpire", d, "dateReleasedInfoExpires");
        Store.copy(b, "IsGuarantor", d, "isGuarantor");
        dateField(b, "GuarantorStart", d, "dateGuarantorStarts");
        dateField(b, "GuarantorEnd", d, "dateGuarantorEnds");
        Store.copy(b, "Note", d, "note");
    }

    /** Copies a date as naive wall time. */
    static void dateField(JsonObject src, String from, JsonObject dst, String to) {
        if (!src.has(from)) return;
        JsonElement e = src.get(from);
        dst.add(to, e.isJsonNull() ? JsonNull.INSTANCE : new JsonPrimitive(Store.naive(e.getAsString())));
    }

    // ================================================================ D. employee

    private void registerEmployee() {
        server.on("GET", "employees/{employeeId}/profileImage", r -> {
            JsonObject img = store.find("employeeImages", "employeeId", r.longVar("employeeId"));
            if (img == null) throw new HttpError(404, "No profile image.");
            return Response.json(img);
        });
        server.on("POST", "employees/{employeeId}/profileImage", r -> {
            long id = r.longVar("employeeId");
            String picture = Store.str(r.jsonObject(), "Picture");
            synchronized (store) {
                JsonObject img = store.find("employeeImages", "employeeId", id);
                if (img == null) {
                    img = new JsonObject();
                    img.addProperty("id", store.nextId("employeeImages"));
                    img.addProperty("employeeId", id);
                    store.add("employeeImages", img);
                }
                img.addProperty("imageData", picture);
            }
            return Response.noContent();
        });
        server.on("GET", "employees/{employeeId}/activesignature", r -> {
            long id = r.longVar("employeeId");
            String from = r.param("fromDate");
            JsonObject latest = null;
            for (JsonObject s : store.where("employeeSignatures", "employeeId", id)) {
                if (latest == null || String.valueOf(Store.str(s, "DateUpdated")).compareTo(String.valueOf(Store.str(latest, "DateUpdated"))) > 0) {
                    latest = s;
                }
            }
            if (latest == null || (from != null && String.valueOf(Store.str(latest, "DateUpdated")).compareTo(Store.naive(from)) <= 0)) {
                return Response.noContent();
            }
            return Response.json(latest);
        });
        server.on("POST", "employees/activesignature", r -> {
            JsonObject b = r.jsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("EmployeeSignatureId", store.nextId("employeeSignatures"));
            s.addProperty("Signature", Store.str(b, "Signature"));
            String created = Store.str(b, "DateCreated") == null ? Store.nowNaive() : Store.naive(Store.str(b, "DateCreated"));
            s.addProperty("DateCreated", created);
            s.addProperty("DateUpdated", Store.nowNaive());
            s.addProperty("employeeId", r.employeeId());
            store.add("employeeSignatures", s);
            return Response.json(s);
        });
        server.on("POST", "employees/detailList", r -> {
            Set<Long> wanted = idSet(r.jsonObject(), "EmployeeIdList");
            return Response.json(Store.array(store.where("employees", e -> wanted.contains(Store.lng(e, "EmployeeId")))));
        });
    }

    // ================================================================ E. schedule

    private void registerSchedule() {
        server.on("GET", "schedules", r -> {
            String start = r.param("startDate"), end = r.param("endDate"), clientId = r.param("clientId");
            long emp = r.employeeId();
            List<JsonObject> rows = store.where("schedules", s -> Store.matches(s, "employeeId", emp)
                    && (clientId == null || Store.matches(s, "clientId", Long.parseLong(clientId)))
                    && inRange(Store.str(s, "DateAndTimePlanned"), start, end));
            rows.sort((a, b) -> String.valueOf(Store.str(a, "DateAndTimePlanned")).compareTo(String.valueOf(Store.str(b, "DateAndTimePlanned"))));
            return Response.json(Store.array(rows));
        });
        server.on("POST", "schedules/Add", r -> {
            JsonObject b = r.jsonObject();
            Long visitTypeId = Store.lng(b, "VisitTypeId");
            if (visitTypeId == null || store.find("visitTypes", "visitTypeId", visitTypeId) == null) {
                throw new HttpError(400, "Unknown visit type " + visitTypeId + ".");
            }
            if (Store.str(b, "PlanDateTime") == null) throw new HttpError(400, "PlanDateTime is required.");
            JsonObject s = new JsonObject();
            long planId = store.nextId("schedules");
            s.addProperty("plannerId", planId);
            s.addProperty("employeeId", r.employeeId());
            s.addProperty("EmployeeFullName", employeeName(r.employeeId()));
            s.addProperty("VisitStatus", "SCHEDULED");
            Store.copy(b, "ClientId", s, "clientId");
            Store.copy(b, "PlannerGroupId", s, "plannerGroupId");
            scheduleFields(b, s);
            store.add("schedules", s);
            JsonObject out = new JsonObject();
            out.addProperty("PlanId", planId);
            return Response.json(out);
        });
        server.on("PUT", "schedules/Update", r -> {
            JsonObject b = r.jsonObject();
            JsonObject s = schedule(Store.lng(b, "PlanId"), r.employeeId());
            synchronized (store) {
                if (Store.str(b, "Status") != null) s.addProperty("VisitStatus", Store.str(b, "Status"));
                Store.copy(b, "GroupId", s, "GroupId");
                scheduleFields(b, s);
            }
            return Response.noContent();
        });
        // the app's path carries a literal quote: schedules/getClientGroup"
        server.on("DELETE", "schedules/getClientGroup\"", r -> {
            String planId = r.param("planId");
            JsonObject s = schedule(planId == null ? null : Long.parseLong(planId), r.employeeId());
            store.remove("schedules", o -> o == s);
            return Response.noContent();
        });
        server.on("GET", "schedules/getClientGroup", r -> Response.json(Store.array(store.list("clientGroups"))));
        server.on("POST", "GroupVisits/GetClientGroupDetail", this::groupDetails);
    }

    private JsonObject schedule(Long planId, long employeeId) {
        JsonObject s = planId == null ? null : store.find("schedules", "plannerId", planId);
        if (s == null || !Store.matches(s, "employeeId", employeeId)) {
            throw new HttpError(404, "Schedule item " + planId + " not found.");
        }
        return s;
    }

    /** Fields common to AddScheduleRequest and EditScheduleItemRequest, mapped to ScheduleItem keys. */
    private void scheduleFields(JsonObject b, JsonObject s) {
        String when = Store.str(b, "PlanDateTime");
        if (when != null) {
            String wall = Store.naive(when);
            s.addProperty("DateAndTimePlanned", wall);
            s.addProperty("DateAndTimePlannedUtc", Store.utcNaive(when));
            s.addProperty("WeekOfTime", weekOf(wall));
            s.addProperty("WeekOfTimeUtc", weekOf(Store.utcNaive(when)));
        }
        Store.copy(b, "Duration", s, "Duration");
        Store.copy(b, "Note", s, "Note");
        Store.copy(b, "FormGroupId", s, "formGroupId");
        JsonObject startup = store.doc("startupData");
        JsonObject current = startup.has("CurrentEmployeeStartUpData") && startup.get("CurrentEmployeeStartUpData").isJsonObject()
                ? startup.getAsJsonObject("CurrentEmployeeStartUpData") : new JsonObject();
        if (b.has("ProgramId") && !b.get("ProgramId").isJsonNull()) {
            long programId = b.get("ProgramId").getAsLong();
            s.addProperty("ProgramId", programId);
            JsonObject p = lookup(docList(current, "AvailablePrograms"), "ProgramId", programId);
            s.addProperty("ProgramDescription", Store.str(p, "Description"));
            s.addProperty("ProgramCode", Store.str(p, "Code"));
        }
        if (b.has("LocationId") && !b.get("LocationId").isJsonNull()) {
            long locationId = b.get("LocationId").getAsLong();
            s.addProperty("LocationId", locationId);
            JsonObject l = lookup(docList(current, "AvailableLocations"), "LocationId", locationId);
            s.addProperty("LocationDescription", Store.str(l, "Description"));
            s.addProperty("LocationCode", Store.str(l, "Code"));
        }
        if (b.has("VisitTypeId") && !b.get("VisitTypeId").isJsonNull()) {
            long visitTypeId = b.get("VisitTypeId").getAsLong();
            s.addProperty("visitTypeId", visitTypeId);
            JsonObject vt = store.find("visitTypes", "visitTypeId", visitTypeId);
            s.addProperty("VisitTypeDescription", Store.str(vt, "description"));
            s.addProperty("VisitTypeLabel", Store.str(vt, "label"));
            s.addProperty("VisitTypeFormId", Store.lng(vt, "formId"));
        }
    }

    private Response groupDetails(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement idEl : ids(r.jsonObject(), "Values")) {
            long planId = idEl.getAsLong();
            JsonObject s = store.find("schedules", "plannerId", planId);
            if (s == null) continue;
            JsonObject group = store.find("clientGroups", "PlannerGroupId", Store.lng(s, "plannerGroupId"));
            JsonArray clients = new JsonArray();
            if (group != null) {
                for (JsonElement ce : docList(group, "Clients")) {
                    JsonObject c = ce.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("PlanClientId", planClientId(planId, Store.lng(c, "ClientId")));
                    row.addProperty("PlanId", planId);
                    row.add("ClientId", c.get("ClientId"));
                    row.addProperty("VisitStatus", Store.str(s, "VisitStatus"));
                    row.add("EligibilityId", JsonNull.INSTANCE);
                    row.add("ExportDate", JsonNull.INSTANCE);
                    row.add("PaymentId", JsonNull.INSTANCE);
                    row.add("FirstName", c.get("FirstName"));
                    row.add("LastName", c.get("LastName"));
                    clients.add(row);
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("PlanId", planId);
            g.add("Clients", clients);
            out.add(g);
        }
        return Response.json(out);
    }

    /** A stable id per (plan, client) pair of a group visit. */
    private long planClientId(long planId, Long clientId) {
        synchronized (store) {
            for (JsonObject pc : store.where("planClients", "planId", planId)) {
                if (Store.matches(pc, "clientId", clientId)) return Store.lng(pc, "planClientId");
            }
            JsonObject pc = new JsonObject();
            long id = store.nextId("planClients");
            pc.addProperty("planClientId", id);
            pc.addProperty("planId", planId);
            pc.addProperty("clientId", clientId);
            store.add("planClients", pc);
            return id;
        }
    }

    // ================================================================ F. visits and forms

    private void registerVisits() {
        server.on("GET", "forms/{planId}/GetOrCreateIncompleteVisit", r -> {
            long planId = r.longVar("planId");
            List<JsonObject> open = store.where("incompleteVisits", "_planId", planId);
            if (open.isEmpty()) {
                JsonObject s = schedule(planId, r.employeeId());
                // a group visit gets one incomplete visit per client of its group
                JsonObject group = store.find("clientGroups", "PlannerGroupId", Store.lng(s, "plannerGroupId"));
                List<JsonElement> clientIds = new ArrayList<>();
                if (group == null) clientIds.add(s.get("clientId"));
                else for (JsonElement ce : docList(group, "Clients")) clientIds.add(ce.getAsJsonObject().get("ClientId"));
                for (JsonElement clientId : clientIds) {
                    JsonObject req = new JsonObject();
                    req.addProperty("planId", planId);
                    req.add("clientId", clientId);
                    req.add("visitTypeId", s.get("visitTypeId"));
                    req.add("locationId", s.get("LocationId"));
                    req.add("formGroupId", s.get("formGroupId"));
                    open.add(newIncompleteVisit(req, r.employeeId()));
                }
            }
            return Response.json(Store.array(open));
        });
        server.on("GET", "forms/{planId}/incomplete-visits/get",
                r -> Response.json(Store.array(store.where("incompleteVisits", "_planId", r.longVar("planId")))));
        server.on("POST", "forms/CreateIncompleteVisit", r -> {
            JsonObject b = r.jsonObject();
            JsonArray out = new JsonArray();
            out.add(newIncompleteVisit(b, r.employeeId()));
            return Response.json(out);
        });
        server.on("POST", "forms/visits/discardIncompleteVisits", r -> {
            Set<Long> gone = idSet(r.jsonObject(), "IncompleteVisitIdList");
            store.remove("incompleteVisits", v -> gone.contains(Store.lng(v, "_visitTempId")));
            return Response.noContent();
        });
        server.on("PUT", "forms/SaveAnswers", this::saveAnswers);
        server.on("PUT", "txplus/SaveAnswers", this::saveTxPlusAnswers);
        server.on("PUT", "forms/updateincompletevisit", r -> {
            JsonObject b = r.jsonObject();
            JsonObject v = incompleteVisit(Store.lng(b, "clientVisitTempId"));
            synchronized (store) {
                v.add("_signAndSubmit", b);
                JsonObject data = v.getAsJsonObject("incompleteVisitData");
                dateField(b, "timeIn", data, "timeIn");
                dateField(b, "timeOut", data, "timeOut");
                Store.copy(b, "locationId", data, "locationId");
                Store.copy(b, "recipientId", data, "recipientId");
                Store.copy(b, "billingGroupId", data, "billingGroupId");
                Store.copy(b, "groupNotes", v, "_groupNotes");
                data.addProperty("dateUpdated", Store.nowNaive());
            }
            return Response.noContent();
        });
        server.on("POST", "forms/SaveAndSubmit", this::saveAndSubmit);
        server.on("POST", "forms/visits", r -> {
            String from = r.param("fromDate"), to = r.param("toDate");
            JsonArray out = new JsonArray();
            for (JsonElement idEl : ids(r.jsonObject(), "ClientIdList")) {
                long clientId = idEl.getAsLong();
                List<JsonObject> visits = store.where("visits", v -> Store.matches(v, "ClientId", clientId)
                        && inRange(Store.str(v, "TimeIn"), from, to));
                visits.sort((a, b) -> String.valueOf(Store.str(b, "TimeIn")).compareTo(String.valueOf(Store.str(a, "TimeIn"))));
                JsonObject row = new JsonObject();
                row.addProperty("ClientId", clientId);
                row.addProperty("TotalCount", visits.size());
                row.add("VisitList", Store.array(visits));
                out.add(row);
            }
            return Response.json(out);
        });
        server.on("GET", "care/visits/{clientVisitId}/pdf", r -> {
            JsonObject pdf = store.find("visitPdfs", "clientVisitId", r.longVar("clientVisitId"));
            if (pdf == null) throw new HttpError(404, "No PDF for visit " + r.var("clientVisitId") + ".");
            return Response.json(pdf);
        });
        server.on("POST", "care/visits/pdf-list", r -> {
            Set<Long> wanted = idSet(r.jsonObject(), "ClientVisitIdList");
            return Response.json(Store.array(store.where("visitPdfs", p -> wanted.contains(Store.lng(p, "clientVisitId")))));
        });
    }

    /** Builds and stores a CreateIncompleteVisitResponse for a CreateIncompleteVisitRequest. */
    private JsonObject newIncompleteVisit(JsonObject b, long employeeId) {
        long tempId = store.nextId("incompleteVisits");
        Long visitTypeId = Store.lng(b, "visitTypeId");
        JsonObject vt = visitTypeId == null ? null : store.find("visitTypes", "visitTypeId", visitTypeId);
        JsonObject d = new JsonObject();
        d.addProperty("visitTempId", tempId);
        Long formVersionId = Store.lng(b, "formVersionId");
        if (formVersionId == null) formVersionId = Store.lng(vt, "formVersionId");
        d.addProperty("formVersionId", formVersionId == null ? 0 : formVersionId);
        d.addProperty("isCompleted", false);
        String now = Store.nowNaive();
        d.addProperty("timeIn", Store.str(b, "timeIn") == null ? now : Store.naive(Store.str(b, "timeIn")));
        d.addProperty("timeOut", Store.str(b, "timeOut") == null ? null : Store.naive(Store.str(b, "timeOut")));
        d.addProperty("dateCreated", now);
        d.addProperty("dateUpdated", now);
        Long emp = Store.lng(b, "employeeId");
        d.addProperty("employeeId", emp == null ? employeeId : emp);
        d.addProperty("byEmployeeId", employeeId);
        d.addProperty("isCotherapist", false);
        d.add("recipientId", b.has("recipientId") ? b.get("recipientId") : JsonNull.INSTANCE);
        d.add("billingGroupId", b.has("billingGroupId") ? b.get("billingGroupId") : JsonNull.INSTANCE);
        d.addProperty("isNonBillable", false);
        d.add("locationId", b.has("locationId") ? b.get("locationId") : JsonNull.INSTANCE);
        d.addProperty("status", 0);
        d.addProperty("isDeleted", false);
        d.addProperty("isDynamic", false);
        d.add("clientId", b.has("clientId") ? b.get("clientId") : JsonNull.INSTANCE);
        d.add("visitTypeId", b.has("visitTypeId") ? b.get("visitTypeId") : JsonNull.INSTANCE);
        d.add("planId", b.has("planId") ? b.get("planId") : JsonNull.INSTANCE);
        JsonObject v = new JsonObject();
        v.add("incompleteVisitData", d);
        v.add("categoryNotes", new JsonArray());
        v.add("savedAnswers", new JsonArray());
        v.add("savedEmbeddedSignatures", new JsonArray());
        v.add("savedSignAndSubmitSignatures", new JsonArray());
        v.add("savedTxPlusAnswers", new JsonArray());
        v.add("savedTxPlusExtendedAnswers", new JsonArray());
        v.add("savedCrediblePlanDocumentation", new JsonArray());
        v.add("savedExtendedFieldValues", new JsonArray());
        v.addProperty("_visitTempId", tempId);
        v.add("_planId", d.get("planId"));
        v.add("_formGroupId", b.has("formGroupId") ? b.get("formGroupId") : JsonNull.INSTANCE);
        v.add("_programId", b.has("programId") ? b.get("programId") : JsonNull.INSTANCE);
        store.add("incompleteVisits", v);
        return v;
    }

    private JsonObject incompleteVisit(Long visitTempId) {
        JsonObject v = visitTempId == null ? null : store.find("incompleteVisits", "_visitTempId", visitTempId);
        if (v == null) {
            throw new HttpError(400, "The incomplete visit " + visitTempId + " was deleted.", INCOMPLETE_VISIT_DELETED);
        }
        return v;
    }

    private Response saveAnswers(Request r) {
        JsonObject b = r.jsonObject();
        JsonObject v = incompleteVisit(Store.lng(b, "clientVisitId"));
        long tempId = Store.lng(v, "_visitTempId");
        Long categoryId = Store.lng(b, "categoryId");
        synchronized (store) {
            JsonArray saved = v.getAsJsonArray("savedAnswers");
            JsonElement answers = b.get("listOfAnsweredQuestions");
            if (answers != null && answers.isJsonArray()) {
                for (JsonElement ae : answers.getAsJsonArray()) {
                    JsonObject a = ae.getAsJsonObject();
                    Long questionId = Store.lng(a, "questionId");
                    removeWhere(saved, o -> Store.matches(o, "questionId", questionId));
                    JsonObject s = new JsonObject();
                    s.addProperty("savedAnswerId", store.nextId("savedAnswers"));
                    s.add("savedAnswer", a.has("saveAnswer") ? a.get("saveAnswer") : JsonNull.INSTANCE);
                    s.add("note", a.has("note") ? a.get("note") : JsonNull.INSTANCE);
                    s.addProperty("questionId", questionId);
                    s.addProperty("incompleteVisitId", tempId);
                    s.addProperty("categoryId", categoryId);
                    JsonElement dx = a.get("dxAxisCodeMapping");
                    if (dx != null && dx.isJsonObject()) s.add("_dxAxisCodeMapping", dx);
                    saved.add(s);
                }
            }
            if (b.has("categoryNote")) {
                JsonArray notes = v.getAsJsonArray("categoryNotes");
                removeWhere(notes, o -> Store.matches(o, "categoryId", categoryId));
                if (!b.get("categoryNote").isJsonNull()) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", store.nextId("categoryNotes"));
                    n.add("categoryNote", b.get("categoryNote"));
                    n.addProperty("incompleteVisitId", tempId);
                    n.addProperty("categoryId", categoryId);
                    notes.add(n);
                }
            }
            JsonElement sigs = b.get("base64Signatures");
            if (sigs != null && sigs.isJsonArray()) {
                JsonArray embedded = v.getAsJsonArray("savedEmbeddedSignatures");
                removeWhere(embedded, o -> Store.matches(o, "CategoryId", categoryId));
                for (JsonElement se : sigs.getAsJsonArray()) embedded.add(signatureData(se.getAsJsonObject(), tempId, categoryId));
            }
            v.getAsJsonObject("incompleteVisitData").addProperty("dateUpdated", Store.nowNaive());
        }
        return Response.noContent();
    }

    /** Base64Signature (sent) to SignatureData (read back). */
    private JsonObject signatureData(JsonObject s, long tempId, Long categoryId) {
        JsonObject o = new JsonObject();
        o.addProperty("SignatureId", store.nextId("signatures"));
        o.add("Signature", s.has("signature") ? s.get("signature") : JsonNull.INSTANCE);
        o.addProperty("Order", s.has("order") && !s.get("order").isJsonNull() ? s.get("order").getAsInt() : 0);
        o.add("PrintName", s.has("printName") ? s.get("printName") : JsonNull.INSTANCE);
        o.addProperty("DateTime", Store.str(s, "dateTime") == null ? Store.nowNaive() : Store.naive(Store.str(s, "dateTime")));
        o.addProperty("VisitTempId", tempId);
        if (categoryId == null) o.add("CategoryId", JsonNull.INSTANCE);
        else o.addProperty("CategoryId", categoryId);
        return o;
    }

    private Response saveTxPlusAnswers(Request r) {
        JsonObject b = r.jsonObject();
        JsonObject v = incompleteVisit(Store.lng(b, "clientVisitId"));
        long tempId = Store.lng(v, "_visitTempId");
        synchronized (store) {
            JsonArray saved = v.getAsJsonArray("savedTxPlusAnswers");
            JsonElement answers = b.get("listOfAnswers");
            if (answers != null && answers.isJsonArray()) {
                for (JsonElement ae : answers.getAsJsonArray()) {
                    JsonObject a = ae.getAsJsonObject();
                    Long section = Store.lng(a, "txPlusSectionId");
                    String type = Store.str(a, "type");
                    removeWhere(saved, o -> Store.matches(o, "txPlusSectionId", section) && Store.matches(o, "type", type));
                    saved.add(a);
                }
            }
            JsonArray ext = v.getAsJsonArray("savedTxPlusExtendedAnswers");
            JsonElement extended = b.get("listOfExtendedAnswers");
            if (extended != null && extended.isJsonArray()) {
                for (JsonElement ee : extended.getAsJsonArray()) {
                    JsonObject a = ee.getAsJsonObject();
                    Long answerId = Store.lng(a, "AnswerId");
                    Long elementId = Store.lng(a, "ElementId");
                    removeWhere(ext, o -> Store.matches(o, "AnswerId", answerId) && Store.matches(o, "ElementId", elementId));
                    JsonObject copy = a.deepCopy();
                    if (Store.lng(copy, "Id") == null || Store.lng(copy, "Id") <= 0) copy.addProperty("Id", store.nextId("txPlusExtendedAnswers"));
                    copy.addProperty("IncompleteVisitId", tempId);
                    ext.add(copy);
                }
            }
        }
        return Response.noContent();
    }

    private static void removeWhere(JsonArray a, java.util.function.Predicate<JsonObject> p) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && p.test(a.get(i).getAsJsonObject())) a.remove(i);
        }
    }

    private Response saveAndSubmit(Request r) {
        JsonObject b = r.jsonObject();
        // x-sec-pin: base64 of the credential re-entered on the sign & submit screen
        String header = r.header("x-sec-pin");
        JsonObject account = store.find("accounts", "employeeId", r.employeeId());
        if (header == null) throw new HttpError(400, "The password is required.", WRONG_PASSWORD);
        {
            String credential;
            try {
                credential = new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new HttpError(400, "The x-sec-pin header is not valid base64.");
            }
            String password = Store.str(account, "password");
            String pin = Store.str(account, "pin");
            boolean ok = (password != null && (credential.equals(password)
                    || (password.length() > 32 && credential.equals(password.substring(0, 32)))))
                    || (pin != null && credential.equals(pin));
            if (!ok) throw new HttpError(400, "The password or PIN is incorrect.", WRONG_PASSWORD);
        }
        JsonObject v = incompleteVisit(Store.lng(b, "clientVisitTempId"));
        Long locationId = Store.lng(b, "locationId");
        if (locationId != null && lookup(docList(store.doc("signAndSubmitLists"), "locations"), "LocationId", locationId) == null) {
            throw new HttpError(400, "The location " + locationId + " does not exist.", UNKNOWN_LOCATION);
        }
        JsonObject d = v.getAsJsonObject("incompleteVisitData");
        long visitId = store.nextId("visits");
        JsonObject visit = new JsonObject();
        visit.addProperty("ClientVisitId", visitId);
        String timeIn = Store.str(b, "timeIn") != null ? Store.naive(Store.str(b, "timeIn")) : Store.str(d, "timeIn");
        String timeOut = Store.str(b, "timeOut") != null ? Store.naive(Store.str(b, "timeOut"))
                : (Store.str(d, "timeOut") != null ? Store.str(d, "timeOut") : Store.nowNaive());
        visit.addProperty("TimeIn", timeIn);
        visit.addProperty("TimeOut", timeOut);
        visit.addProperty("TransferDate", Store.nowNaive());
        visit.addProperty("IsPdfSaved", false);
        visit.add("PlanId", d.get("planId"));
        visit.add("VisitTypeId", d.get("visitTypeId"));
        visit.add("LocationId", b.has("locationId") && !b.get("locationId").isJsonNull() ? b.get("locationId") : d.get("locationId"));
        visit.add("ClientId", d.get("clientId"));
        visit.addProperty("_employeeId", r.employeeId());
        visit.add("_submission", b);
        visit.add("_answers", v.get("savedAnswers"));
        synchronized (store) {
            store.add("visits", visit);
            store.remove("incompleteVisits", o -> o == v);
            Long planId = Store.lng(d, "planId");
            JsonObject s = planId == null ? null : store.find("schedules", "plannerId", planId);
            if (s != null) s.addProperty("VisitStatus", "COMPLETED");
            JsonObject pdf = new JsonObject();
            pdf.addProperty("clientVisitId", visitId);
            pdf.addProperty("pdfInBase64String", Base64.getEncoder().encodeToString(Pdf.visit(visit, v,
                    store.find("clients", "clientId", Store.lng(d, "clientId")),
                    Store.lng(d, "visitTypeId") == null ? null : store.find("visitTypes", "visitTypeId", Store.lng(d, "visitTypeId")),
                    employeeName(r.employeeId()))));
            store.add("visitPdfs", pdf);
        }
        JsonObject out = new JsonObject();
        out.addProperty("clientVisitId", visitId);
        return Response.json(out);
    }

    // ================================================================ G. treatment plans / injected data

    private void registerTreatment() {
        server.on("GET", "TxPlan", r -> {
            long clientId = Long.parseLong(required(r, "clientId"));
            List<JsonObject> rows = store.where("txPlans", "ClientId", clientId);
            String count = r.param("count");
            if (count != null && rows.size() > Integer.parseInt(count)) rows = rows.subList(0, Integer.parseInt(count));
            return Response.json(Store.array(rows));
        });
        server.on("GET", "TxPlus", r -> Response.json(Store.array(store.where("txPlus", "_clientId",
                Long.parseLong(required(r, "clientId"))))));
        server.on("POST", "forms/datainjections/itc", r -> {
            Set<Long> ids = idSet(r.jsonObject(), "ClientIdList");
            return Response.json(Store.array(store.where("injectedTxPlans", t -> ids.contains(Store.lng(t, "ClientId")))));
        });
        server.on("POST", "forms/datainjections/idd", r -> {
            Set<Long> ids = idSet(r.jsonObject(), "ClientIdList");
            return Response.json(Store.array(store.where("dataDictionaries", t -> ids.contains(Store.lng(t, "ClientId")))));
        });
        server.on("GET", "forms/client/{clientId}/GetClientInjectedDataHTMLs", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            JsonObject d = store.find("injectedData", "clientId", clientId);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("clientId", clientId);
            }
            return Response.json(d);
        });
    }

    private static String required(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) throw new HttpError(400, "The query parameter " + name + " is required.");
        return v;
    }

    // ================================================================ I. EVV and GPS

    private void registerEvvAndGps() {
        server.on("POST", "care/visits/evv/transaction", r -> Response.json(saveEvv(r.jsonObject(), r.employeeId())));
        server.on("POST", "care/visits/evv/transactions", r -> {
            JsonElement body = r.json();
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw new HttpError(400, "A non-empty list of EVV transactions is required.");
            }
            JsonObject last = null;
            for (JsonElement e : body.getAsJsonArray()) last = saveEvv(e.getAsJsonObject(), r.employeeId());
            return Response.json(last);
        });
        server.on("POST", "care/gps/log-event", r -> {
            JsonObject b = r.jsonObject();
            JsonElement ev = b.get("gpsEventToLog");
            if (ev == null || !ev.isJsonObject()) throw new HttpError(400, "gpsEventToLog is required.");
            JsonObject e = ev.getAsJsonObject();
            JsonObject log = new JsonObject();
            log.addProperty("eventId", store.nextId("gpsEvents"));
            // sent as the index (GpsEventLogSerializable.eventType), read back as the enum name (GpsEventLog.EventType)
            Long type = Store.lng(e, "eventType");
            if (type == null || type < 1 || type > EVENT_TYPES.length) throw new HttpError(400, "Unknown GPS event type " + type + ".");
            log.addProperty("eventType", EVENT_TYPES[(int) (type - 1)]);
            String when = Store.str(e, "EventDateTimeInUtc");
            log.addProperty("eventDateTime", when == null ? Store.nowNaive() : utcToLocal(when));
            log.add("payloadId", JsonNull.INSTANCE);
            log.add("eventPayload", e.has("eventPayload") ? e.get("eventPayload") : JsonNull.INSTANCE);
            log.addProperty("eventLocationLatitude", num(e, "eventLocationLatitude"));
            log.addProperty("eventLocationLongitude", num(e, "eventLocationLongitude"));
            log.addProperty("eventDestinationLatitude", num(e, "eventDestinationLatitude"));
            log.addProperty("eventDestinationLongitude", num(e, "eventDestinationLongitude"));
            log.addProperty("_employeeId", r.employeeId());
            log.add("_received", e);
            store.add("gpsEvents", log);
            return Response.json(log);
        });
        server.on("GET", "care/gps/search-place-for-position", r -> {
            double lat = Double.parseDouble(required(r, "latitude"));
            double lon = Double.parseDouble(required(r, "longitude"));
            JsonObject best = null;
            double bestD = Double.MAX_VALUE;
            for (JsonObject p : store.list("places")) {
                double dLat = lat - p.get("_latitude").getAsDouble(), dLon = lon - p.get("_longitude").getAsDouble();
                double dist = dLat * dLat + dLon * dLon;
                if (dist < bestD) {
                    bestD = dist;
                    best = p;
                }
            }
            // about 5 km
            if (best == null || bestD > 0.05 * 0.05) throw new HttpError(404, "No address found for this position.");
            return Response.json(best);
        });
    }

    private static final String[] EVENT_TYPES = {"LOGIN", "LOGOUT", "START_VISIT", "COMPLETE_VISIT", "NAVIGATION"};

    /** A UTC time (naive, or with an offset) as naive local (server zone) time. */
    static String utcToLocal(String value) {
        String utc = Store.utcNaive(value);
        return LocalDateTime.parse(utc, Store.NAIVE).atOffset(java.time.ZoneOffset.UTC)
                .atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime().format(Store.NAIVE);
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /**
     * Stores an EvvTransactionEnvelopeSerializable under its plannerId. A later transaction for the
     * same schedule item (the clock-out, an adjustment) is merged into the stored one: fields it
     * carries replace the stored ones, fields it leaves null are kept. Returns the stored envelope.
     */
    private JsonObject saveEvv(JsonObject envelope, long employeeId) {
        JsonElement t = envelope.get("evvTransaction");
        if (t == null || !t.isJsonObject()) throw new HttpError(400, "evvTransaction is required.");
        JsonObject tx = t.getAsJsonObject();
        Long plannerId = Store.lng(tx, "plannerId");
        JsonObject s = plannerId == null ? null : store.find("schedules", "plannerId", plannerId);
        if (s == null || !Store.matches(s, "employeeId", employeeId)) {
            throw new HttpError(404, "Schedule item " + plannerId + " not found.");
        }
        synchronized (store) {
            JsonObject stored = store.find("evvTransactions", "_plannerId", plannerId);
            if (stored == null) {
                stored = new JsonObject();
                stored.add("evvTransaction", new JsonObject());
                stored.addProperty("_plannerId", plannerId);
                stored.addProperty("_employeeId", employeeId);
                store.add("evvTransactions", stored);
            }
            JsonObject merged = stored.getAsJsonObject("evvTransaction");
            for (java.util.Map.Entry<String, JsonElement> e : tx.entrySet()) {
                if (!e.getValue().isJsonNull() || !merged.has(e.getKey())) merged.add(e.getKey(), e.getValue().deepCopy());
            }
            stored.addProperty("_updatedUtc", Store.nowUtcNaive());
            return stored.deepCopy();
        }
    }

    // ================================================================ J. messages

    private void registerMessages() {
        server.on("GET", "employees/messages", r -> {
            String from = r.param("fromEmployeeId"), to = r.param("toEmployeeId"), status = r.param("status"),
                    since = r.param("since");
            long me = r.employeeId();
            List<JsonObject> rows = store.where("messages", m ->
                    (Store.matches(m, "FromEmployeeId", me) || Store.matches(m, "ToEmployeeId", me))
                            && (from == null || Store.matches(m, "FromEmployeeId", Long.parseLong(from)))
                            && (to == null || Store.matches(m, "ToEmployeeId", Long.parseLong(to)))
                            && (status == null || Store.matches(m, "Status", Long.parseLong(status)))
                            && (since == null || String.valueOf(Store.str(m, "DateCreated")).compareTo(Store.naive(since)) >= 0));
            return Response.json(Store.array(rows));
        });
        server.on("POST", "employees/messages/create", r -> {
            JsonObject b = r.jsonObject();
            String text = Store.str(b, "Message");
            if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The message is empty.");
            long me = r.employeeId();
            List<Long> recipients = new ArrayList<>();
            if (Store.bool(b, "IsBroadcast")) {
                for (JsonObject e : store.where("employees", e -> Store.bool(e, "_messaging"))) {
                    long id = Store.lng(e, "EmployeeId");
                    if (id != me) recipients.add(id);
                }
            } else {
                Long to = Store.lng(b, "ToEmployeeId");
                if (to == null || employee(to) == null) throw new HttpError(400, "Unknown recipient " + to + ".");
                recipients.add(to);
            }
            JsonObject first = null;
            String fromName = employeeName(me);
            for (long to : recipients) {
                JsonObject m = new JsonObject();
                long id = store.nextId("messages");
                m.addProperty("Id", id);
                m.addProperty("NewEmployeeMessageId", id);
                m.add("ReadEmployeeMessageId", JsonNull.INSTANCE);
                m.addProperty("FromEmployeeFirstName", firstName(fromName));
                m.addProperty("FromEmployeeLastName", lastName(fromName));
                String toName = employeeName(to);
                m.addProperty("ToEmployeeFirstName", firstName(toName));
                m.addProperty("ToEmployeeLastName", lastName(toName));
                m.addProperty("Message", text);
                m.addProperty("IsNew", true);
                m.addProperty("Status", 1);
                m.addProperty("DateCreated", Store.nowNaive());
                m.add("DateRead", JsonNull.INSTANCE);
                m.addProperty("FromEmployeeId", me);
                m.addProperty("ToEmployeeId", to);
                store.add("messages", m);
                if (first == null) first = m;
            }
            if (first == null) throw new HttpError(400, "There is nobody to send the message to.");
            JsonObject out = new JsonObject();
            out.add("NewEmployeeMessageId", first.get("NewEmployeeMessageId"));
            out.add("ReadEmployeeMessageId", first.get("ReadEmployeeMessageId"));
            return Response.json(out);
        });
        server.on("PUT", "employees/messages/markasread", r -> {
            JsonElement body = r.json();
            if (!body.isJsonArray()) throw new HttpError(400, "A list is required.");
            JsonArray out = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject m = store.find("messages", "NewEmployeeMessageId", Store.lng(item, "NewEmployeeMessageId"));
                if (m == null || !Store.matches(m, "ToEmployeeId", r.employeeId())) continue;
                synchronized (store) {
                    m.addProperty("IsNew", false);
                    m.addProperty("Status", 2);
                    String read = Store.str(item, "DateRead");
                    m.addProperty("DateRead", read == null ? Store.nowNaive() : Store.naive(read));
                    if (Store.lng(m, "ReadEmployeeMessageId") == null) m.addProperty("ReadEmployeeMessageId", store.nextId("readMessages"));
                }
                JsonObject row = new JsonObject();
                row.add("NewEmployeeMessageId", m.get("NewEmployeeMessageId"));
                row.add("ReadEmployeeMessageId", m.get("ReadEmployeeMessageId"));
                out.add(row);
            }
            return Response.json(out);
        });
        server.on("GET", "employees/withmessaging", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : store.where("employees", e -> Store.bool(e, "_messaging"))) {
                if (Store.matches(e, "EmployeeId", r.employeeId())) continue;
                JsonObject row = new JsonObject();
                row.add("EmployeeId", e.get("EmployeeId"));
                row.add("EmployeeName", e.get("Name"));
                out.add(row);
            }
            return Response.json(out);
        });
    }

    // ================================================================ K. attachments and the upload host

    private void registerAttachments() {
        server.on("GET", "admin/file-upload-api/startupdata", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", store.nextId("uploads"));
            f.addProperty("apiUrl", server.origin(StubServer.UPLOAD_HOST) + StubServer.UPLOAD_PATH.substring(0, StubServer.UPLOAD_PATH.length() - 1));
            f.addProperty("uploadKey", UUID.randomUUID().toString());
            f.addProperty("uploadToken", Store.randomToken());
            JsonObject rec = f.deepCopy();
            rec.addProperty("_employeeId", r.employeeId());
            store.add("uploads", rec);
            return Response.json(f);
        });
        server.open("POST", "@upload", this::upload);
        server.on("GET", "clients/{clientId}/attachments/list", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            return Response.json(Store.array(store.where("attachments", "ClientId", clientId)));
        });
        server.on("POST", "clients/{clientId}/attachments/attach-file", r -> {
            long clientId = r.longVar("clientId");
            client(clientId);
            JsonObject b = r.jsonObject();
            String token = Store.str(b, "uploadToken");
            JsonObject up = token == null ? null : store.find("uploads", "uploadToken", token);
            if (up == null || !Store.matches(up, "uploadKey", Store.str(b, "uploadKey")) || Store.str(up, "_name") == null) {
                throw new HttpError(400, "No uploaded file matches this upload key and token.");
            }
            if (Store.bool(up, "_attached")) throw new HttpError(400, "This upload is already attached.");
            String name = Store.str(up, "_name");
            JsonObject a = new JsonObject();
            a.addProperty("Id", store.nextId("attachments"));
            a.addProperty("Guid", UUID.randomUUID().toString());
            a.add("Description", b.has("fileDescription") ? b.get("fileDescription") : JsonNull.INSTANCE);
            a.addProperty("SizeInBytes", store.blobs.get(token).length);
            a.addProperty("Name", name);
            a.add("Folder", b.has("folderName") ? b.get("folderName") : JsonNull.INSTANCE);
            int dot = name.lastIndexOf('.');
            a.addProperty("Extension", dot < 0 ? "" : name.substring(dot + 1));
            a.addProperty("IsPublic", Store.bool(b, "isPublic"));
            a.addProperty("DateCreated", Store.nowNaive());
            a.addProperty("ClientId", clientId);
            a.addProperty("_blob", token);
            synchronized (store) {
                up.addProperty("_attached", true);
                store.add("attachments", a);
            }
            return Response.json(a);
        });
        server.on("GET", "clients/{clientId}/attachments", r -> {
            JsonObject a = attachment(r.longVar("clientId"), required(r, "guid"));
            // A seeded attachment carries its content in _base64; an uploaded one in the blobs.
            byte[] data = a.has("_base64") ? Base64.getDecoder().decode(Store.str(a, "_base64"))
                    : store.blobs.get(Store.str(a, "_blob"));
            if (data == null) throw new HttpError(404, "The file content is missing.");
            Response resp = Response.bytes(data, "application/octet-stream");
            resp.headers.put("Content-Disposition", "attachment; filename=\"" + Store.str(a, "Name") + "\"");
            return resp;
        });
        server.on("PUT", "clients/{clientId}/attachments/{attachmentId}/update", r -> {
            long clientId = r.longVar("clientId");
            JsonObject a = store.find("attachments", "Id", r.longVar("attachmentId"));
            if (a == null || !Store.matches(a, "ClientId", clientId)) throw new HttpError(404, "Attachment not found.");
            JsonObject b = r.jsonObject();
            synchronized (store) {
                Store.copy(b, "fileDescription", a, "Description");
                Store.copy(b, "folderName", a, "Folder");
                if (b.has("isPublic")) a.addProperty("IsPublic", Store.bool(b, "isPublic"));
            }
            return Response.noContent();
        });
        server.on("DELETE", "clients/{clientId}/attachments", r -> {
            JsonObject a = attachment(r.longVar("clientId"), required(r, "guid"));
            synchronized (store) {
                store.remove("attachments", o -> o == a);
                store.blobs.remove(Store.str(a, "_blob"));
            }
            return Response.noContent();
        });
    }

    private JsonObject attachment(long clientId, String guid) {
        JsonObject a = store.find("attachments", "Guid", guid);
        if (a == null || !Store.matches(a, "ClientId", clientId)) throw new HttpError(404, "Attachment " + guid + " not found.");
        return a;
    }

    /** The upload host: multipart POST with part files[], ?name=&size=&token=. */
    private Response upload(Request r) {
        String token = required(r, "token");
        JsonObject up = store.find("uploads", "uploadToken", token);
        if (up == null) throw new HttpError(401, "Invalid upload token.");
        if (Store.str(up, "_name") != null) throw new HttpError(400, "This upload token has been used.");
        String type = r.header("Content-Type");
        byte[] data = Multipart.part(type, r.body, "files[]");
        if (data == null) throw new HttpError(400, "The multipart part files[] is missing.");
        String size = r.param("size");
        if (size != null && Long.parseLong(size) != data.length) {
            throw new HttpError(400, "The file size does not match: " + size + " declared, " + data.length + " received.");
        }
        String name = r.param("name");
        synchronized (store) {
            store.blobs.put(token, data);
            up.addProperty("_name", name == null || name.isEmpty() ? "file" : name);
            up.addProperty("_size", data.length);
        }
        return Response.noContent();
    }

    // ================================================================ L. to-do

    private void registerToDo() {
        server.on("POST", "employees/{employeeId}/todo-list/get", r -> {
            long emp = r.longVar("employeeId");
            JsonObject out = new JsonObject();
            out.add("Items", Store.array(store.where("todos", "_employeeId", emp)));
            JsonObject dd = store.doc("toDoDropDowns");
            boolean withDropDowns = "true".equalsIgnoreCase(r.param("getDropDowns"));
            for (String k : new String[]{"DdPriorities", "DdCategories", "DdStatuses", "DdCurrent"}) {
                out.add(k, withDropDowns ? docList(dd, k) : JsonNull.INSTANCE);
            }
            return Response.json(out);
        });
        server.on("POST", "employees/{employeeId}/todo-list/add-item", r -> {
            long emp = r.longVar("employeeId");
            JsonObject b = r.jsonObject();
            if (Store.str(b, "Summary") == null) throw new HttpError(400, "Summary is required.");
            JsonObject t = new JsonObject();
            t.addProperty("ToDoListId", store.nextId("todos"));
            toDoFields(b, t);
            t.addProperty("CreatedBy", employeeName(r.employeeId()));
            t.addProperty("_employeeId", emp);
            store.add("todos", t);
            return Response.json(t);
        });
        server.on("PUT", "employees/todo-list/{toDoListId}/update", r -> {
            JsonObject t = toDo(r.longVar("toDoListId"), r.employeeId());
            synchronized (store) {
                toDoFields(r.jsonObject(), t);
            }
            return Response.noContent();
        });
        server.on("PUT", "employees/todo-list/{toDoListId}/complete", r -> {
            JsonObject t = toDo(r.longVar("toDoListId"), r.employeeId());
            synchronized (store) {
                Long done = Store.lng(store.doc("toDoDropDowns"), "_completedStatus");
                if (done != null) t.addProperty("Status", done);
                t.addProperty("PercentComplete", "100");
            }
            return Response.noContent();
        });
        server.on("DELETE", "employees/todo-list/{toDoListId}/delete", r -> {
            JsonObject t = toDo(r.longVar("toDoListId"), r.employeeId());
            store.remove("todos", o -> o == t);
            return Response.noContent();
        });
    }

    private JsonObject toDo(long id, long employeeId) {
        JsonObject t = store.find("todos", "ToDoListId", id);
        if (t == null || !Store.matches(t, "_employeeId", employeeId)) throw new HttpError(404, "To-do item " + id + " not found.");
        return t;
    }

    private static void toDoFields(JsonObject b, JsonObject t) {
        for (String k : new String[]{"Summary", "Description", "IsPrivate", "Category", "Status", "Priority", "PercentComplete"}) {
            Store.copy(b, k, t, k);
        }
        dateField(b, "BeginDate", t, "BeginDate");
        dateField(b, "TargetDate", t, "TargetDate");
    }

    // ================================================================ M. admin time

    private void registerAdminTime() {
        server.on("POST", "admintime/search", r -> {
            JsonObject b = r.jsonObject();
            Long emp = Store.lng(b, "EmployeeId");
            long employeeId = emp == null || emp == 0 ? r.employeeId() : emp;
            String start = Store.str(b, "StartDate"), end = Store.str(b, "EndDate");
            Long id = Store.lng(b, "AdminTimeId"), typeId = Store.lng(b, "AdminTimeTypeId");
            Boolean approved = b.has("IsApproved") && !b.get("IsApproved").isJsonNull() ? b.get("IsApproved").getAsBoolean() : null;
            return Response.json(Store.array(store.where("adminTimes", a -> Store.matches(a, "_employeeId", employeeId)
                    && inRange(Store.str(a, "TimeIn"), start == null ? null : Store.localNaive(start), end == null ? null : Store.localNaive(end))
                    && (id == null || Store.matches(a, "AdminTimeId", id))
                    && (typeId == null || Store.matches(a, "AdminTimeTypeId", typeId))
                    && (approved == null || Store.bool(a, "IsApproved") == approved))));
        });
        server.on("POST", "AdminTime", r -> {
            JsonObject b = r.jsonObject();
            Long typeId = Store.lng(b, "AdminTimeTypeId");
            String type = typeId == null ? null : Store.str(store.doc("adminTimeTypes"), String.valueOf(typeId));
            if (type == null) throw new HttpError(400, "Unknown admin time type " + typeId + ".");
            String in = Store.str(b, "TimeIn"), out = Store.str(b, "TimeOut");
            if (in == null || out == null) throw new HttpError(400, "TimeIn and TimeOut are required.");
            if (Store.utcNaive(out).compareTo(Store.utcNaive(in)) <= 0) throw new HttpError(400, "TimeOut must be after TimeIn.");
            JsonObject a = new JsonObject();
            long id = store.nextId("adminTimes");
            a.addProperty("AdminTimeId", id);
            a.addProperty("AdminTimeTypeId", typeId);
            a.addProperty("AdminTimeType", type);
            a.add("Notes", b.has("Notes") ? b.get("Notes") : JsonNull.INSTANCE);
            a.add("ReviewerComment", JsonNull.INSTANCE);
            a.addProperty("TimeIn", Store.naive(in));
            a.addProperty("TimeOut", Store.naive(out));
            a.addProperty("TimeInUtc", Store.utcNaive(in));
            a.addProperty("TimeOutUtc", Store.utcNaive(out));
            String created = Store.str(b, "DateCreatedtUtc");
            a.addProperty("DateCreatedUtc", created == null ? Store.nowUtcNaive() : Store.utcNaive(created));
            a.addProperty("DateUpdatedUtc", Store.nowUtcNaive());
            a.addProperty("IsApproved", false);
            a.add("ApprovedBy", JsonNull.INSTANCE);
            Long emp = Store.lng(b, "EmployeeId");
            a.addProperty("_employeeId", emp == null || emp == 0 ? r.employeeId() : emp);
            store.add("adminTimes", a);
            JsonObject resp = new JsonObject();
            resp.addProperty("AdminTimeId", id);
            return Response.json(resp);
        });
        server.on("PUT", "AdminTime", r -> {
            JsonObject b = r.jsonObject();
            JsonObject a = adminTime(Store.lng(b, "AdminTimeId"), r.employeeId());
            if (Store.bool(a, "IsApproved")) throw new HttpError(400, "Approved admin time cannot be changed.");
            synchronized (store) {
                Long typeId = Store.lng(b, "AdminTimeTypeId");
                if (typeId != null) {
                    a.addProperty("AdminTimeTypeId", typeId);
                    a.addProperty("AdminTimeType", Store.str(store.doc("adminTimeTypes"), String.valueOf(typeId)));
                }
                String in = Store.str(b, "RevisedTimeIn"), out = Store.str(b, "RevisedTimeOut");
                if (in != null) {
                    a.addProperty("RevisedTimeIn", Store.naive(in));
                    a.addProperty("RevisedTimeInUtc", Store.utcNaive(in));
                }
                if (out != null) {
                    a.addProperty("RevisedTimeOut", Store.naive(out));
                    a.addProperty("RevisedTimeOutUtc", Store.utcNaive(out));
                }
                Store.copy(b, "Notes", a, "Notes");
                Store.copy(b, "ReviewerComment", a, "ReviewerComment");
                String updated = Store.str(b, "DateUpdatedUtc");
                a.addProperty("DateUpdatedUtc", updated == null ? Store.nowUtcNaive() : Store.utcNaive(updated));
            }
            return Response.json(new JsonPrimitive("Admin time " + a.get("AdminTimeId").getAsLong() + " updated."));
        });
        server.on("DELETE", "AdminTime", r -> {
            JsonObject a = adminTime(Long.parseLong(required(r, "adminTimeId")), r.employeeId());
            if (Store.bool(a, "IsApproved")) throw new HttpError(400, "Approved admin time cannot be deleted.");
            store.remove("adminTimes", o -> o == a);
            return Response.json(new JsonPrimitive("Admin time " + a.get("AdminTimeId").getAsLong() + " deleted."));
        });
    }

    private JsonObject adminTime(Long id, long employeeId) {
        JsonObject a = id == null ? null : store.find("adminTimes", "AdminTimeId", id);
        if (a == null || !Store.matches(a, "_employeeId", employeeId)) throw new HttpError(404, "Admin time " + id + " not found.");
        return a;
    }

    // ================================================================ A/N. device registration, audit

    private void registerAudit() {
        server.on("POST", "admin/push-notifications/device-registration", r -> {
            JsonObject b = r.jsonObject();
            String token = Store.str(b, "DeviceToken");
            if (token == null) throw new HttpError(400, "DeviceToken is required.");
            synchronized (store) {
                store.remove("devices", d -> Store.matches(d, "DeviceToken", token));
                JsonObject d = b.deepCopy();
                d.addProperty("_employeeId", r.employeeId());
                d.addProperty("_registeredUtc", Store.nowUtcNaive());
                store.add("devices", d);
            }
            return Response.noContent();
        });
        server.on("POST", "admin/AddHipaaLogEntry", r -> {
            JsonElement entries = r.jsonObject().get("hipaaEntries");
            if (entries == null || !entries.isJsonArray()) throw new HttpError(400, "hipaaEntries is required.");
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject().deepCopy();
                rec.addProperty("_employeeId", r.employeeId());
                rec.addProperty("_receivedUtc", Store.nowUtcNaive());
                store.add("hipaaLogs", rec);
            }
            return Response.noContent();
        });
    }
}
