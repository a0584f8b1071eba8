/*
 * Maps a service feature to its service string, and passes null through unchanged.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.enums.ServiceFeature;

import javax.inject.Singleton;

@Singleton
public class ServiceService {

    public String getService(ServiceFeature feature) {
        return feature == null ? null : feature.getService();
    }
}
