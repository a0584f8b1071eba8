/*
 * Maps each feature to the service it belongs to; MAIL, CALENDAR and CONTACTS all share EXCHANGE.
 */
package eu.jaldato.cloudserver.enums;

public enum ServiceFeature {
    MAIL("EXCHANGE"), CALENDAR("EXCHANGE"), CONTACTS("EXCHANGE"), ONEDRIVE("ONEDRIVE"), SHAREPOINT("SHAREPOINT"), TEAMS("TEAMS");

    private final String service;

    ServiceFeature(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }
}
