/*
 * Creates the single OpenApiDocumentService through the active Singleton context. create
 * constructs the service and immediately calls its create method, so the instance handed out is
 * already initialized.
 */
package io.quarkus.smallrye.openapi.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.io.IOException;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.inject.Singleton;

public class OpenApiDocumentService_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "8d3282613b48cbee05f399ba5d75ae456d4ad359";
    }

    public Object get() {
        return this;
    }

    public OpenApiDocumentService create(CreationalContext context) {
        OpenApiDocumentService instance = new OpenApiDocumentService();
        try {
            instance.create();
        } catch (IOException e) {
            // An IOException from that initialization is rethrown as CreationException, so the
            // lookup that triggered creation fails instead of handing out a service whose
            // initialization did not finish.
            throw new CreationException(e);
        }
        return instance;
    }

    public OpenApiDocumentService get(CreationalContext context) {
        return (OpenApiDocumentService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(OpenApiDocumentService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return OpenApiDocumentService.class;
    }
}
