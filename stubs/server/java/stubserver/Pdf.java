/*
 * Part of the stand-in back end (see StubServer): writes the one-page PDF the server returns for a
 * submitted visit or a credible plan (base64 in pdfInBase64String / the plan PDF response).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {

    private Pdf() {
    }

    static byte[] visit(JsonObject visit, JsonObject incomplete, JsonObject client, JsonObject visitType, String employee) {
        List<String> lines = new ArrayList<>();
        lines.add("Visit " + visit.get("ClientVisitId").getAsLong());
        if (client != null) {
            lines.add("Client: " + Store.str(client, "firstName") + " " + Store.str(client, "lastName")
                    + " (" + Store.str(client, "clientId") + ")");
        }
        if (visitType != null) lines.add("Visit type: " + Store.str(visitType, "description"));
        lines.add("Employee: " + employee);
        lines.add("Time in: " + Store.str(visit, "TimeIn"));
        lines.add("Time out: " + Store.str(visit, "TimeOut"));
        JsonElement answers = incomplete.get("savedAnswers");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement a : answers.getAsJsonArray()) {
                JsonObject o = a.getAsJsonObject();
                lines.add("Q" + Store.str(o, "questionId") + ": " + Store.str(o, "savedAnswer"));
            }
        }
        return document(lines);
    }

    static byte[] document(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String l : lines) {
            String safe = (l == null ? "" : l).replaceAll("[^\\x20-\\x7E]", "?")
                    .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append('(').append(safe).append(") Tj T*\n");
        }
        content.append("ET");
        String stream = content.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        byte[] b = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
