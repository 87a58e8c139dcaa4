package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's calls for support tickets and upgrade leads (the contact REST calls of the global API). */
final class SupportCalls {

    private SupportCalls() {
    }

    static void register(StandInServer server) {
        server.onRest("POST .*/contact/ticket/bug/[^/]+", call -> {
            JsonObject body = call.body.getAsJsonObject();
            if (!body.get("teamName").getAsString().equalsIgnoreCase(call.data.get("team").getAsString())) {
                throw new StandInServer.Fault("Team not found: " + body.get("teamName").getAsString());
            }
            JsonArray tickets = call.data.getAsJsonArray("supportTickets");
            int id = 0;
            for (JsonElement e : tickets) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", id + 1);
            ticket.add("title", body.get("subject"));
            ticket.addProperty("app", call.path.substring(call.path.lastIndexOf('/') + 1));
            ticket.add("content", body.get("content"));
            ticket.add("contact", body.get("contact"));
            JsonArray files = new JsonArray();
            for (JsonElement a : body.getAsJsonArray("attachments")) files.add(a.getAsJsonObject().get("fileName"));
            ticket.add("attachments", files);
            ticket.addProperty("open", true);
            tickets.add(ticket);
            JsonObject answer = new JsonObject();
            answer.add("id", ticket.get("id"));
            answer.add("modificationKey", call.data.get("supportModificationKey"));
            return answer;
        });
        // the upgrade form (GetInfoDialog): a lead for the sales team, for the product in the path
        server.onRest("POST .*/contact/lead/[^/]+", call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonArray leads = call.data.getAsJsonArray("leads");
            int id = 0;
            for (JsonElement e : leads) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject lead = body.deepCopy();
            lead.addProperty("id", id + 1);
            lead.addProperty("product", call.path.substring(call.path.lastIndexOf('/') + 1));
            lead.add("team", call.data.get("team"));
            leads.add(lead);
            JsonObject answer = new JsonObject();
            answer.add("id", lead.get("id"));
            return answer;
        });
        server.onRest("GET .*/contact/ticket/modification-key", call -> {
            JsonObject answer = new JsonObject();
            answer.add("modificationKey", call.data.get("supportModificationKey"));
            return answer;
        });
        server.onRest("GET .*/contact/ticket/open/[^/]+", call -> {
            boolean teamKey = call.path.endsWith("/" + call.data.get("supportModificationKey").getAsString());
            JsonArray open = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("supportTickets")) {
                if (teamKey && e.getAsJsonObject().get("open").getAsBoolean()) open.add(e);
            }
            return open;
        });
        server.onRest("PATCH .*/contact/ticket/[0-9]+/attachment", call -> {
            JsonObject body = call.body.getAsJsonObject();
            if (!body.get("modificationKey").equals(call.data.get("supportModificationKey"))) {
                throw new StandInServer.Fault("Invalid modification key.");
            }
            String id = call.path.split("/")[call.path.split("/").length - 2];
            for (JsonElement e : call.data.getAsJsonArray("supportTickets")) {
                JsonObject ticket = e.getAsJsonObject();
                if (ticket.get("id").getAsString().equals(id)) {
                    ticket.getAsJsonArray("attachments").add(body.getAsJsonObject("attachment").get("fileName"));
                    return null;
                }
            }
            throw new StandInServer.Fault("Ticket " + id + " not found.");
        });
    }
}
