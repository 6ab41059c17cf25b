/*
 * Part of the stand-in back end (see StubServer): credible plans. The app posts a plan as one tree
 * (CrediblePlanDataSerializable: header, nested planElements with their signatures and extended
 * fields, plan signatures); the server keeps it as the flat lists the app reads back
 * (CrediblePlanListResponse: PlanData, PlanElements, PlanSignatures, PlanExtendedFields,
 * PlanPastDocumentations).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class PlanRoutes {

    private static final String[] PLAN_KEYS = {"mobileCrediblePlanId", "previousCrediblePlanId", "clientId",
            "clientVisitId", "clientVisitTempId", "programDescription", "active", "planMethodsId", "planProgramId",
            "planRuleSetId", "planStructureId", "planTemplateId", "planTypeId", "sourceCrediblePlanId", "planWileyId",
            "targetDate", "startDate", "endDate", "planTemplateName", "isTemplate", "isSnapshot", "hasDocumentation"};
    private static final String[] COMPONENT_KEYS = {"snomedCid", "snomedFsn", "mobileComponentId", "active",
            "allowSignatures", "childLabel", "clientPriorityStatus", "color", "componentType", "dateCreated",
            "dateUpdated", "title", "description", "elementStatus", "employeePriorityStatus", "status", "label",
            "tooltip", "hasEndDate", "hasStartDate", "hasTargetDate", "freeTextDocumentation", "goalAchievementStatus",
            "goalAchievementDate", "hasChildren", "priorityStatus", "hasElementStatus", "hasGoalAchievementStatus",
            "startDate", "targetDate", "endDate", "displayOrder", "updatedByEmpId", "willeyId"};

    private final StubServer server;
    private final Store store;

    PlanRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "care/credible-plan/start-up-data/get", r -> Response.json(store.doc("crediblePlanStartUpData")));
        server.on("GET", "clients/{clientId}/credible-plan/get", r -> {
            long clientId = r.longVar("clientId");
            JsonObject out = new JsonObject();
            List<JsonObject> plans = store.where("crediblePlans", p -> Store.matches(p, "clientId", clientId)
                    && !Store.bool(p, "isTemplate"));
            out.add("PlanData", Store.array(plans));
            out.add("PlanElements", children("planElements", plans));
            out.add("PlanExtendedFields", children("planExtendedFields", plans));
            out.add("PlanSignatures", children("planSignatures", plans));
            out.add("PlanPastDocumentations", children("planPastDocumentations", plans));
            return Response.json(out);
        });
        server.on("POST", "care/credible-plan/AddNew", r -> {
            JsonObject plan = body(r, "crediblePlanToAdd");
            return Response.json(saved(store(plan, null, r.employeeId(), false)));
        });
        server.on("POST", "care/credible-plan/addnew-as-template", r -> {
            JsonObject plan = body(r, "crediblePlanToAdd");
            long id = store(plan, null, r.employeeId(), true);
            JsonObject out = new JsonObject();
            out.add("crediblePlanAsTemplate", saved(id));
            out.addProperty("templateId", id);
            return Response.json(out);
        });
        server.on("PUT", "care/credible-plan/save", this::save);
        server.on("POST", "care/credible-plan/save", this::save);
        server.on("POST", "credible-plan/signatures", r -> {
            JsonElement body = r.json();
            if (!body.isJsonArray()) throw new HttpError(400, "A list of signatures is required.");
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject edit = e.getAsJsonObject();
                JsonObject sig = store.find("planSignatures", "signatureId", Store.lng(edit, "signatureId"));
                if (sig == null || !Store.matches(sig, "crediblePlanId", Store.lng(edit, "crediblePlanId"))) {
                    throw new HttpError(404, "Signature " + Store.lng(edit, "signatureId") + " not found.");
                }
                sig.add("signature", edit.get("signature"));
                if (edit.has("componentId")) sig.add("componentId", edit.get("componentId"));
                String updated = Store.str(edit, "dateUpdated");
                sig.addProperty("dateUpdated", updated == null ? Store.nowNaive() : Store.naive(updated));
            }
            return Response.noContent();
        });
        server.on("DELETE", "care/credible-plan/{crediblePlanId}", r -> {
            long id = r.longVar("crediblePlanId");
            if (store.find("crediblePlans", "crediblePlanId", id) == null) throw new HttpError(404, "Credible plan " + id + " not found.");
            delete(id, true);
            return Response.noContent();
        });
        server.on("POST", "care/credible-plan/{originalCrediblePlanId}/sync-copy", r -> {
            long originalId = r.longVar("originalCrediblePlanId");
            JsonObject original = store.find("crediblePlans", "crediblePlanId", originalId);
            if (original == null) throw new HttpError(404, "Credible plan " + originalId + " not found.");
            JsonObject b = r.jsonObject();
            JsonElement copy = b.get("crediblePlanCopy");
            if (copy == null || !copy.isJsonObject()) throw new HttpError(400, "crediblePlanCopy is required.");
            synchronized (store) {
                String end = Store.str(b, "sourceCrediblePlanEndDate");
                if (end != null) original.addProperty("endDate", Store.naive(end));
                original.addProperty("active", false);
            }
            JsonObject plan = copy.getAsJsonObject();
            plan.addProperty("sourceCrediblePlanId", originalId);
            plan.addProperty("previousCrediblePlanId", originalId);
            return Response.json(saved(store(plan, null, r.employeeId(), false)));
        });
        server.on("POST", "care/credible-plan/{crediblePlanId}/pdf", r -> {
            long id = r.longVar("crediblePlanId");
            JsonObject plan = store.find("crediblePlans", "crediblePlanId", id);
            if (plan == null) throw new HttpError(404, "Credible plan " + id + " not found.");
            JsonObject b = r.jsonObject();
            List<Long> selected = new ArrayList<>();
            if (b.has("selectedElements") && b.get("selectedElements").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("selectedElements")) selected.add(e.getAsLong());
            }
            List<String> lines = new ArrayList<>();
            lines.add("Plan " + id + " - " + Store.str(plan, "programDescription"));
            lines.add("Start: " + Store.str(plan, "startDate") + "  Target: " + Store.str(plan, "targetDate"));
            for (JsonObject c : store.where("planElements", "crediblePlanId", id)) {
                if (selected.isEmpty() || selected.contains(Store.lng(c, "componentId"))) {
                    lines.add("- " + Store.str(c, "title") + ": " + Store.str(c, "description"));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", store.nextId("crediblePlanPdfs"));
            out.addProperty("pdfInBase64String", Base64.getEncoder().encodeToString(Pdf.document(lines)));
            out.addProperty("crediblePlanId", id);
            return Response.json(out);
        });
        server.on("POST", "care/visits/temp/{visitTempId}/credible-plan/documentation", this::documentation);
    }

    /** Saves an edit as a new version, as a copy does: new plan, component and signature ids, the old one retired. */
    private Response save(Request r) {
        JsonObject plan = body(r, "crediblePlanToEdit");
        Long id = Store.lng(plan, "crediblePlanId");
        JsonObject original = id == null ? null : store.find("crediblePlans", "crediblePlanId", id);
        if (original == null) throw new HttpError(404, "Credible plan " + id + " not found.");
        synchronized (store) {
            original.addProperty("active", false);
        }
        renumber(plan);
        plan.addProperty("previousCrediblePlanId", id);
        return Response.json(saved(store(plan, null, r.employeeId(), false)));
    }

    /** Drops the element, signature and extended field ids of a posted tree, so that store gives new ones. */
    private static void renumber(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) renumber(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"componentId", "signatureId", "componentExtendedFieldId"}) o.remove(k);
            for (String k : new String[]{"planElements", "signatures", "extendedFields", "planSignatures"}) {
                if (o.has(k)) renumber(o.get(k));
            }
        }
    }

    private static JsonObject body(Request r, String key) {
        JsonElement e = r.jsonObject().get(key);
        if (e == null || !e.isJsonObject()) throw new HttpError(400, key + " is required.");
        return e.getAsJsonObject();
    }

    private JsonArray children(String collection, List<JsonObject> plans) {
        JsonArray out = new JsonArray();
        for (JsonObject p : plans) {
            for (JsonObject c : store.where(collection, "crediblePlanId", Store.lng(p, "crediblePlanId"))) out.add(c);
        }
        return out;
    }

    private JsonObject saved(long planId) {
        JsonObject out = new JsonObject();
        List<JsonObject> plans = store.where("crediblePlans", "crediblePlanId", planId);
        out.add("PlanData", Store.array(plans));
        out.add("PlanElements", children("planElements", plans));
        out.add("PlanSignatures", children("planSignatures", plans));
        out.add("PlanExtendedFields", children("planExtendedFields", plans));
        out.add("PlanPastDocumentation", children("planPastDocumentations", plans));
        return out;
    }

    private void delete(long planId, boolean withDocumentation) {
        store.remove("crediblePlans", o -> Store.matches(o, "crediblePlanId", planId));
        store.remove("planElements", o -> Store.matches(o, "crediblePlanId", planId));
        store.remove("planSignatures", o -> Store.matches(o, "crediblePlanId", planId));
        store.remove("planExtendedFields", o -> Store.matches(o, "crediblePlanId", planId));
        if (withDocumentation) store.remove("planPastDocumentations", o -> Store.matches(o, "crediblePlanId", planId));
    }

    /** Stores the posted tree under planId (a new id when null) and returns the id. */
    private long store(JsonObject tree, Long planId, long employeeId, boolean template) {
        synchronized (store) {
            long id = planId != null ? planId : store.nextId("crediblePlans");
            if (planId != null) delete(planId, false);
            JsonObject plan = new JsonObject();
            plan.addProperty("crediblePlanId", id);
            for (String k : PLAN_KEYS) Store.copy(tree, k, plan, k);
            for (String k : new String[]{"startDate", "targetDate", "endDate"}) CareRoutes.dateField(tree, k, plan, k);
            if (template) plan.addProperty("isTemplate", true);
            plan.addProperty("empId", employeeId);
            if (!plan.has("mobileCrediblePlanId") || plan.get("mobileCrediblePlanId").isJsonNull()) plan.addProperty("mobileCrediblePlanId", 0);
            plan.addProperty("sourceCrediblePlanId", id); // the server's rows are their own source
            plan.addProperty("syncState", 0);
            store.add("crediblePlans", plan);
            JsonElement elements = tree.get("planElements");
            if (elements != null && elements.isJsonArray()) {
                for (JsonElement e : elements.getAsJsonArray()) component(e.getAsJsonObject(), id, null);
            }
            JsonElement sigs = tree.get("planSignatures");
            if (sigs != null && sigs.isJsonArray()) {
                for (JsonElement s : sigs.getAsJsonArray()) signature(s.getAsJsonObject(), id, null);
            }
            return id;
        }
    }

    private void component(JsonObject e, long planId, Long parentId) {
        Long id = Store.lng(e, "componentId");
        if (id == null || id <= 0) id = store.nextId("planElements");
        JsonObject c = new JsonObject();
        c.addProperty("componentId", id);
        for (String k : COMPONENT_KEYS) Store.copy(e, k, c, k);
        for (String k : new String[]{"dateCreated", "dateUpdated", "goalAchievementDate", "startDate", "targetDate", "endDate"}) {
            CareRoutes.dateField(e, k, c, k);
        }
        if (!c.has("dateCreated") || c.get("dateCreated").isJsonNull()) c.addProperty("dateCreated", Store.nowNaive());
        c.addProperty("dateUpdated", Store.nowNaive());
        c.addProperty("crediblePlanId", planId);
        c.addProperty("sourceComponentId", id);
        c.addProperty("sourceCrediblePlanId", planId);
        if (parentId == null) c.add("parentId", JsonNull.INSTANCE);
        else c.addProperty("parentId", parentId);
        store.add("planElements", c);
        JsonElement sigs = e.get("signatures");
        if (sigs != null && sigs.isJsonArray()) {
            for (JsonElement s : sigs.getAsJsonArray()) signature(s.getAsJsonObject(), planId, id);
        }
        JsonElement fields = e.get("extendedFields");
        if (fields != null && fields.isJsonArray()) {
            for (JsonElement f : fields.getAsJsonArray()) {
                JsonObject src = f.getAsJsonObject();
                JsonObject x = new JsonObject();
                Long fid = Store.lng(src, "componentExtendedFieldId");
                x.addProperty("componentExtendedFieldId", fid == null || fid <= 0 ? store.nextId("planExtendedFields") : fid);
                Store.copy(src, "displayOrder", x, "displayOrder");
                Store.copy(src, "extendedFieldId", x, "extendedFieldId");
                Store.copy(src, "extendedFieldValue", x, "extendedFieldValue");
                x.addProperty("crediblePlanId", planId);
                x.addProperty("componentId", id);
                x.add("sourceComponentExtendedFieldId", x.get("componentExtendedFieldId"));
                x.addProperty("sourceComponentId", id);
                x.addProperty("sourceCrediblePlanId", planId);
                store.add("planExtendedFields", x);
            }
        }
        JsonElement kids = e.get("planElements");
        if (kids != null && kids.isJsonArray()) {
            for (JsonElement k : kids.getAsJsonArray()) component(k.getAsJsonObject(), planId, id);
        }
    }

    private void signature(JsonObject s, long planId, Long componentId) {
        JsonObject x = new JsonObject();
        Long id = Store.lng(s, "signatureId");
        x.addProperty("signatureId", id == null || id <= 0 ? store.nextId("planSignatures") : id);
        for (String k : new String[]{"signature", "label", "sortOrder", "printName"}) Store.copy(s, k, x, k);
        x.addProperty("dateCreated", Store.str(s, "dateCreated") == null ? Store.nowNaive() : Store.naive(Store.str(s, "dateCreated")));
        x.addProperty("dateUpdated", Store.nowNaive());
        x.addProperty("crediblePlanId", planId);
        if (componentId == null) x.add("componentId", s.has("componentId") ? s.get("componentId") : JsonNull.INSTANCE);
        else x.addProperty("componentId", componentId);
        x.add("sourceSignatureId", x.get("signatureId"));
        x.addProperty("sourceCrediblePlanId", planId);
        x.add("sourceComponentId", x.get("componentId"));
        store.add("planSignatures", x);
    }

    /** Current documentation of a plan inside an incomplete visit, read back with that visit. */
    private Response documentation(Request r) {
        long tempId = r.longVar("visitTempId");
        JsonObject v = store.find("incompleteVisits", "_visitTempId", tempId);
        // Outside a visit (a plan being edited: visit 0) the text goes with the plan's saved version; nothing kept here.
        if (v == null && tempId == 0) return Response.noContent();
        if (v == null) {
            throw new HttpError(400, "The incomplete visit " + tempId + " was deleted.", CareRoutes.INCOMPLETE_VISIT_DELETED);
        }
        JsonObject b = r.jsonObject();
        Long planId = Store.lng(b, "CrediblePlanId");
        JsonObject plan = planId == null ? null : store.find("crediblePlans", "crediblePlanId", planId);
        if (plan == null) throw new HttpError(404, "Credible plan " + planId + " not found.");
        synchronized (store) {
            JsonArray docs = v.getAsJsonArray("savedCrediblePlanDocumentation");
            JsonElement list = b.get("Documentation");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    Long componentId = Store.lng(d, "ComponentId");
                    for (int i = docs.size() - 1; i >= 0; i--) {
                        JsonObject o = docs.get(i).getAsJsonObject();
                        if (Store.matches(o, "crediblePlanId", planId) && Store.matches(o, "componentId", componentId)) docs.remove(i);
                    }
                    JsonObject doc = new JsonObject();
                    doc.addProperty("id", store.nextId("planCurrentDocumentation"));
                    doc.addProperty("dateCreatedUtc", Store.nowUtcNaive());
                    doc.addProperty("dateUpdatedUtc", Store.nowUtcNaive());
                    doc.add("text", d.get("Text"));
                    doc.addProperty("crediblePlanId", planId);
                    doc.addProperty("componentId", componentId);
                    doc.addProperty("clientVisitId", tempId);
                    docs.add(doc);
                }
            }
            JsonArray values = v.getAsJsonArray("savedExtendedFieldValues");
            JsonElement fields = b.get("DocumentationOnlyExtendedFields");
            if (fields != null && fields.isJsonArray()) {
                for (JsonElement e : fields.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    Long cef = Store.lng(f, "componentExtendedFieldId");
                    for (int i = values.size() - 1; i >= 0; i--) {
                        if (Store.matches(values.get(i).getAsJsonObject(), "componentExtendedFieldId", cef)) values.remove(i);
                    }
                    JsonObject x = new JsonObject();
                    x.addProperty("id", store.nextId("planExtendedFieldValues"));
                    x.add("extendedFieldValue", f.get("extendedFieldValue"));
                    x.add("clientId", plan.get("clientId"));
                    x.addProperty("crediblePlanId", planId);
                    x.add("componentId", f.get("componentId"));
                    x.addProperty("componentExtendedFieldId", cef);
                    x.addProperty("visitTempId", tempId);
                    x.add("extendedFieldId", f.get("extendedFieldId"));
                    values.add(x);
                }
            }
        }
        return Response.noContent();
    }
}
