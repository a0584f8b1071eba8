package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.enums.ServiceFeature;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;

import javax.inject.Singleton;

@Singleton
public class ServiceService {

    public String getService(ServiceFeature feature) {
        return feature == null ? null : feature.getService();
    }

    public ServiceFeature getFeature(Task task) {
        return task.getFeature() == null ? null : ServiceFeature.valueOf(task.getFeature());
    }
}
